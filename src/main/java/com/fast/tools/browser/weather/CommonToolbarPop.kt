/*
 * Builds a vertical list of text rows once, in the constructor, and wraps it in a focusable
 * PopupWindow. show anchors it below a view. A row click closes the window before reporting the
 * row's position in items.
 */
package com.fast.tools.browser.weather

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import device.info.DensityUtils

/**
 * A drop-down menu under a toolbar button: one row per item (text, optional start icon); a click
 * reports the row's index and closes the menu.
 */
class CommonToolbarPop(
    private val activity: Activity,
    private val items: List<Pair<String, Int?>>,
    private val listener: OnItemClickListener
) {

    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }

    private val popup: PopupWindow

    init {
        val pad = DensityUtils.dp(16)
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        items.forEachIndexed { index, (text, icon) ->
            val row = TextView(activity).apply {
                this.text = text
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad / 2, pad, pad / 2)
                if (icon != null) {
                    // The icon is a drawable resource id set as the start drawable, so it sits on
                    // the right in right-to-left layouts.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
                    compoundDrawablePadding = pad / 2
                }
                setOnClickListener {
                    dismiss()
                    listener.onItemClick(index)
                }
            }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // A background drawable plus outside-touchable lets a touch outside the window close
            // it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
        }
    }

    fun show(anchor: View) {
        // A window cannot be attached to a finishing activity, so the call is skipped then.
        if (activity.isFinishing) return
        popup.showAsDropDown(anchor)
    }

    fun dismiss() {
        // Guarded so that calling it on a closed menu does nothing.
        if (popup.isShowing) popup.dismiss()
    }
}
