package com.fast.tools.browser.ui.novel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that lets only the swipes of [setAllowedSwipeDirection] through: LEFT allows a
 * finger moving left (to the next page), RIGHT a finger moving right, NONE none.
 */
class SingleDirectionViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var direction = SwipeDirection.ALL
    private var initialX = 0f

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        this.direction = direction
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isAllowed(ev) && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isAllowed(ev) && super.onTouchEvent(ev)
    }

    private fun isAllowed(event: MotionEvent): Boolean {
        if (direction == SwipeDirection.ALL) return true
        if (direction == SwipeDirection.NONE) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            initialX = event.x
            return true
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            val diffX = event.x - initialX
            if (diffX > 0 && direction == SwipeDirection.LEFT) return false
            if (diffX < 0 && direction == SwipeDirection.RIGHT) return false
        }
        return true
    }
}
