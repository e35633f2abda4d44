/*
 * Shows a bottom-sheet dialog that asks for storage permission but leaves the request itself to
 * the caller. Taps on the dialog layout or the confirm button run onConfirmClick, while the later
 * text closes the dialog. Every dismissal, whatever caused it, then runs onDismiss. Both hooks do
 * nothing by default and should be set before the dialog is shown.
 */
package com.fast.tools.baseui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fast.tools.baseui.R
import app.ui.util.setOnSafeClickListener as setOnClick
import app.browser.core.base.dialog.BaseDialogFragment
class RequestStoragePermissionDialog: BaseDialogFragment() {

    /**
     * Runs on each confirm tap; the dialog does not close itself afterwards.
     */
    var onConfirmClick: () -> Unit = {}
    var onDismiss: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_request_storage_permission, container)
    }

    private fun onConfirmed() {
        onConfirmClick()
    }

    /**
     * The hook runs after the base handling, for any dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    // Gán click listeners cho dialog
    private fun setupClickListeners() {
        // Click vào layout dialog
        view?.findViewById<ConstraintLayout?>(R.id.cl_dialog)?.let {
            it.setOnClick { onConfirmed() }
        }

        // Click vào button cấp quyền
        view?.findViewById<Button?>(R.id.btn_confirm)?.let {
            it.setOnClick { onConfirmed() }
        }

        // Click vào "để sau" thì đóng dialog
        view?.findViewById<TextView?>(R.id.tv_later)?.let {
            // Allowing state loss avoids an exception when the host's state has already been
            // saved.
            it.setOnClick { dismissAllowingStateLoss() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
