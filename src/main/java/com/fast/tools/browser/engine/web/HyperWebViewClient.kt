package com.fast.tools.browser.engine.web

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatDelegate
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import device.info.FileUtils
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.vpn.util.BrowserUtil

import app.core.AppContextHolder
import app.browser.core.VideoSniffer
import app.web.chrome.AdScriptInjector
import app.web.chrome.WebEngineController
import app.browser.core.feature.sniffer.media.MediaFileTypes
import app.browser.videosniffer.VideoConfigParser
import app.browser.sniffer.task.VideoTask
import app.browser.cleanup.WebErrorHandler
import app.browser.misc.tabs.TabManagerFacade
import app.browser.core.stats.StatsTracker
import app.browser.core.stats.event.LoadTimeEvent
import daemon.util.DaemonLog
import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.Collections
import java.util.Locale

/**
 * WebViewClient subclass that handles browser callbacks.
 */
class HyperWebViewClient(private val navigationCallback: WebEngineController?) : WebViewClient() {
    private var tag: String = "HyperWebViewClient"
    /**
     * Holds the previous page for onUrlChanged. onPageFinished overwrites it only after that
     * callback, and revealPage also sets it.
     */
    private var lastPageUrl: String? = ""
    /**
     * This class only reads and clears the set, so its entries come from callers of getLoadedUrls.
     * onPageFinished injects the URL scan only for a finished URL not in the set.
     */
    private var loadedUrls = HashSet<String>()
    /**
     * The set is synchronized because both resource hooks add to it from different threads. add()
     * returning false is what drops a repeated URL.
     */
    private var detectedUrls: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())//加载过的resource ,防止多次拦截
    private var mVdoAdUrlHosts = arrayListOf("pornone.com/vid", "pornone.com", "pornone.com/vid")
    private var mBlockResponse: WebResourceResponse = WebResourceResponse("text/plain", "utf-8", null)
    /**
     * Set at each non-home page start and set to null once reported, so one load is reported at
     * most once.
     */
    private var loadStartTime: Long? = -1
    /**
     * Volatile because shouldInterceptRequest reads it off the UI thread while onPageStarted
     * writes it.
     */
    @Volatile
    private var currentUrl: String? = null
    @Volatile
    private var currentHost: String? = null

    /**
     * Returns the live set, not a copy, so callers' additions change what onPageFinished sees.
     */
    fun getLoadedUrls(): HashSet<String> {
        return loadedUrls
    }

    fun getCurrentUrl(): String? {
        return currentUrl
    }

    fun getLastPageUrl(): String? {
        return lastPageUrl
    }

    companion object {
        /** Pages on the VPN/proxy list are not sniffed. */
        fun isIgnoredPage(pageUrl: String): Boolean = isVpnDomain(android.net.Uri.parse(pageUrl).host)

        /**
         * Matching is a lowercase substring test in either direction, and only entries with type 1
         * count. For example, host "video.example.org" matches an entry "example.org" of type 1
         * and returns true. The same entry with type 0 is passed over, and the result is false
         * unless a later entry matches. A null host gives false.
         */
        fun isVpnDomain(host: String?): Boolean {
            if (host == null) return false
            val newHost = host.lowercase(Locale.getDefault())
            val whiteList = BrowserUtil.getVPNList()
            for (data in whiteList){
                val newDomain = data.domain.lowercase(Locale.getDefault())
                if (newHost.contains(newDomain) || newDomain.contains(newHost)) {
                    if (data.type == 1) {//是否需要挂代理 1、需要代理 0 不需要需要代理
                        return true
                    }
                }
            }
            return false
        }
    }
    /**
     * Refreshes currentHost from the page URL, then queues each audio-suffixed resource once per
     * page. detectedUrls is shared with shouldInterceptRequest, so a URL queued by either hook is
     * not queued again by the other.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        url?.let {musicUrl->
            // 使用弱引用包装任务队列
            val weakQueue = WeakReference(VideoSniffer.taskQueue)
            val activityDetectTaskUrlList = weakQueue.get()
            // 根据当前页面地址更新 host
            if (currentUrl != null) {
                val currentUri = android.net.Uri.parse(currentUrl)
                currentHost = currentUri.host ?: ""
            }
            if (!isVpnDomain(currentHost)) {
                // 优先拦截无用资源
                if (interceptUrl(musicUrl, view)) {
                    // super still runs on this early exit, so the base behaviour is kept.
                    super.onLoadResource(view, url)
                    return
                }

                // 提取后缀并判定是否为音乐资源
                val fileType = FileUtils.geFileSuffix(musicUrl)
                // 仅当是音乐且未探测过时才加入队列
                if (activityDetectTaskUrlList != null && MediaFileTypes.isAudio(fileType)) {
                    if (detectedUrls.add(musicUrl)) {
                        val videoTask = VideoTask(musicUrl, musicUrl, "currentTitle")
                        activityDetectTaskUrlList.add(videoTask)
                    }
                }
            }
        }
        super.onLoadResource(view, url)
    }


    /**
     * Reached only through interceptUrl's posted runnable, so the script scan runs on the UI
     * thread.
     */
    private fun runWithUrl(view: WebView, url: String) {
        AdScriptInjector.scanPlaylists(view, url)
    }

    /**
     * Posted from shouldInterceptRequest for each new request URL that has no file suffix.
     */
    fun finishView(view: WebView) {
        AdScriptInjector.injectUrlScan(view)
    }

    /**
     * Both overloads go through shouldOverrideLoading. A true result stops the WebView from
     * loading the URL itself; otherwise the base class decides.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return shouldOverrideLoading(view, url) || super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return shouldOverrideLoading(view, url) || super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * 拦截一些无用的链接，包括视图资源等
     */
    fun interceptUrl(url: String, webView: WebView?): Boolean {

        if (currentUrl == null){
            return false
        }
        when {
            url.contains("fbcdn.net/v/") && url.contains(".mp4?") || url.contains("pornone.com/vid") || url.contains("pornone.com") || url.contains("pornone.com/vid") -> {
                // Posted because shouldInterceptRequest calls this from a worker thread and
                // WebView methods need the UI thread.
                webView?.post {
                    runWithUrl(webView, url)
                }
                return true
            }

            //Vimeo 解析
            url.contains("player.vimeo.com") && url.contains("/config") -> {
                VideoConfigParser.parseConfig(url)
                return true
            }

            //过滤xnxx
            url.contains("xnxx.com") -> {
                return true
            }

            currentUrl?.contains("xhamster") == true -> {
                return true
            }
            url.contains("xnxx-cdn.com") -> {
                return true
            }

            //过滤x视频
            url.contains("xhamster") -> {
                return true
            }

            url.contains("xhday.com") -> {
                return true
            }
            url.contains("xvideos") -> {
                return true
            }

            //过滤ph视频
            url.contains("pornhub") -> {
                return true
            }
            url.contains("phncdn") -> {
                return true
            }

            //过滤sp视频
            url.contains("spankbang") -> {
                return true
            }


            else -> return false
        }
    }


    /**
     * onUrlChanged must run before lastPageUrl is overwritten below, or it would receive the new
     * URL twice.
     */
    override fun onPageFinished(view: WebView, url: String) {
        navigationCallback?.getWebViewListener()?.onUrlChanged(lastPageUrl, url)

        // For example, a start at 10000 ms and a finish at 12350 ms report 2350 ms. Clearing the
        // start time keeps later finish callbacks for the same load from reporting again.
        if (loadStartTime != null){
            if ("file:///android_asset/hb_homepage.html" != url) {//主页不用统计加载速度。
                val loadingUrlTime = SystemClock.elapsedRealtime() - loadStartTime!!
                loadStartTime = null
                StatsTracker.report(LoadTimeEvent(loadingUrlTime))
            }
        }

        //注入广告脚本
        AdScriptInjector.injectAdScript(view)

        lastPageUrl = url

        if (!loadedUrls.contains(url)){
            AdScriptInjector.injectUrlScan(view)
        }

        //避免闪动，调用后再显示网页
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppContextHolder.postDelayed(Runnable {
                showView(view)
            }, 200)
        } else {
            view.visibility = View.VISIBLE
        }
    }


    fun showView(view: WebView){
        view.visibility = View.VISIBLE
    }

    /**
     * Each start first drops extra sibling views and posts a sticky CLOSE_TYPE switch event. The
     * home page returns early and keeps the timer, sets and queue untouched.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        removeExtraViews(view)
        val switch = PagefindSwitch()
        switch.type = "CLOSE_TYPE"
        EventBus.getDefault().postSticky(switch)

        if (url == "file:///android_asset/hb_homepage.html"){//主页另外处理
            currentUrl = url
            navigationCallback?.getWebViewListener()?.onShowHome(url)
            return
        }
        loadStartTime = SystemClock.elapsedRealtime()

        currentUrl = url
        // Clearing the sets and the queue lets the same resources be sniffed again on the new
        // page.
        loadedUrls.clear()
        detectedUrls.clear()
        VideoSniffer.taskQueue.clear()


        navigationCallback?.getWebViewListener()?.onPageStarted(url)

        //执行延迟任务，避免闪动，调用后再显示网页
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            view.visibility = View.INVISIBLE
        }

        // Fallback reveal after 3 seconds. revealPage acts only if the view is still INVISIBLE.
        AppContextHolder.postDelayed(Runnable {
            revealPage(view, this, url)
        }, 3000)
        DaemonLog.log("HyperWebViewClient", "onPageStarted url " + url)

    }


    /**
     * This overload shows errors only below Android M. The request-based overload covers M and
     * later for main-frame failures only, so each error is shown once.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showError(view, errorCode, description)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        if (request?.isForMainFrame == true) {
            val errorCode = error?.errorCode
            val errorDescription = error?.description?.toString()
            showError(view, errorCode, errorDescription)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // A null view returns without calling super; otherwise the base class handles the error.
        view ?: return
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Every path returns the base result, so requests are observed and never replaced. The page
     * host comes from currentUrl, or from the request itself when no page has started.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val urlString = request?.url
        if (urlString != null) {
            val urlStr = urlString.toString()
            val fileType = FileUtils.geFileSuffix(urlStr)

            // 当前页面的地址，为空时取请求的url
            val currentUri = if (currentUrl != null) android.net.Uri.parse(currentUrl) else urlString

            // Checking and clearing under the set's lock keeps a host switch from interleaving
            // with other synchronized access to detectedUrls.
            synchronized(detectedUrls) {
                if (currentHost != currentUri.host) {
                    detectedUrls.clear()
                    currentHost = currentUri.host
                }
            }

            if (isVpnDomain(currentHost)) {
                return super.shouldInterceptRequest(view, request)
            }

            // 仅在发现新 URL 时才进行规则匹配
            if (detectedUrls.add(urlStr)) {

                if (fileType.isEmpty() && view != null){
                    view.post {
                        finishView(view)
                    }
                }

                if (interceptUrl(urlStr, view)) {
                    return super.shouldInterceptRequest(view, request)
                }

                if (MediaFileTypes.isAudio(fileType)) {
                    // The task records the page URL. currentUrl.toString() yields the text "null"
                    // when no page has started.
                    val videoTask = VideoTask(urlStr, currentUrl.toString(), "currentTitle")
                    VideoSniffer.taskQueue.add(videoTask)
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * An empty body, so the base class implementation is never called.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
    }


    fun shouldOverrideLoading(view: WebView, url: String): Boolean {
        DaemonLog.log("HyperWebViewClient", " shouldOverrideLoading   url = $url")
        return handleUrlLoading(view, url, null)
    }


    fun handleUrlLoading(view: WebView, url: String, headerMap: Map<String, String>?):Boolean {
        try {
            var intent: Intent
            if (url.startsWith("intent://")) {
                try {

                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.selector = null
                    }
                    val resolves =
                        AppContextHolder.getInstance().context.packageManager.queryIntentActivities(
                            intent,
                            0
                        )
                    if (resolves.size > 0) {
                        AppContextHolder.getInstance().context.startActivity(intent)
                    }
                    return true
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            }

            // If this client's controller is not the current tab, the URL is swallowed. A failed
            // launch also returns true.
            if (!url.startsWith("http")) {//判断系统原生intent协议
                val currentWebView=TabManagerFacade.getTabViewAt(TabManagerFacade.getCurrentIndex())
                if(currentWebView!=navigationCallback){
                   return true
                }
                try {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    AppContextHolder.getInstance().context.startActivity(intent)
                    return true
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



        // Reached by http-prefixed URLs and after caught exceptions. Network URLs return false
        // here, so the WebView loads them.
        if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)
            && !URLUtil.isAboutUrl(url) && !URLUtil.isDataUrl(url)
            && !URLUtil.isJavaScriptUrl(url)
        ) {
            view.stopLoading()
            return true
        }
        return false
    }

    /**
     * The handler gets a reload of the same view as its retry action.
     */
    fun showError(view: WebView?, errorCode: Int?, description: String?) {
        val webErrorHandler = WebErrorHandler()
        webErrorHandler.handleError(view, errorCode, description) {
            view?.reload()
        }
    }

    /**
     * Inside a SwipeRefreshLayout the grandparent is used. Every child except the one at index 0
     * is removed.
     */
    fun removeExtraViews(view: WebView) {
        val parent = if (view.parent is SwipeRefreshLayout) {
            view.parent.parent
        } else {
            view.parent
        }
        if (parent is ViewGroup) {
            parent.takeIf { it.childCount > 1 }?.let {
                parent.removeViews(1, parent.childCount - 1)
            }
        }
    }

    /**
     * lastPageUrl is set only when the page was still hidden and is revealed here.
     */
    private fun revealPage(view: WebView, client: HyperWebViewClient, url: String){
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
            client.lastPageUrl = url
        }
    }

    
}
