/*
 * A WebView that its constructor sets up with JavaScript, DOM storage, database storage, multiple
 * windows and autoplaying media, and whose WebViewClient is SslWebViewClient. Scroll movement is
 * passed on as deltas to a callback registered through setOnScrollChangedCallback.
 * setProgressListener installs a WebChromeClient that reports load progress and title arrival and
 * handles HTML5 fullscreen video. For fullscreen video, onShowCustomView saves the Activity's
 * system UI flags and orientation, lays the video over the decor view and forces landscape.
 * exitCustomView later removes the video and restores the saved flags and orientation. Until
 * setProgressListener is called there is no chrome client, so none of this video handling runs.
 */
package com.fast.tools.browser.ui.news

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import app.common.core.download.bridge.listener.ProgressListener
import app.common.core.download.bridge.listener.ScrollChangedCallback
import com.fast.safe.hyper.browser.R

class NewsWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Stays null until setOnScrollChangedCallback is called, and scrolls are not reported while it
     * is null.
     */
    private var scrollChangedCallback: ScrollChangedCallback? = null

    init {
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        val settings = settings
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setDefaultTextEncodingName("UTF-8")
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        // API 19 and above both get a hardware layer, and only older versions fall back to
        // software rendering.
        if (Build.VERSION.SDK_INT >= 21) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= 19) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        settings.databaseEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = SslWebViewClient()
    }

    override fun destroy() {
        try {
            // Detaches from the parent first; if there is no parent the cast throws, the exception
            // is logged and teardown continues.
            val parent = this.parent as ViewGroup
            parent.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // All cleanup steps share one try block, so a failure skips the remaining steps here, but
        // super.destroy() still runs.
        try {
            stopLoading()
            clearHistory()
            clearCache(true)
            this.onPause()
            this.removeAllViews()
            this.destroyDrawingCache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.destroy()
    }

    // Scroll
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Deltas are reported rather than positions: scrolling from t=100 to t=140 with no
        // horizontal move gives onScrolled(0, 40).
        scrollChangedCallback?.onScrolled(l - oldl, t - oldt)
    }

    fun setOnScrollChangedCallback(scrollChangedCallback: ScrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback
    }

    // video
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Captured when fullscreen starts so exitCustomView can restore them; null means there is
     * nothing to restore.
     */
    private var savedOrientation: Int? = null
    private var savedSystemUiVisibility: Int? = null

    @SuppressLint("SourceLockedOrientationActivity")
    fun setProgressListener(progressListener: ProgressListener?) {
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The raw 0–100 progress value from the WebView is passed through unchanged.
                progressListener?.onProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Readiness is signalled when a title arrives, regardless of the current progress
                // value.
                progressListener?.isReady()
            }

            override fun getDefaultVideoPoster(): Bitmap? {
                // A bundled poster is returned only while a fullscreen view is showing, and null
                // otherwise.
                return if (customView == null) {
                    null
                } else BitmapFactory.decodeResource(
                    context.applicationContext.resources,
                    R.drawable.baojingpic
                )
            }

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                // A second show request while a video is already fullscreen closes the current one
                // and drops the new view without calling its callback.
                if (customView != null) { // Already showing a video
                    onHideCustomView()
                    return
                }
                customView = view
                val context = context
                // For a non-Activity context customView is still set, but nothing is displayed and
                // no state is saved.
                if (context is Activity) {
                    savedSystemUiVisibility = context.window.decorView.systemUiVisibility
                    savedOrientation = context.requestedOrientation
                    customViewCallback = callback
                    val decor = context.window.decorView
                    if (decor is FrameLayout) {
                        // -1 is MATCH_PARENT for both dimensions, so the video covers the whole
                        // window.
                        decor.addView(customView, FrameLayout.LayoutParams(-1, -1))
                    }
                    // Immersive flags hide the status and navigation bars while keeping the layout
                    // stable.
                    decor.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE)
                    context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    val window = context.window
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }

            override fun onHideCustomView() {
                exitCustomView()
            }
        }
    }

    // Removes the fullscreen view and restores the saved window state
    private fun exitCustomView() {
        val context = context
        if (context is Activity) {
            val decor = context.window.decorView
            if (decor is FrameLayout) {
                customView?.let { decor.removeView(it) }
                customView = null
            }
            // Only values captured in onShowCustomView are restored; they are not reset
            // afterwards, so a later exit reuses them.
            savedSystemUiVisibility?.let { decor.systemUiVisibility = it }
            savedOrientation?.let { context.requestedOrientation = it }
            val window = context.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The framework callback is told the view is hidden even when the context is not an
        // Activity.
        customViewCallback?.onCustomViewHidden()
        // Cleared here too, because the branch above clears it only when the decor view is a
        // FrameLayout.
        customView = null
    }
}
