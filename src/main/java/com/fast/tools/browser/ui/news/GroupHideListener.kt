/*
 * Animator listener that hides the report dialog's starting group once its fade-out animation
 * finishes.
 */
package com.fast.tools.browser.ui.news

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.Group
import hyper.internal.app.common.util.view.hide
import com.fast.tools.browser.R

class GroupHideListener(private val reportDialog: ReportDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // If the dialog's view is already null by then, nothing is hidden.
        reportDialog.view?.findViewById<Group>(R.id.group_start)?.hide()
    }
}
