/*
 * Builds a horizontal row of a fixed-size icon and a label that takes the remaining width.
 * setValue fills both, and setClickAction makes the whole row clickable.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** One action row of the scan result screen: icon and label; a tap runs its [ClickAction]. */
class ShowScanResultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ClickAction {
        fun onClick()
    }

    private val iconView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp in pixels, e.g. 48 px at density 3.0; the vertical padding is half of it, and it
        // doubles as the gap before the label.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        // The icon slot is a 24dp square whatever the drawable's own size.
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = pad })
    }

    fun setValue(icon: Drawable, title: String) {
        iconView.setImageDrawable(icon)
        titleView.text = title
    }

    fun setClickAction(action: ClickAction) {
        setOnClickListener { action.onClick() }
    }
}
