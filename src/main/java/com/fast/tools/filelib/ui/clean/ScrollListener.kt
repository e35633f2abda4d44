/*
 * Watches list scrolling while the header row, at position 0, is on screen. Each callback compares
 * how far the header has moved up with the value stored on the previous callback. Crossing
 * floatThreshold hides or shows the floating selected-size label, and crossing colorThreshold
 * starts a 300 ms title-bar color fade. The new offset is then written back through
 * TrashListActivity's companion accessors.
 */
package com.fast.tools.filelib.ui.clean

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fast.tools.filelib.R
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.getBgColor
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.getColorThreshold
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.getFloatThreshold
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.getLayoutManager
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.getScrollOffset
import com.fast.tools.filelib.ui.clean.TrashListActivity.Companion.setScrollOffset

/**
 * Toggles the floating selected-size label and fades the title bar color
 * while the list header scrolls in and out.
 */
class ScrollListener(val activity: TrashListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, scrollX: Int, scrollY: Int) {
        // Zero until the activity's first global layout sets it, and zero or negative when the
        // head is missing or no taller than 20dp; all crossing tests are skipped then.
        if (getFloatThreshold(activity) <= 0) return
        val layoutManager = getLayoutManager(activity)
        if (layoutManager == null) return
        // Once the header has scrolled fully away the stored offset stops updating, so the next
        // crossing is measured from the header's last seen position.
        if (layoutManager.findFirstVisibleItemPosition() != 0) return
        val view = layoutManager.findViewByPosition(0) ?: return
        // Example with threshold 240: the stored offset is 260 and the header top is now -200, so
        // 200 < 240 and 260 >= 240, and the label hides. Moving back out from 200 to 250 shows it
        // again.
        if (Math.abs(view.top) < getFloatThreshold(activity) && getScrollOffset(activity) >= getFloatThreshold(activity)) {
            activity.findViewById<TextView>(R.id.trash_choose_size_float).visibility = View.GONE
        } else if (Math.abs(view.top) > getFloatThreshold(activity) && getScrollOffset(activity) <= getFloatThreshold(activity)) {
            activity.findViewById<TextView>(R.id.trash_choose_size_float).visibility = View.VISIBLE
        }
        if (Math.abs(view.top) < getColorThreshold(activity) && getScrollOffset(activity) >= getColorThreshold(activity)) {
            val colorFrom = getBgColor(activity)
            // Masking keeps only the low 24 bits, the RGB part of an ARGB value, so this fade goes
            // from the full color to the same color with zero alpha.
            val colorTo = getBgColor(activity) and 0xffffff
            val animator = ValueAnimator.ofArgb(colorFrom, colorTo)
            animator.addUpdateListener { updatedAnimation: ValueAnimator ->
                activity.titleBar?.setBackgroundColor(animator.animatedValue as Int)
            }
            animator.duration = 300L
            animator.start()
        } else if (Math.abs(view.top) > getColorThreshold(activity) && getScrollOffset(activity) <= getColorThreshold(activity)) {
            val colorFrom = getBgColor(activity) and 0xffffff
            val colorTo = getBgColor(activity)
            val animator = ValueAnimator.ofArgb(colorFrom, colorTo)
            animator.addUpdateListener { updatedAnimation: ValueAnimator ->
                activity.titleBar?.setBackgroundColor(animator.animatedValue as Int)
            }
            animator.duration = 300L
            animator.start()
        }
        // Stored after both checks, so each crossing fires once rather than on every scroll event
        // past the threshold.
        setScrollOffset(activity, Math.abs(view.top))
    }
}
