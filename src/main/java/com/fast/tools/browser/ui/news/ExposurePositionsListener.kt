/*
 * Reacts to the list of currently exposed item positions in the news detail list by storing the
 * last exposed position on the activity and deciding whether the scroll-to-top button shows. While
 * the loading layout is visible, the button stays hidden. Otherwise it is visible only when the
 * first exposed position is not zero, and it fades in over 300 ms each time its visibility flips.
 */
package com.fast.tools.browser.ui.news

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fast.tools.browser.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import lib.common.app.base.ui.view.ScrollBarUtils

class ExposurePositionsListener(
    private val activity: NewsDetailActivity
) : (List<Int>) -> Unit {
    override fun invoke(exposurePositions: List<Int>) {
        // The list is read by index, so an empty list throws an IndexOutOfBoundsException.
        val isToTop = exposurePositions[0] == 0
        val lastPosition = activity.getLastPosition()
        activity.setLastPosition(exposurePositions[exposurePositions.size - 1])
        if (activity.getLastPosition() > lastPosition) {
            activity.updateFabVisibility()
        }
        activity.updateFabVisibility()
        val progressBar: ConstraintLayout? = activity.findViewById(R.id.cl_news_loading)
        if (progressBar?.isVisible == true) {
            ScrollBarUtils.hide(activity.findViewById<FloatingActionButton>(R.id.fab_up))
            return
        }
        // The scroll-to-top button is shown only while the first item is off screen
        if (activity.findViewById<FloatingActionButton>(R
                .id.fab_up)?.isVisible != !isToTop) {
            val visibility: Boolean = !isToTop
            activity.findViewById<FloatingActionButton>(R.id.fab_up)?.visibility =
                if (visibility) View.VISIBLE else View.GONE
            // Resetting alpha to zero makes the following animation fade the button in from fully
            // transparent.
            activity.findViewById<FloatingActionButton>(R.id.fab_up)?.alpha = 0f
            activity.findViewById<FloatingActionButton>(R.id.fab_up)
                ?.animate()
                ?.setDuration(300)
                ?.alpha(1f)
        }
    }
}
