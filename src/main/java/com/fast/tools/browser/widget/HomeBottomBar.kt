/*
 * Lays out four equally weighted text buttons around a title four times wider, plus a small red
 * dot view, and forwards taps to one OnAction listener. The page drives the bar's state through
 * setters: the title, the tab count, the dot's visibility, whether back and home are enabled, and
 * the incognito colours.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Bottom bar of a web page: back, home, the address/title (opens the search page), the tab count
 * and "more" with a red dot for new downloads.
 */
class HomeBottomBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface OnAction {
        fun onSearch()
        fun onTabs()
        fun onHome()
        fun onMore()
        fun onBack()
    }

    /**
     * Null means taps are ignored; setOnAction(null) detaches the listener.
     */
    private var onAction: OnAction? = null

    val backView = TextView(context).apply { text = "<"; gravity = Gravity.CENTER }
    val homeView = TextView(context).apply { text = "⌂"; gravity = Gravity.CENTER }
    val titleView = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    val tabsView = TextView(context).apply { text = "1"; gravity = Gravity.CENTER }
    val moreView = TextView(context).apply { text = "⋮"; gravity = Gravity.CENTER }
    val downloadDot = ImageView(context).apply { setBackgroundColor(Color.RED); visibility = View.GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(homeView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // The weights add up to 8 units, so the title gets half of the width left after the dot.
        addView(titleView, LayoutParams(0, LayoutParams.MATCH_PARENT, 4f))
        addView(tabsView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(moreView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        // 12 by 12 raw pixels, added last so it sits after the more button.
        addView(downloadDot, LayoutParams(12, 12))
        // A disabled view already gets no click callback; the isEnabled check repeats that guard
        // inside the listener.
        backView.setOnClickListener { if (it.isEnabled) onAction?.onBack() }
        homeView.setOnClickListener { if (it.isEnabled) onAction?.onHome() }
        titleView.setOnClickListener { onAction?.onSearch() }
        tabsView.setOnClickListener { onAction?.onTabs() }
        moreView.setOnClickListener { onAction?.onMore() }
    }

    fun setOnAction(action: OnAction?) {
        onAction = action
    }

    fun setTitle(title: String?) {
        // A null title shows as empty text.
        titleView.text = title ?: ""
    }

    /** Clears the title (back on the home page). */
    fun setTitle() = setTitle(null)

    fun setTabCount(count: Int) {
        // Shows the count exactly as given, with no cap or formatting.
        tabsView.text = count.toString()
    }

    fun showDownloadRedDot() {
        downloadDot.visibility = View.VISIBLE
    }

    fun hideDownloadRedDot() {
        downloadDot.visibility = View.GONE
    }

    fun setGoBackEnable(enable: Boolean) {
        backView.isEnabled = enable
        // A disabled button is dimmed to 40% opacity; both setters keep alpha and the enabled
        // state in step.
        backView.alpha = if (enable) 1f else 0.4f
    }

    fun setGoHomeEnable(enable: Boolean) {
        homeView.isEnabled = enable
        homeView.alpha = if (enable) 1f else 0.4f
    }

    /** Incognito tabs get a dark bar. */
    fun setIncognito(incognito: Boolean) {
        // Only the background and the five text colours change; the dot stays red in both modes.
        setBackgroundColor(if (incognito) Color.DKGRAY else Color.WHITE)
        val text = if (incognito) Color.WHITE else Color.BLACK
        listOf(backView, homeView, titleView, tabsView, moreView).forEach { it.setTextColor(text) }
    }
}
