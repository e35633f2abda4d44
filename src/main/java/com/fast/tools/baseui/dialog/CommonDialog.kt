/*
 * Keeps its texts in fields filled by the setters and applies them once in onViewCreated. They
 * must therefore be set before the view is created; later calls do not change a dialog already
 * shown.
 */
package com.fast.tools.baseui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import app.browser.core.base.dialog.BaseDialogFragment
import com.fast.tools.baseui.R

/**
 * A plain two-button dialog: title, message, cancel and confirm. Either button closes it and
 * then reports the tap with the button's view id.
 */
class CommonDialog : BaseDialogFragment() {

    interface OnButtonClickListener {
        fun onCancel(id: Int?)
        fun onConfirm(id: Int?)
    }

    private var message: CharSequence? = null
    @StringRes
    private var titleRes = 0
    @StringRes
    private var confirmRes = 0
    @StringRes
    private var cancelRes = 0
    private var listener: OnButtonClickListener? = null

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun setTitleText(@StringRes res: Int) {
        titleRes = res
    }

    fun setConfirmText(@StringRes res: Int) {
        confirmRes = res
    }

    fun setCancelText(@StringRes res: Int) {
        cancelRes = res
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.tv_dialog_title)
        // A title id of 0 hides the title row, while button ids of 0 keep the layout's own labels.
        if (titleRes != 0) title.setText(titleRes) else title.visibility = View.GONE
        // A null message leaves the text empty.
        view.findViewById<TextView>(R.id.tv_dialog_message).text = message
        val cancel = view.findViewById<TextView>(R.id.btn_dialog_cancel)
        if (cancelRes != 0) cancel.setText(cancelRes)
        cancel.setOnClickListener {
            // dismissAllowingStateLoss, unlike dismiss, does not throw when the tap lands after
            // the state was saved.
            dismissAllowingStateLoss()
            listener?.onCancel(it.id)
        }
        val confirm = view.findViewById<TextView>(R.id.btn_dialog_confirm)
        if (confirmRes != 0) confirm.setText(confirmRes)
        confirm.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onConfirm(it.id)
        }
    }
}
