/*
 * Lays out one equal-width TextView per tip in a horizontal row and reports a tapped tip through
 * the Callback. The row is rebuilt on every setEmpty call and starts in the empty-input state.
 * Each listener reads callback at tap time, so a callback set after the views exist still receives
 * taps.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** Row of quick-insert tips above the keyboard; with an empty input it offers URL starts, else endings. */
class SearchAutoTipBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface Callback {
        fun onTipSelected(tip: String)
    }

    private var callback: Callback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setEmpty(true)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setEmpty(empty: Boolean) {
        // Clearing first keeps the row from growing on each call; without it the previous state's
        // tips would stay beside the new ones.
        removeAllViews()
        val tips = if (empty) EMPTY_TIPS else TEXT_TIPS
        for (tip in tips) {
            addView(TextView(context).apply {
                text = tip
                gravity = Gravity.CENTER
                setOnClickListener { callback?.onTipSelected(tip) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        val EMPTY_TIPS = listOf("www.", "m.", "http://", "https://")
        val TEXT_TIPS = listOf(".", "/", ".com", ".net", ".org")
    }
}
