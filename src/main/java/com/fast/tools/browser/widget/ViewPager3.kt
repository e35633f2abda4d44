/*
 * Blocks drag paging while swipeEnabled is false by neither intercepting nor handling touches;
 * since && short-circuits, the ViewPager never sees those events.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The tab switcher's pager (normal / incognito pages); swiping can be turned off. */
class ViewPager3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var swipeEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeEnabled && super.onTouchEvent(ev)
}
