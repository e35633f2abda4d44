/*
 * Builds its children in code, with no layout file: a back icon, a title beside it, and a
 * right-hand slot holding the commit button, all 56 dp high. Every setter that gives content makes
 * the bar visible. Back and commit taps go to listener, which setBackDrawable sets.
 */
package com.fast.tools.base.coustom.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A page's title bar: back icon on the left, the page title, a commit button and a free slot
 * ([rightParentView]) on the right. It stays hidden until a page gives it a title, a back icon or a
 * commit button.
 */
class PTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** What the back icon and the commit button report to (the hosting activity). */
    interface OnTitleBarClickListener {
        fun onBackClick()
        fun onCommitClick()
    }

    /**
     * Null until set, and taps do nothing while it is null.
     */
    var listener: OnTitleBarClickListener? = null

    /**
     * These are public so a page can restyle them directly. rightParentView is a FrameLayout, so
     * views added to it stack over commitBtn.
     */
    val backView: ImageView = ImageView(context)
    val subTitle: TextView = TextView(context)
    val commitBtn: TextView = TextView(context)
    val rightParentView: FrameLayout = FrameLayout(context)

    init {
        // 56 dp in pixels, rounded by dp: at density 3 it is 168 px, and at 2.625 it is 147 px.
        val height = dp(56)
        minimumHeight = height
        backView.scaleType = ImageView.ScaleType.CENTER
        backView.visibility = View.GONE
        backView.setOnClickListener { listener?.onBackClick() }
        addView(backView, LayoutParams(height, height, Gravity.START or Gravity.CENTER_VERTICAL))

        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        subTitle.isSingleLine = true
        subTitle.gravity = Gravity.CENTER_VERTICAL
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START or Gravity.CENTER_VERTICAL)
        // The title starts one back-icon width in, so it clears the icon and keeps that offset
        // even while the icon is gone.
        titleParams.marginStart = height
        addView(subTitle, titleParams)

        val rightParams = LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END or Gravity.CENTER_VERTICAL)
        addView(rightParentView, rightParams)

        commitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        commitBtn.gravity = Gravity.CENTER
        commitBtn.setPadding(dp(16), 0, dp(16), 0)
        commitBtn.visibility = View.GONE
        commitBtn.setOnClickListener { listener?.onCommitClick() }
        // Fills the slot's height, so the whole bar height is tappable.
        rightParentView.addView(commitBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        visibility = View.GONE
    }

    fun setSubPageTitle(@StringRes title: Int) {
        setSubPageTitle(context.getString(title))
    }

    /**
     * A null title clears the text but still shows the bar.
     */
    fun setSubPageTitle(title: String?) {
        subTitle.text = title
        visibility = View.VISIBLE
    }

    /** Shows the back icon; a tap on it calls [listener]'s onBackClick. */
    fun setBackDrawable(context: Context, @DrawableRes drawable: Int, listener: OnTitleBarClickListener?) {
        // Replaces any earlier listener, and the new one also receives commit taps.
        this.listener = listener
        setPageLeftBackDrawable(context, drawable)
    }

    fun setPageLeftBackDrawable(context: Context, @DrawableRes drawable: Int) {
        backView.setImageDrawable(ContextCompat.getDrawable(context, drawable))
        backView.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /** Hides the back icon (a page that must not be left from the title bar). */
    fun setPageLeftGone() {
        // Hides only the icon: the bar stays visible and the title keeps its start margin.
        backView.visibility = View.GONE
    }

    fun setCommitBtn(@StringRes text: Int) {
        commitBtn.setText(text)
        commitBtn.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun setCommitBtnEnabled(enabled: Boolean) {
        commitBtn.isEnabled = enabled
        // The colour alone marks the state: 0xFF222222 (dark) when enabled and 0xFF999999 (grey)
        // when not.
        commitBtn.setTextColor(if (enabled) 0xFF222222.toInt() else 0xFF999999.toInt())
    }

    fun setGone() {
        visibility = View.GONE
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel; for example,
     * dp(16) at density 2.75 gives 44.5, which becomes 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
