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
    fun clearWebState()



    /** 绑定到外部容器 */
    fun attachToContainer(tabContainer: ViewGroup)

    fun setUiController(uiController: DownloadCallback)
    fun setWebViewListener(webViewListener: WebViewListener?)
    fun setVideoContainers(webViewContainer: FrameLayout, videoContainer: FrameLayout)

    fun getWebViewListener(): WebViewListener?
    fun getUiController(): DownloadCallback?

    /** 销毁 */
    fun destroy()


    /** 加载 URL */
    fun loadUrl(url: String)
    fun reload()
    fun goBack()
    fun canGoBack(): Boolean

    /** 获取信息 */
    fun getWebView(): WebView
    fun getUrl(): String?
    fun getTitle(): String?

    /** 设置 Setting 类参数 */
    fun setUserAgent(ua: String)
    fun setProgressBar(progress: Int)

    /** 模式切换 */
    fun setPrivateMode(enabled: Boolean)
    fun setDesktopMode(enabled: Boolean)
    fun setNoImageMode(enabled: Boolean)
    fun setNightMode(enabled: Boolean)

    fun refresh()


}
