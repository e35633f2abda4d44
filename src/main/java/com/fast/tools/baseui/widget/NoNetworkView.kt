/*
 * Builds a centered vertical placeholder in code: a message above a reload button, with the click
 * routed to whatever Callback is set at that moment.
 */
package com.fast.tools.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fast.safe.hyper.browser.R

/** "No network" placeholder: a message and a reload button that calls back [Callback.onRetry]. */
class NoNetworkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onRetry()
    }

    /**
     * Read on each click, so a callback set later still applies; null makes the click do nothing.
     */
    private var callback: Callback? = null
    private val reloadButton: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply { setText(R.string.bookmarks_no_network) })
        reloadButton = Button(context).apply {
            setText(R.string.bookmarks_reload)
            setOnClickListener { callback?.onRetry() }
        }
        addView(reloadButton)
    }

    fun setNoNetworkCallback(callback: Callback?) {
        this.callback = callback
    }

    fun hideReloadButton() {
        // GONE rather than INVISIBLE, so the message alone is centered.
        reloadButton.visibility = GONE
    }
}
