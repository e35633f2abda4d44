/*
 * Builds a horizontal row of an icon, a weighted title and a switch that starts hidden. setValue
 * fills the row. The two setSwitchAction overloads adapt either listener interface onto two stored
 * lambdas, which the switch's checked-change listener and the row's click listener then call.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/**
 * One row of the browser's menus: icon, title and an optional switch. A tap on the row is the
 * row's action; toggling the switch reports the new state.
 */
class HoldAllItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Row listener of the long-press menus. */
    interface SwitchListener {
        fun onChanged(isChecked: Boolean)
        fun onAction()
    }

    /** Row listener of the tool box and image menus; each overrides the switch callback it uses. */
    interface SwitchAction {
        fun onSwitch(isChecked: Boolean) {}
        fun onCheckedChanged(isChecked: Boolean) {}
        fun onAction()
    }

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val switchView = SwitchCompat(context)
    /**
     * Null until setSwitchAction is called; until then taps and toggles report nothing.
     */
    private var onChecked: ((Boolean) -> Unit)? = null
    private var onAction: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp of padding, halved top and bottom; it is also the title's start margin.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        val iconSize = (24 * resources.displayMetrics.density).toInt()
        addView(iconView, LayoutParams(iconSize, iconSize))
        // Width 0 with weight 1 gives the title the space left between the icon and the switch,
        // which pushes the switch to the end.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = pad })
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        switchView.visibility = GONE
        // Fires for user toggles and for programmatic isChecked writes alike, which is why
        // setValue detaches onChecked around its write.
        switchView.setOnCheckedChangeListener { _, isChecked -> onChecked?.invoke(isChecked) }
        setOnClickListener { onAction?.invoke() }
    }

    fun setValue(icon: Drawable, title: String, showSwitch: Boolean = false, isChecked: Boolean = false) {
        iconView.setImageDrawable(icon)
        titleView.text = title
        switchView.visibility = if (showSwitch) VISIBLE else GONE
        // Set before a listener can be attached again, so the initial state reports nothing.
        val listener = onChecked
        onChecked = null
        switchView.isChecked = isChecked
        onChecked = listener
    }

    /**
     * Reads the switch even when it is hidden, so the value is the last setValue state or the last
     * user toggle.
     */
    fun isChecked(): Boolean = switchView.isChecked

    fun setSwitchAction(listener: SwitchListener) {
        onChecked = listener::onChanged
        onAction = listener::onAction
    }

    fun setSwitchAction(listener: SwitchAction) {
        // Both callbacks run on every change, onSwitch first; the interface gives both empty
        // defaults, so an implementer overrides only the one it needs.
        onChecked = { listener.onSwitch(it); listener.onCheckedChanged(it) }
        onAction = listener::onAction
    }
}
