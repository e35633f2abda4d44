/*
 * Positions a popup around an anchor by turning position codes into offsets for a drop-down show.
 */
package com.fast.tools.baseui.widget

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat

/**
 * A PopupWindow placed relative to an anchor view.
 * vertPos: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
 * horizPos: 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 * x/y are extra offsets in px.
 */
open class RelativePopupWindow(context: Context) : PopupWindow(context) {

    open fun showOnAnchor(anchor: View, vertPos: Int, horizPos: Int, x: Int, y: Int) {
        val content = contentView ?: return
        // Measured with no size limit so the offsets use the content's own size before the window
        // is shown; with no content view, nothing is shown.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val w = content.measuredWidth
        val h = content.measuredHeight
        // Offsets start from the drop-down spot under the anchor's bottom-left. With an anchor of
        // 100x40 and content of 60x30, above gives dy -70, center gives dy -35 and dx 20, and
        // below or align left need no offset.
        val dy = when (vertPos) {
            1 -> -anchor.height - h
            3 -> -anchor.height
            4 -> -h
            0 -> -anchor.height / 2 - h / 2
            else -> 0
        }
        val dx = when (horizPos) {
            1 -> -w
            2 -> anchor.width
            4 -> anchor.width - w
            0 -> anchor.width / 2 - w / 2
            else -> 0
        }
        PopupWindowCompat.showAsDropDown(this, anchor, dx + x, dy + y, android.view.Gravity.NO_GRAVITY)
    }
}
