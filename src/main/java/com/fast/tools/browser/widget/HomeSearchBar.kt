/*
 * Reads the selected engine from SearchEngineProvider to fill the icon and the hint text, once at
 * construction and again on each refresh call. Taps on the engine icon and on the QR button go to
 * one QrAction, while the click on the bar itself is left to the page.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fast.tools.browser.engine.search.SearchEngineProvider

/**
 * The home page's search box: the selected engine's icon, the hint (a tap on the bar opens the
 * search page, set by the page) and the QR scan button.
 */
class HomeSearchBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface QrAction {
        fun onExpand()
        fun onScan()
    }

    /**
     * Null until setQrAction is called; taps on the engine and QR views do nothing before that.
     */
    private var qrAction: QrAction? = null

    val engineView = ImageView(context)
    val hintView = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL; maxLines = 1 }
    val qrView = ImageView(context).apply { contentDescription = "QR" }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(engineView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(hintView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(qrView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        engineView.setOnClickListener { qrAction?.onExpand() }
        qrView.setOnClickListener { qrAction?.onScan() }
        // Runs from init, so the bar shows the engine before any page calls refresh.
        refresh()
    }

    fun setQrAction(action: QrAction?) {
        qrAction = action
    }

    /** Shows the selected engine's icon and name as the hint. */
    fun refresh() {
        // Each lookup creates a new provider; when no engine is selected, the previous icon and
        // hint stay as they were.
        updateEngineImage()
        SearchEngineProvider().getSelectedEngine()?.let { hintView.setText(it.getName()) }
    }

    fun updateEngineImage() {
        SearchEngineProvider().getSelectedEngine()?.let { engineView.setImageResource(it.icon) }
    }
}
