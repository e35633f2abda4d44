/*
 * Builds a vertical list of TextView rows from the labels, one per item and in order, and wraps it
 * in a focusable popup that outside touches can reach. Each row's click forwards its view and
 * index to the single stored action. showBelow and showAbove place the popup relative to an
 * anchor.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A small menu of text rows shown next to an anchor. A tap reports (row view, position in items);
 * the caller dismisses the menu.
 */
class BrowserMenuPopupWindow(context: Context, items: List<String>) : PopupWindow(context) {

    /**
     * Only one action is kept and both setters replace it, so the last call wins; while it is
     * null, taps do nothing.
     */
    private var clickAction: ((View?, Int) -> Unit)? = null
    private val list = LinearLayout(context)

    init {
        list.orientation = LinearLayout.VERTICAL
        // 12 dp in pixels; rows get twice this on the left and right.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        items.forEachIndexed { index, label ->
            val row = TextView(context)
            row.text = label
            row.setPadding(pad * 2, pad, pad * 2, pad)
            // index is captured per row, so it always matches the label's position in items.
            row.setOnClickListener { clickAction?.invoke(it, index) }
            list.addView(row)
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setOnMenuItemClickListener(action: (View?, Int) -> Unit) {
        clickAction = action
    }

    fun setOnItemClickListener(action: (View?, Int) -> Unit) {
        clickAction = action
    }

    fun showBelow(anchor: View) {
        showAsDropDown(anchor)
    }

    fun showAbove(anchor: View) {
        // The popup is not shown yet, so its height is measured here. Shifting up by the anchor's
        // height plus the list's height puts the list's bottom at the anchor's top. Example: a 48
        // px anchor and a 200 px list give a y offset of -248.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(anchor, 0, -(anchor.height + list.measuredHeight))
    }
}
