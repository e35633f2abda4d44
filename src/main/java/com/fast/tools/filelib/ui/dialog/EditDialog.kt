/*
 * Shows a text input with a message and confirm and cancel buttons, whose labels come from
 * overridable text or string-resource properties. initView copies those properties into the views,
 * sets the confirm button's starting state, and can select the input and raise the keyboard.
 * initListener wires the buttons and keeps confirm enabled only while the trimmed input is
 * non-empty. A soft-input listener pads the full-screen background by the keyboard height, and
 * dismiss hides the keyboard first.
 */
package com.fast.tools.filelib.ui.dialog

import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.tools.filelib.R
import app.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_edit.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay

open class EditDialog : BaseDialog() {
    interface Callback {
        fun onConfirm(dialog: EditDialog)
        fun onCancel(dialog: EditDialog)
    }

    @StringRes
    open val contentTextRes = 0
    open var contentText = ""
    
    @StringRes
    open val cancelTextRes = 0
    open val cancelText = ""
    
    @StringRes
    open val confirmTextRes = 0
    open val confirmText = ""
    
    @StringRes
    open val inputTextRes = 0
    open var inputText = ""
    
    /**
     * Confirm only reports to this callback and leaves closing the dialog to it, while cancel
     * dismisses before reporting.
     */
    open var callback: Callback? = null
    open var showKeyboard = false
    /**
     * Both flags are read once in initView, so they must be set before the dialog is shown.
     */
    open var selectOnShow = false

    override fun getLayoutId(): Int = R.layout.dialog_edit

    override fun initListener() {
        btn_confirm.setOnClickListener { onConfirmClick(this, it) }
        btn_cancel.setOnClickListener { onCancelClick(this, it) }
        fl_bg.setOnClickListener { onBackgroundClick(this, it) }
        
        et_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                // The watcher can fire when the synthetic view reference is null, and then it does
                // nothing.
                val btn = btn_confirm ?: return
                btn.isEnabled = !TextUtils.isEmpty(et_edit.text.trim())
            }
        })
    }

    override fun initData() {}

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false

    override fun initView(view: View?) {
        bindText(tv_content, contentText, contentTextRes)
        bindText(btn_cancel, cancelText, cancelTextRes)
        bindText(btn_confirm, confirmText, confirmTextRes)
        bindText(et_edit, inputText, inputTextRes)
        
        // A resource counts as filled without its text being read; after that each edit re-checks
        // the trimmed text, so input of only spaces leaves confirm disabled.
        btn_confirm.isEnabled = !TextUtils.isEmpty(inputText) || inputTextRes != 0
        if (selectOnShow) {
            selectInputText()
        }
        
        if (showKeyboard) {
            dialog?.window?.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            KeyboardUtils.showSoftInput(et_edit)
        }
        dialog?.window?.let { window ->
            KeyboardUtils.registerSoftInputChangedListener(window) { height -> applyKeyboardPadding(this, height) }
        }
    }

    override fun onStart() {
        super.onStart()
        // fl_bg is the full-screen background that a tap closes the dialog on, and the keyboard
        // height is read against the screen bottom, so the window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        // With no attached activity the keyboard call is skipped, but the dismiss still goes
        // through.
        if (activity != null) {
            KeyboardUtils.hideSoftInput(et_edit)
        }
        super.dismiss()
    }

    // A string resource wins over plain text; empty text leaves the view as it is.
    private fun bindText(view: TextView, txt: String, textRes: Int) {
        when {
            textRes != 0 -> view.setText(textRes)
            !TextUtils.isEmpty(txt) -> view.text = txt
        }
    }

    /**
     * The text is trimmed, so surrounding spaces never reach the caller.
     */
    fun getInputValue(): String = et_edit?.text.toString().trim()

    companion object {
        private fun onConfirmClick(dialog: EditDialog, view: View?) {
            dialog.callback?.onConfirm(dialog)
        }

        private fun onCancelClick(dialog: EditDialog, view: View?) {
            dialog.dismiss()
            dialog.callback?.onCancel(dialog)
        }

        private fun onBackgroundClick(dialog: EditDialog, view: View?) {
            // Background taps respect isCancelable, while onKey returns false and leaves the back
            // key to default handling.
            if (dialog.isCancelable) dialog.dismiss()
        }

        private fun applyKeyboardPadding(dialog: EditDialog, keyboardHeight: Int) {
            // A height of 0 resets the bottom padding, so the content drops back when the keyboard
            // hides.
            dialog.fl_bg?.let { container ->
                container.setPadding(0, 0, 0, keyboardHeight)
                container.requestLayout()
            }
        }
    }

    // Selects the name up to its last dot, then focuses the input after a short delay.
    fun selectInputText() {
        // For "report.pdf" the dot is at 6 and "report" is selected; with no dot lastIndexOf gives
        // -1 and the whole text is selected.
        val dot = et_edit?.text?.lastIndexOf(".") ?: 0
        if (dot >= 0) {
            et_edit?.setSelection(0, dot)
        } else {
            et_edit?.selectAll()
        }
        // The focus request runs 300 ms later on the main thread, after the selection is already
        // set.
        MainScope().launch {
            delay(300L)
            et_edit?.requestFocus()
        }
    }
}
