/*
 * A disclaimer dialog with a single "got it" button that closes it. Callers may register a
 * callback with setDismissCallback before showing it. That callback runs from onDismiss, so it
 * fires however the dialog closes, not only from the button.
 */
package com.fast.tools.browser.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.browser.core.base.dialog.BaseDialogFragment
import app.ui.util.setOnSafeClickListener as setClickListener
import com.fast.tools.browser.R

class DisclaimerDialog : BaseDialogFragment() {

    companion object

    /**
     * This is a plain field, so it is not restored if the system recreates the fragment. A
     * recreated dialog dismisses without calling back.
     */
    private var onDismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, com.fast.safe.hyper.browser.R.style.hu)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.fast.safe.hyper.browser.R.layout.d2, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // It must run here, after onCreateView has produced the view, because initGotItButton
        // dereferences view with !! and would throw earlier.
        initGotItButton()
        initViews()
    }

    fun initViews() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it comes from the button or from any other close the
        // dialog allows.
        onDismissCallback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initGotItButton() {
        val gotItButton: TextView = view!!.findViewById(R.id.tv_got_it)
        gotItButton.setClickListener {
            // Allowing state loss lets the tap close the dialog even after the host's state has
            // been saved, where plain dismiss would throw.
            dismissAllowingStateLoss()  // 关闭弹窗
        }
    }

}
