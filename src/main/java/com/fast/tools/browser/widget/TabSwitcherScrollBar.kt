/*
 * Draws a horizontal scroll bar for a paged RecyclerView: a full-width track line and a thumb line
 * across the middle of the view. attachToRecyclerView stores the page width and the starting
 * offset, then adds a scroll listener and an adapter observer. Scroll deltas add up in
 * scrollOffset, and item removals reset it from TabManagerFacade's current index. Both paths call
 * updateThumb, which sizes and places the thumb and then redraws. Detaching from the window
 * removes both callbacks again.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.browser.misc.tabs.TabManagerFacade
import device.info.DensityUtils
import lib.common.app.base.ui.view.ScrollBarUtils
class TabSwitcherScrollBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private var thumbWidth: Float = 0.toFloat()
    private var thumbOffset: Float = 0.toFloat()
    private val trackColor: Int
    private val thumbColor: Int
    /**
     * This is a pixel position built by adding up dx values, not a value read back from the
     * RecyclerView, so any scroll the listener misses leaves it off.
     */
    private var scrollOffset = 0
    private var attached = false
    private var pageWidth = 0
    private var attachedRecyclerView: RecyclerView? = null

    init {
        paint.isAntiAlias = true
        // drawLine uses the stroke width, so this sets the thickness of both the track and the
        // thumb.
        paint.strokeWidth = DensityUtils.dpToPx(1)
        trackColor = Color.parseColor("#33FFFFFF")
        thumbColor = Color.parseColor("#CCFFFFFF")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (attached) {
            if (attachedRecyclerView != null) {
                attachedRecyclerView!!.removeOnScrollListener(scrollListener)
            }
            if (attachedRecyclerView != null && attachedRecyclerView!!.adapter != null) {
                attachedRecyclerView!!.adapter!!.unregisterAdapterDataObserver(adapterObserver)
            }
        }
        attached = false
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = trackColor
        canvas?.drawLine(0f, height.toFloat() / 2, width.toFloat(), height.toFloat() / 2, paint)

        paint.color = thumbColor
        canvas?.drawLine(thumbOffset, height.toFloat() / 2, thumbOffset + thumbWidth, height.toFloat() / 2, paint)
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateThumb()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateThumb()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            // A removal can leave the summed offset out of step with the pages, so it is rebuilt
            // as page width times the current tab index.
            scrollOffset = this@TabSwitcherScrollBar.pageWidth * TabManagerFacade.getCurrentIndex()
            updateThumb()
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollOffset += dx
            updateThumb()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateThumb()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView, pageWidth: Int, scrollOffset: Int) {
        attached = true
        this.pageWidth = pageWidth
        attachedRecyclerView = recyclerView
        // The scrollOffset parameter is a page index. Index 2 with a page width of 300 gives 600
        // px.
        this.scrollOffset = pageWidth * scrollOffset
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)
        updateThumb()
    }

    fun updateThumb() {
        // Without a RecyclerView or adapter the thumb keeps its last size and position.
        if (attachedRecyclerView != null && attachedRecyclerView!!.adapter != null) {
            val count = attachedRecyclerView!!.adapter!!.itemCount
            // This check keeps (count - 1) from being zero in the divisor below. With one item or
            // none the bar is hidden.
            if (count > 1) {
                ScrollBarUtils.show( this)

                thumbWidth = (width * 1.0f / count)
                // Example: width 400 and count 4 give a thumb width of 100. With a page width of
                // 300 and an offset of 600, 600 / 900 × 300 places the thumb at 200.
                thumbOffset = scrollOffset * 1.0f / ((count - 1) * pageWidth) * (width - thumbWidth)

                postInvalidate()
            } else {
                ScrollBarUtils.hide(this)
            }
        }
    }
}
