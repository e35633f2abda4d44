/*
 * Builds a weighted search label and a history frame at the end of the row; the frame holds a
 * label and a small red dot pinned to its top-end corner. Taps on either part go to one
 * HistoryAction. Only setHistoryRedot changes the dot.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import device.info.DensityUtils

/**
 * The novel tab's search bar: a search field that opens the search page and a history button
 * with a red dot for unseen reading history.
 */
class NovalSearchBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface HistoryAction {
        fun onSearchClick()
        fun onHistoryClick()
    }

    /**
     * Null until setHistoryAction is called; taps before that are dropped.
     */
    private var action: HistoryAction? = null

    val searchView = TextView(context).apply { setText(com.fast.safe.hyper.browser.R.string.novels_search_hint); gravity = Gravity.CENTER_VERTICAL }
    val historyView = FrameLayout(context)
    /**
     * A red-filled oval that starts hidden.
     */
    val redotView = View(context).apply {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        visibility = GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Takes all the width the history frame leaves.
        addView(searchView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        val icon = TextView(context).apply { setText(com.fast.safe.hyper.browser.R.string.novels_history); gravity = Gravity.CENTER }
        // 40 dp tall with a minimum width of 40 dp, so the history target is at least 40 by 40 dp.
        historyView.addView(icon, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(40f)))
        icon.minWidth = DensityUtils.dpToPx(40f)
        val dot = DensityUtils.dpToPx(8f)
        // An 8 dp dot placed by FrameLayout gravity; it is drawn over the label because it is
        // added after it.
        historyView.addView(redotView, FrameLayout.LayoutParams(dot, dot, Gravity.TOP or Gravity.END))
        addView(historyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        searchView.setOnClickListener { action?.onSearchClick() }
        // The listener is on the frame, and the label inside has none, so a tap on the label or
        // the dot counts as a history click.
        historyView.setOnClickListener { action?.onHistoryClick() }
    }

    fun setHistoryAction(action: HistoryAction) {
        this.action = action
    }

    fun setHistoryRedot(show: Boolean) {
        redotView.visibility = if (show) VISIBLE else GONE
    }
}
