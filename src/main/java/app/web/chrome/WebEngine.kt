/*
 * Wraps a single WebView as a browser tab engine behind WebEngineController. The constructor
 * builds the view, applies settings and wires download, long-press, find, touch and JavaScript
 * callbacks; the controller methods then pass navigation, zoom and state calls straight to the
 * view. Results leave mostly through EventBus sticky events (long-press targets, find counts) and
 * through the DownloadCallback given to setDownloadHost, which must be set before downloads are
 * forwarded. The inner JsBridge lets page scripts report playlist data, which is resolved with a
 * HEAD request and added to VideoSniffer.videos.
 */
package app.web.chrome

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.collection.ArrayMap

import com.fast.tools.browser.engine.web.HyperWebViewClient
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.navigation.model.ShowHoldAllBean
import com.fast.tools.browser.ui.DownloadFrom
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import com.google.gson.Gson

import app.core.util.PrefsHelper
import lib.common.app.activity.ext.fragment.ActivityFinder
import lib.common.app.activity.ext.fragment.DialogShower
import lib.common.app.base.ui.view.ScrollBarUtils
import app.dialog.AccountInfoDialog
import app.browser.core.VideoSniffer
import app.json.FileNameGenerator
import app.json.HeadRequester
import app.json.JsonUtils
import app.json.MimeTypes
import download.bridge.DownloadCallback
import model.UrlHolder

import org.greenrobot.eventbus.EventBus

import java.io.IOException
import java.lang.reflect.Method

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

/**
 * Every field below is assigned in the init block. chromeClient and webViewClient must exist
 * before initSettings runs, because initSettings calls setIncognito, which uses chromeClient.
 */
class WebEngine(context: Context) : WebEngineController {
    private val context: Context
    private val tag = "WebEngine"
    private val webView: WebView
    private val chromeClient: HyperChromeClient
    private val webViewClient: HyperWebViewClient
    /**
     * Set only through setDownloadHost. While it is null, onDownloadStart drops every download the
     * page starts.
     */
    private var uiController: DownloadCallback? = null
    /**
     * Receives the vertical scroll reports from the gesture detector built in init. Clearing it
     * with setCallback(null) silences them.
     */
    private var scrollListener: WebViewListener? = null

    fun getContext(): Context {
        return context
    }

    // Receives the href data requested on long press: 1 for links, 2 for image links
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // requestFocusNodeHref fills msg.data with "url" and "title" for the node being pressed.
        // The reply arrives here on the main looper, after the long-click listener has already
        // returned.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var data: Bundle?
            val url: Any?
            val title: Any?
            when (msg.what) {
                1 -> {
                    data = msg.data
                    url = data?.get("url")
                    data = msg.data
                    title = data?.get("title")
                    val bean = ShowHoldAllBean()
                    bean.type = "PRESS_LINK_TYPE"
                    if (url != null) {
                        // The href goes to path for a plain link. If the page gives no url, path
                        // is left unset but the bean is still posted.
                        bean.path = url as String
                    }
                    if (title != null) {
                        bean.title = title as String
                    }
                    EventBus.getDefault().postSticky(bean)
                }

                2 -> {
                    data = msg.data
                    url = data?.get("url")
                    data = msg.data
                    title = data?.get("title")
                    // For image links, obj carries the image source that the long-click listener
                    // copied from the hit-test extra. With no image source, nothing is posted at
                    // all.
                    val obj = msg.obj
                    if (obj != null) {
                        val stringimageUrl = obj as String
                        val bean = ShowHoldAllBean()
                        bean.type = "PRESS_IMAGE_LINK_TYPE"
                        bean.path = stringimageUrl
                        // The link target is preferred. The title is used only when no url came
                        // back, and neither is set when both are missing.
                        if (url != null) {
                            bean.url = url as String
                        } else if (title != null) {
                            bean.url = title as String
                        }
                        EventBus.getDefault().postSticky(bean)
                    }
                }
            }
        }
    }

    override fun clearMatches() {
        this.webView.clearMatches()
    }

    /**
     * Enabling desktop mode swaps in a fixed desktop user-agent string. Disabling it restores the
     * agent that initSettings saved, and leaves the current agent alone if none was saved.
     */
    override fun setDesktopMode(enabled: Boolean) {
        if (enabled) {
            this.webView.settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 Safari/537.36")
        } else {
            val oldAgent = PrefsHelper.getInstance().getString("OLD_WEBVIEW_AGENT_KEY", "")
            if (!TextUtils.isEmpty(oldAgent)) {
                this.webView.settings.setUserAgentString(oldAgent)
            }
        }
    }

    override fun canGoBack(): Boolean {
        return this.webView.canGoBack()
    }

    override fun setBlockImages(enabled: Boolean) {
        this.webView.settings.setBlockNetworkImage(enabled)
    }


    /**
     * The order here matters: the listener is dropped first so no scroll events fire during
     * teardown. The page is then switched to the home asset, the view is destroyed, and only then
     * is it detached from its parent.
     */
    override fun destroy() {
        this.setCallback(null)
        this.chromeClient.reset()
        this.loadHomePage()
        this.webView.destroy()
        this.onHomeShown()
    }

    override fun downloadHost(): DownloadCallback? {
        return this.uiController
    }

    override fun getWebViewListener(): WebViewListener? {
        return this.scrollListener
    }

    override fun onHomeShown() {
        ScrollBarUtils.removeFromParent(this.webView)
    }

    override fun getTitle(): String? {
        return this.webView.title
    }

    override fun goBack() {
        this.webView.goBack()
    }

    /**
     * Called once from the constructor. It calls setIncognito(false) as a step, so the database
     * and default cache start enabled.
     */
    fun initSettings() {
        val settings: WebSettings = this.webView.settings
        WebView.setWebContentsDebuggingEnabled(false)
        settings.setMediaPlaybackRequiresUserGesture(true)
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        settings.setSavePassword(false)
        settings.setSaveFormData(false)
        this.setIncognito(false)
        settings.setSupportZoom(true)
        settings.setUseWideViewPort(true)
        settings.setDisplayZoomControls(false)
        settings.setBuiltInZoomControls(true)
        settings.setAllowContentAccess(true)
        settings.setAllowFileAccess(true)
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setDefaultTextEncodingName("UTF-8")
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        settings.setLoadWithOverviewMode(true)
        settings.setBlockNetworkImage(false)
        // Grades index zoomLevels; the default grade 2 maps to 1.0, giving a text zoom of 100. A
        // stored grade of 5 maps to 1.3, so (1.3 * 100).toInt() gives 130. A grade outside keys 0
        // to 10 finds nothing and falls back to 100.
        val fontSize: Float? =
            zoomLevels.get(PrefsHelper.getInstance().getInt("webview_text_size_grade", 2))
        if (fontSize != null) {
            settings.setTextZoom((fontSize * 100).toInt())
        } else {
            settings.setTextZoom(100)
        }

        // Stores the WebView's default agent before any desktop override, so setDesktopMode(false)
        // can bring it back later.
        val oldAgent = this.webView.settings.userAgentString
        if (!TextUtils.isEmpty(oldAgent)) {
            PrefsHelper.getInstance().putString("OLD_WEBVIEW_AGENT_KEY", oldAgent)
        }
    }

    fun loadHomePage() {
        this.webView.loadUrl("file:///android_asset/hb_homepage.html")
    }

    override fun saveState(): Bundle {
        // Bundle is given the system class loader before WebView.saveState writes the back/forward
        // history into it. The Bundle can later be handed to restoreState.
        val outState = Bundle(ClassLoader.getSystemClassLoader())
        this.webView.saveState(outState)
        return outState
    }

    override fun setCallback(listener: WebViewListener?) {
        this.scrollListener = listener
    }

    /**
     * DOM storage stays on in both modes. Incognito only turns off the database and bypasses the
     * cache with LOAD_NO_CACHE, and it also passes the flag to chromeClient.setCustomViewShowing.
     */
    override fun setIncognito(enabled: Boolean) {
        this.chromeClient.setCustomViewShowing(enabled)
        val settings: WebSettings = this.webView.getSettings()
        settings.setDomStorageEnabled(true)
        if (enabled) {
            settings.setDatabaseEnabled(false)
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        } else {
            settings.setDatabaseEnabled(true)
            settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        }
    }

    override fun currentUrl(): String? {
        // Both the bundled home page and a blank URL are reported as null, so callers can treat
        // "no real page" the same way in either case.
        val url: String? = this.webView.getUrl()
        return if ("file:///android_asset/hb_homepage.html" != url && !url.isNullOrBlank()) url else null
    }

    /**
     * The same callback is kept for onDownloadStart and also given to the chrome client, so both
     * paths report to one host.
     */
    override fun setDownloadHost(uiController: DownloadCallback) {
        this.uiController = uiController
        this.chromeClient.setUiController(uiController)
    }

    override fun init(
        webViewContainer: FrameLayout,
        videoContainer: FrameLayout
    ) {
        this.chromeClient.setVideoContainers(webViewContainer, videoContainer)
    }

    override fun restoreState(bundle: Bundle) {
        this.webView.restoreState(bundle)
    }

    override fun findAll(find: String) {
        webView.findAllAsync(find)
    }

    /**
     * The flag is passed as WebView.findNext's direction argument, where true steps forward
     * through the matches and false steps backward.
     */
    override fun findNext(enabled: Boolean) {
        webView.findNext(enabled)
    }

    override fun webView(): WebView {
        return webView
    }

    override fun setTextZoom(textZoom: Int) {
        this.webView.settings.setTextZoom(textZoom)
    }

    init {
        this.context = context
        this.chromeClient = HyperChromeClient(this, context)
        this.webViewClient = HyperWebViewClient(this)
        var oldcallback: ActionMode.Callback = object: ActionMode.Callback{
            override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                val inflater: MenuInflater = mode.getMenuInflater()
                return true
            }

            override fun onActionItemClicked(
                mode: ActionMode?,
                item: MenuItem
            ): Boolean {
                val id: Int = item.getItemId()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                setActionMode(null)
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        }
        // The view is created outside the try block, so the non-null webView property is always
        // assigned even if the setup after it throws.
        this.webView = WebView(context)
        try {
            // Keys are TextSize ordinals, 0 for SMALLEST through 4 for LARGEST, and then +5 and
            // +10 extend the table. Keys 0 to 10 map to 0.8 up to 1.8 in steps of 0.1. The map
            // lives in the companion object, so every construction rewrites the same shared
            // entries.
            zoomLevels[WebSettings.TextSize.SMALLEST.ordinal] = 0.8f
            zoomLevels[WebSettings.TextSize.SMALLER.ordinal] = 0.9f
            zoomLevels[WebSettings.TextSize.NORMAL.ordinal] = 1.0f
            zoomLevels[WebSettings.TextSize.LARGER.ordinal] = 1.1f
            zoomLevels[WebSettings.TextSize.LARGEST.ordinal] = 1.2f
            zoomLevels[WebSettings.TextSize.SMALLEST.ordinal + 5] = 1.3f
            zoomLevels[WebSettings.TextSize.SMALLER.ordinal + 5] = 1.4f
            zoomLevels[WebSettings.TextSize.NORMAL.ordinal + 5] = 1.5f
            zoomLevels[WebSettings.TextSize.LARGER.ordinal + 5] = 1.6f
            zoomLevels[WebSettings.TextSize.LARGEST.ordinal + 5] = 1.7f
            zoomLevels[WebSettings.TextSize.SMALLEST.ordinal + 5 + 5] = 1.8f
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    val clazz: Class<*> = Class.forName("android.webkit.WebView")
                    val method: Method = clazz.getMethod(
                        "setWebContentsDebuggingEnabled",
                        java.lang.Boolean::class.javaPrimitiveType
                    )
                    method.isAccessible = true
                    method.invoke(null, true)
                } catch (ignored: Throwable) {
                }
            }
            // Settings are applied before the listeners and clients are attached. Everything from
            // here to the end of the block is skipped if an earlier step throws, and the exception
            // is only printed.
            this.initSettings()
            this.webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                this.onDownloadStart(
                    url,
                    userAgent,
                    contentDisposition,
                    mimetype,
                    contentLength
                )
            })
            this.webView.setOnLongClickListener(View.OnLongClickListener { v: View? ->
                val hitTestResult: WebView.HitTestResult = this.webView.getHitTestResult()
                val type: Int = hitTestResult.type
                when (type) {
                    WebView.HitTestResult.UNKNOWN_TYPE -> {
                    }

                    WebView.HitTestResult.PHONE_TYPE -> {
                    }

                    WebView.HitTestResult.GEO_TYPE -> {
                    }

                    WebView.HitTestResult.EMAIL_TYPE -> {
                    }

                    // For a bare image, the hit-test extra is the image source and is posted
                    // directly. The other types are handled in the handler once WebView returns
                    // the href.
                    WebView.HitTestResult.IMAGE_TYPE -> {
                        val bean1: ShowHoldAllBean = ShowHoldAllBean()
                        bean1.type = "PRESS_IMAGE_TYPE"
                        if (hitTestResult.extra != null) {
                            bean1.path = hitTestResult.extra.toString()
                        }
                        EventBus.getDefault().postSticky(bean1)
                    }

                    WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                        val message1: Message = this.handler.obtainMessage()
                        message1.what = 1
                        this.webView.requestFocusNodeHref(message1)
                    }

                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                        val messagepress: Message = this.handler.obtainMessage()
                        messagepress.what = 2
                        // The image source is attached now, because the message that WebView sends
                        // back carries only the url and title in its data.
                        messagepress.obj = hitTestResult.extra
                        this.webView.requestFocusNodeHref(messagepress)
                    }

                    // An edit field posts a bean with no type or path set.
                    WebView.HitTestResult.EDIT_TEXT_TYPE -> {
                        val bean2: ShowHoldAllBean = ShowHoldAllBean()
                        EventBus.getDefault().postSticky(bean2)
                    }
                }
                // Returning false lets the WebView carry on with its own long-press handling, such
                // as text selection, after these events are posted.
                false
            })
            // The value 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow and
            // bounce.
            this.webView.setOverScrollMode(2)
            this.webView.setId(View.generateViewId())
            this.webView.setFocusableInTouchMode(true)
            this.webView.setFocusable(true)
            if (Build.VERSION.SDK_INT < 23) {
                this.webView.setAnimationCacheEnabled(false)
                this.webView.setAlwaysDrawnWithCacheEnabled(false)
            }
            this.webView.setBackgroundColor(Color.WHITE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
            }
            this.webView.setHorizontalScrollBarEnabled(false)
            this.webView.setScrollbarFadingEnabled(true)
            this.webView.setSaveEnabled(true)
            this.webView.setNetworkAvailable(true)

            this.webView.setWebViewClient(this.webViewClient)
            this.webView.setWebChromeClient(this.chromeClient)
            WebView.setWebContentsDebuggingEnabled(false)
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true)
            }

            // The initial scale of 200 is a percentage, so a newly loaded page starts at twice its
            // normal scale until the page or the user changes it.
            this.webView.setInitialScale(200)
            // Pages reach the bridge's @JavascriptInterface methods under this name. WebView calls
            // those methods on a background thread, not on the main thread.
            this.webView.addJavascriptInterface(JsBridge(), "_IKA_AKB")
            this.webView.setFindListener { activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean ->
                this.onFindResultReceived(
                    activeMatchOrdinal,
                    numberOfMatches,
                    isDoneCounting
                )
            }
            var detector = GestureDetector(
                webView.getContext(),
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        dx: Float,
                        dy: Float
                    ): Boolean {
                        // Scroll steps of 10 pixels or less are ignored, which filters out jitter.
                        // A positive dy means the content is moving toward its bottom and is
                        // reported as onScrollDown; for example, dy = 15 calls onScrollDown(15).
                        if (abs(dy) > 10) {
                            if (dy > 0) {
                                val listener = getWebViewListener()
                                listener?.onScrollDown(dy)
                            } else if (dy < 0) {
                                val listener = getWebViewListener()
                                listener?.onScrollUp(dy)
                            }
                        }
                        return super.onScroll(e1, e2, dx, dy)
                    }
                })
            // The touch listener returns whatever the detector reports. The gesture callbacks
            // return the base class results, so the WebView still gets the events for its own
            // scrolling.
            webView.setOnTouchListener(View.OnTouchListener { v, event ->
                this.onGestureTouch(
                    detector,
                    v,
                    event
                )
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getTag(): String {
        return tag
    }


    /**
     * The injector's cached script is reset to an empty value before each navigation; reload below
     * does the same.
     */
    override fun load(url: String) {
        AdScriptInjector.instance.setCachedScript("")
        this.webView.loadUrl(url)
    }

    /**
     * The view is removed from any current parent first, because a view can have only one parent
     * and addView would otherwise throw. Its background becomes transparent here, replacing the
     * white set in the constructor.
     */
    override fun attachTo(viewGroup: ViewGroup) {
        this.webView.setBackgroundColor(Color.TRANSPARENT)
        this.onHomeShown()
        var layoutParams: ViewGroup.LayoutParams? = this.webView.getLayoutParams()
        if (layoutParams == null) {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The value -1 is MATCH_PARENT, which overrides any size kept in layout params that were
        // reused from an earlier parent.
        layoutParams.width = -1
        layoutParams.height = -1
        viewGroup.addView(this.webView, layoutParams)
    }

    override fun reload() {
        AdScriptInjector.instance.setCachedScript("")
        this.webView.reload()
    }

    /**
     * WebView's active match ordinal starts at 0, so it is shifted to start at 1 and capped at the
     * total. For example, ordinal 2 of 5 posts index 3 of 5. When nothing matches, no event is
     * posted, so the last sticky count stays in place.
     */
    private fun onFindResultReceived(
        activeMatchOrdinal: Int,
        numberOfMatches: Int,
        isDoneCounting: Boolean
    ) {
        if (numberOfMatches > 0) {
            var Index = activeMatchOrdinal
            Index += 1
            if (Index > numberOfMatches) {
                Index = numberOfMatches
            }
            val pages = PagefindSwitch()
            pages.type = "UPDATE_NUM_TYPE"
            pages.index = Index
            pages.allNumCount = numberOfMatches
            EventBus.getDefault().postSticky(pages)
        }
    }

    /**
     * Only the url and the content length go to the host, tagged as coming from the web. The user
     * agent, content disposition and mime type are not passed on.
     */
    private fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (this.uiController != null) {
            this.uiController!!.onDownloadStart(DownloadFrom.WEB, url, contentLength)
        }
    }

    private fun onGestureTouch(
        gd: GestureDetector,
        v: View,
        event: MotionEvent
    ): Boolean {
        return gd.onTouchEvent(event)
    }

    // Resolves the m3u8 url of a page's playlist and registers it as a sniffed video
    @Throws(IOException::class, JSONException::class)
    fun handleVideoPlaylist(pageUrl: String, playlistjson: String) {
        if (HyperWebViewClient.isIgnoredPage(pageUrl)) return
        val playlist = JSONObject(playlistjson)
        val videoUrl = playlist.getString("m3u8_video_url")
        if (VideoSniffer.videos.containsKey(videoUrl)) return

        // The HEAD request follows the url to its final address, and that resolved url becomes the
        // VideoInfo url. Its Content-Type decides the format.
        val res = HeadRequester.request(videoUrl)
        val url = res.realUrl
        val headers = res.headers
        if (headers == null || !headers.containsKey("Content-Type")) return

        val format = MimeTypes.getVideoFormat(url, headers["Content-Type"].toString()) ?: return
        val videoInfo = VideoInfo()
        videoInfo.setUrl(url)
        videoInfo.setFileName(FileNameGenerator.newFileName())
        videoInfo.setVideoFormat(format)
        videoInfo.setSourcePageTitle(playlist.getString("video_title"))
        videoInfo.setSourcePageUrl(pageUrl)
        videoInfo.setIcon(playlist.getString("image_url"))
        // The icon is registered under the same resolved url used as the videos key, so the two
        // lookups stay paired.
        VideoInfo.getIconMap().put(url, videoInfo.getIcon())
        VideoSniffer.videos.put(videoInfo.getUrl(), videoInfo)
        // Posting the page url lets subscribers know that this page now has a sniffed video.
        EventBus.getDefault().post(UrlHolder(pageUrl))
    }

    fun setActionMode(mode: ActionMode?) {
    }

    /**
     * An inner class so that its methods can use webViewClient, context and handleVideoPlaylist
     * from the enclosing engine.
     */
    inner class JsBridge {
        private val gson: Gson = Gson()

        @JavascriptInterface
        fun setCheckedUrl(pageUrl: String) {
            // Marks a page as checked only while it is still the client's current page. This stops
            // a late callback from an earlier page from being recorded.
            if (pageUrl == webViewClient.getCurrentUrl()) {
                webViewClient.getLoadedUrls().add(pageUrl)
            }
        }

        @JavascriptInterface
        fun checkedUrl(pageUrl: String): Boolean {
            // Pages other than the current one always report false, even if they were marked
            // earlier.
            if (pageUrl == webViewClient.getCurrentUrl()) {
                return webViewClient.getLoadedUrls().contains(pageUrl)
            }
            return false
        }
        @JavascriptInterface
        fun getHtmlSource(html: String, charactersets: String) {
        }

        @JavascriptInterface
        fun pushVideoUrl(downloadUrl: String) {
        }

        @JavascriptInterface
        fun onVideoSrcIntercept(pageUrl: String, url: String) {
        }

        @JavascriptInterface
        fun onAudioSrcIntercept(pageUrl: String, url: String) {
        }

        @JavascriptInterface
        fun onVideoSourcesIntercept(pageUrl: String, url: String) {
        }

        @JavascriptInterface
        fun onAudioSourcesIntercept(pageUrl: String, url: String) {
        }

        /**
         * The same pipeline as handleVideoPlaylist, but the stream url is taken from hls.h264.url,
         * found through JsonUtils.findValue. The title and thumbnail come from the "videoEntity"
         * object.
         */
        @JavascriptInterface
        @Throws(IOException::class, JSONException::class)
        fun onXHmsterVideoIntercept(pageUrl: String, playlistjson: String) {
            if (HyperWebViewClient.isIgnoredPage(pageUrl)) return
            val playlist = JSONObject(playlistjson)
            val obj = playlist.getJSONObject("videoEntity")
            val hls = JsonUtils.findValue("hls", playlist) as JSONObject
            val hlsStream = hls.getJSONObject("h264")
            val videoUrl = hlsStream.getString("url")
            if (VideoSniffer.videos.containsKey(videoUrl)) {
                return
            }

            val res = HeadRequester.request(videoUrl)
            val url = res.realUrl
            val headers = res.headers
            if (headers == null || !headers.containsKey("Content-Type")) {
                return
            }
            val format = MimeTypes.getVideoFormat(url, headers["Content-Type"].toString())
            if (format == null) {
                return
            }
            val videoInfo = VideoInfo()
            videoInfo.setUrl(url)
            videoInfo.setFileName(FileNameGenerator.newFileName())
            videoInfo.setVideoFormat(format)
            videoInfo.setSourcePageTitle(obj.getString("title"))
            videoInfo.setSourcePageUrl(pageUrl)
            videoInfo.setIcon(obj.getString("thumbBig"))
            VideoInfo.getIconMap().put(url, videoInfo.getIcon())
            VideoSniffer.videos.put(videoInfo.getUrl(), videoInfo)
            EventBus.getDefault().post(UrlHolder(pageUrl))

        }

        @JavascriptInterface
        @Throws(IOException::class, JSONException::class)
        fun onSpnkBngVideoIntercept(pageUrl: String, playlistjson: String) {
            if (HyperWebViewClient.isIgnoredPage(pageUrl)) return
            val playlist = JSONObject(playlistjson)
            val streamData: JSONObject = playlist.getJSONObject("stream_data")
            val m3u8DataArray = streamData.getJSONArray("m3u8")
            // Only the first m3u8 entry is tried. An empty array registers nothing and posts no
            // event.
            if (m3u8DataArray.length() > 0) {
                val videoUrl = m3u8DataArray.get(0).toString()
                if (VideoSniffer.videos.containsKey(videoUrl)) {
                    return
                }
                val res = HeadRequester.request(videoUrl)
                val url: String = res.realUrl
                val headers = res.headers
                if (headers == null || !headers.containsKey("Content-Type")) {
                    return
                }
                val format = MimeTypes.getVideoFormat(url, headers["Content-Type"].toString())
                if (format == null) {
                    return
                }
                val videoInfo = VideoInfo()
                videoInfo.setUrl(url)
                videoInfo.setFileName(FileNameGenerator.newFileName())
                videoInfo.setVideoFormat(format)
                videoInfo.setSourcePageTitle(playlist.getString("video_title"))
                videoInfo.setSourcePageUrl(pageUrl)
                videoInfo.setIcon(streamData.getString("thumbnail"))
                VideoInfo.getIconMap().put(url, videoInfo.getIcon())
                VideoSniffer.videos.put(videoInfo.getUrl(), videoInfo)
                EventBus.getDefault().post(UrlHolder(pageUrl))
            }
        }

        @JavascriptInterface
        fun onPrnOneVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onPrnHubVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onGimyVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onEromeVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onTkTubeVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onHdSx2VideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onGBingoVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onRdTubeVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onFaceBookVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onPrnTrexVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onYouJzzVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        @Throws(IOException::class, JSONException::class)
        fun onXvdeosVideoIntercept(pageUrl: String, playlistjson: String) {
            // This payload uses the top-level m3u8_video_url, video_title and image_url keys that
            // handleVideoPlaylist expects.
            handleVideoPlaylist(pageUrl, playlistjson)
        }

        @JavascriptInterface
        fun onYouPrnVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        @Throws(IOException::class, JSONException::class)
        fun onXnxVideoIntercept(pageUrl: String, playlistjson: String) {
            // This payload also uses the m3u8_video_url, video_title and image_url keys read by
            // handleVideoPlaylist.
            handleVideoPlaylist(pageUrl, playlistjson)
        }

        @JavascriptInterface
        fun onXvdeosPrnVideoIntercept(pageUrl: String, playlistjson: String) {
        }

        @JavascriptInterface
        fun onEprnerAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
        }

        @JavascriptInterface
        fun onNoodleAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
        }

        /**
         * The event argument is not read. The dialog is shown only when the context leads to a
         * FragmentActivity, and a missing last page url is passed as an empty string.
         */
        @JavascriptInterface
        fun receiveData(event: String, data: String) {
            val activity = ActivityFinder.getFragmentActivity(context)
            if (activity != null) {
                val dialog = AccountInfoDialog()

                dialog.setData(data, webViewClient.getLastPageUrl() ?: "")

                DialogShower.show(dialog, activity.supportFragmentManager)
            }
        }
    }

    companion object {
        /**
         * Grade-to-zoom table shared by all engines. It is filled in each constructor and read by
         * initSettings.
         */
        val zoomLevels: ArrayMap<Int, Float> = ArrayMap<Int, Float>()

    }
}
