/*
 * Every subclass gets a transparent status bar with content laid out beneath it, set in onCreate.
 * The bar's height is read from the platform dimension once, on first use, and served by both
 * statusHeight and getStatusBarHeight.
 */
package com.fast.tools.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The app's activities over RxAppCompatActivity: the window draws under a transparent status bar,
 * and pages that lay out under it read its height from [statusHeight].
 */
open class RxBaseActivity : RxAppCompatActivity() {

    /** The status bar height in pixels, 0 where the system defines none. */
    val statusHeight: Int by lazy { readStatusBarHeight() }

    fun getStatusBarHeight(): Int = statusHeight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                // LAYOUT_FULLSCREEN lets content draw under the status bar and LAYOUT_STABLE keeps
                // the insets fixed as the bars show or hide. The flags are or-ed in, so existing
                // ones stay.
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun readStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
