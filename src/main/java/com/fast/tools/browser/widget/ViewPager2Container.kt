/*
 * Holds a ViewPager2, the first one found among its direct children, and decides on each move
 * event whether the parent may intercept the touch. ACTION_DOWN records the start point.
 * ACTION_MOVE compares the absolute deltas from that point. A drag along the pager's axis keeps
 * the parent from intercepting, except a drag toward the start on the first page or toward the end
 * on the last page. A drag mainly across the axis lets the parent take it. Up and cancel always
 * hand control back to the parent.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    RelativeLayout(context, attrs, defStyleAttr) {
    private var mViewPager: ViewPager2? = null
    private var parentInterceptEnabled = true
    /**
     * These hold the ACTION_DOWN position, so every delta is measured from the gesture start, not
     * from the previous event.
     */
    private var moveX = 0
    private var moveY = 0


    fun handleHorizontalTouch(x: Int, dx: Int, dy: Int) {
        if (mViewPager == null || mViewPager!!.adapter == null) return
        val index = mViewPager!!.currentItem
        val adapter = mViewPager!!.adapter!!
        val pos = adapter.itemCount
        // When dx equals dy neither branch runs, and the parent's last setting stays in effect.
        if (dx > dy) {
            if (index != null && index == 0 && x - moveX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                // This is true unless the pager is on its last item and the drag goes left, so a
                // drag past the last page is left for the parent.
                parent.requestDisallowInterceptTouchEvent(
                    index == null || index != pos - 1 || x - moveX >= 0
                )
            }
        } else if (dy > dx) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    fun handleVerticalTouch(y: Int, dx: Int, dy: Int) {
        if (mViewPager == null || mViewPager!!.adapter == null) return
        val index = mViewPager!!.currentItem
        val adapter = mViewPager!!.adapter!!
        val pos = adapter.itemCount
        if (dy > dx) {
            // On the first item a downward drag goes to the parent. Other drags are handled by the
            // same last-item rule as the horizontal case.
            if (index != null && index == 0 && y - moveY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(
                    index == null || index != pos - 1 || y - moveY >= 0
                )
            }
        } else if (dx > dy) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        var child: View?
        for (i in 0 until childCount) {
            child = getChildAt(i)
            if (child is ViewPager2) {
                mViewPager = child
                break
            }
        }
        // A ViewPager2 must be a direct child; a container without one fails as soon as it is
        // inflated.
        if (mViewPager == null) throw IllegalStateException("TherootchildofViewPager2ContainermustcontainsaViewPager2")
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // This depends on onFinishInflate having set the pager, so a container built in code
        // without inflation has no pager here.
        val pager = mViewPager!!
        // Let the default handling run when the pager cannot be swiped
        val dispatch: Boolean = if (pager.isUserInputEnabled) {
            // With input enabled, an adapter holding at most one item skips all parent handling. A
            // null adapter gives false, and the handle methods then return early.
            pager.adapter != null && pager.adapter!!.itemCount <= 1
        } else {
            true
        }
        if(dispatch) return super.onInterceptTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                moveX = ev.x.toInt()
                moveY = ev.y.toInt()
                // When parentInterceptEnabled is true, the parent keeps its right to intercept
                // from the start of the gesture.
                parent.requestDisallowInterceptTouchEvent(!parentInterceptEnabled)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(
                false)
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                val y = ev.y.toInt()
                val dx = abs(x - moveX)
                val dy = abs(y - moveY)
                if (pager.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    handleVerticalTouch(y, dx, dy)
                } else if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    handleHorizontalTouch(x, dx, dy)
                }
            }
        }
        // The container never claims the gesture itself. It only changes what the parent is
        // allowed to do.
        return super.onInterceptTouchEvent(ev)
    }
}
