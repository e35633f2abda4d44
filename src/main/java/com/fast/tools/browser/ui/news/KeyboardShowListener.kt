/*
 * Animator listener that runs once the edit group's fade-in ends: it opens the soft keyboard on
 * the report text field and sets the dialog window's soft input mode.
 */
package com.fast.tools.browser.ui.news

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.WindowManager
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.tools.browser.R

class KeyboardShowListener(private val reportDialog: ReportDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        reportDialog.view?.findViewById<EditText>(R.id.edt_content)?.let { KeyboardUtils.showSoftInput(it) }
        // Resize mode makes the dialog window shrink to fit above the keyboard instead of being
        // covered by it.
        reportDialog.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
