/*
 * Abstracts a WebView-based engine: state saving and restoring, navigation, find-in-page, display
 * toggles, and the download and listener hooks. HyperChromeClient reads the listener through
 * getWebViewListener for progress and titles. init takes a page container and a video container,
 * the same pair of types that HyperChromeClient switches between for full-screen video.
 */
package app.web.chrome

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import download.bridge.DownloadCallback

// WebEngine 壳类，封装浏览器内核（WebView）
interface WebEngineController {

    /** 保存状态 */
    fun saveState(): Bundle

    /** 恢复状态 */
    fun restoreState(state: Bundle)

    /** 清空 WebView 状态 */
    fun reload()



    /** 绑定到外部容器 */
    fun attachTo(tabContainer: ViewGroup)

    fun setDownloadHost(host: DownloadCallback)
    /**
     * Accepts null. HyperChromeClient null-checks getWebViewListener before every call.
     */
    fun setCallback(webViewListener: WebViewListener?)
    fun init(webViewContainer: FrameLayout, videoContainer: FrameLayout)

    fun getWebViewListener(): WebViewListener?
    fun downloadHost(): DownloadCallback?

    /** 销毁 */
    fun destroy()


    /** 加载 URL */
    fun findAll(text: String)
    fun clearMatches()
    fun goBack()
    fun canGoBack(): Boolean

    /** 获取信息 */
    fun webView(): WebView
    fun currentUrl(): String?
    fun getTitle(): String?

    /** 设置 Setting 类参数 */
    fun load(url: String)
    fun setTextZoom(textZoom: Int)

    /** 模式切换 */
    fun setDesktopMode(enabled: Boolean)
    fun findNext(forward: Boolean)
    fun setIncognito(enabled: Boolean)
    fun setBlockImages(enabled: Boolean)

    fun onHomeShown()


}
