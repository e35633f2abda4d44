/*
 * Adapts WebView chrome events to the browser. Progress and titles go to the WebViewListener
 * obtained from the WebEngineController. Titles and icons become sticky EventBus messages for
 * history. Full-screen video swaps visibility between the two containers given to
 * setVideoContainers. setUiController and setVideoContainers should run before events arrive,
 * because every use of them is null-guarded and otherwise does nothing. customViewShowing is set
 * from outside and suppresses history and icon updates while a custom view is shown.
 */
package app.web.chrome

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.navigation.model.UpdateHistroyRecords
import app.shortcut.HistoryRecordFactory
import app.core.AppContextHolder
import app.browser.core.feature.navigation.icon.DownloadIconConfig
import download.bridge.DownloadCallback
import org.greenrobot.eventbus.EventBus
import java.io.File

class HyperChromeClient(
    private val webEngineController: WebEngineController,
    private val context: Context,

    ) : WebChromeClient() {
    private val TAG: String = "HyperChromeClient"

    private var mWebViewListener: WebViewListener? = null

    private var customViewShowing: Boolean = false

    fun setCustomViewShowing(isShowing: Boolean) {
        customViewShowing = isShowing
    }

    private var mUiController: DownloadCallback? = null

    private var mWebViewComponent: FrameLayout? = null
    private var mVideoComponent: FrameLayout? = null

    /**
     * Holds the last record built in onReceivedTitle, so that a repeated notification for the same
     * page within one second can be dropped.
     */
    private var lastTitleHisotryRecord: HistoryRecords? = null

    fun setUiController(uiController: DownloadCallback) {
        mUiController = uiController
    }

    fun setVideoContainers(webViewContainer: FrameLayout, videoContainer: FrameLayout) {
        mWebViewComponent = webViewContainer
        mVideoComponent = videoContainer
    }

    /**
     * 通过调用传递给GeolocationPermissions.Callback的 invoke（）来通知浏览器，该站点是否应可以使用其地理位置 API  。
     * 只要尚未为原点调用callback.invoke（Object，boolean，boolean） ，就可以为相同的原点调用callback.invoke（String，boolean，boolean） 。
     *   在用户更改对网站的默认操作之前，将保持默认操作。 
     *  @param origin 提出要求的站点的源
     * 回调 - 用于为请求设置权限的回调对象
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
            // If the app already holds fine location permission, the origin is allowed without
            // being retained. Otherwise the UI controller decides, and without a controller the
            // request is denied.
            if (PermissionsHelper.hasPermission(AppContextHolder.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                callback?.invoke(origin, true, false)
            } else {
                // 未获得定位权限，交给 UI 控制器处理
                mUiController?.onUrlLoaded(origin, callback) ?: callback?.invoke(origin, false, false)
            }
    }

    /**
     * 让宿主应用程序有机会隐藏自定义视图内容。如果没有自定义视图正在显示，则该方法无效。
     */
    override fun onHideCustomView() {
        // Reverses onShowCustomView: it shows the page container again and empties the video
        // container, so the full-screen view is released.
        mUiController?.onLoadingChanged(false)
        mWebViewComponent?.visibility = View.VISIBLE
        mVideoComponent?.visibility = View.GONE
        mVideoComponent?.removeAllViews()
        super.onHideCustomView()

    }


    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webEngineController.getWebViewListener()?.onProgress(newProgress)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        if (icon == null || view == null || view?.url == null) {
            return
        }else{
            // Icons are cached per page as <url hashCode>.png. If the file already exists, that
            // counts as success and the bitmap is not written again.
            val fileName = "${view?.url.hashCode()}.png"
            val localPath = "${DownloadIconConfig.externalFilesPath}${File.separator}$fileName"
            var ok = if (File(localPath).exists()) true
                else DownloadIconConfig.saveBitmapToImage(icon,DownloadIconConfig.externalFilesPath,fileName)
            // The history update is delayed by one second, and it is skipped when saving failed or
            // while a custom view is showing.
            if (ok && !customViewShowing) {
                AppContextHolder.postDelayed({
                    updateLocalIcon(view,localPath)
                }, 1000L)
            }

        }


    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Titles that are bare URLs, or the homepage file name, are not passed to the listener,
        // but history recording below still uses them.
        if (title != null && !title.startsWith("http://") && !title.startsWith("https://") && title!="hb_homepage.html") {
            webEngineController.getWebViewListener()?.onReceivedTitle(title)
        }

        if (customViewShowing) {
            return
        }
        // Every page except the bundled homepage becomes a history record.
        if (view != null && view.url != null && !(view.url!!.startsWith("file:///android_asset/hb_homepage.html"))) {

            val historyRecord = HistoryRecordFactory.createRecord(title, view.url!!)

            // 如果连续通知的话，过滤掉多余的消息
            if (lastTitleHisotryRecord?.name != null && historyRecord?.name != null) {
                if (lastTitleHisotryRecord?.name.equals(historyRecord?.name, ignoreCase = false)) {
                    if (lastTitleHisotryRecord?.url.equals(historyRecord?.url, ignoreCase = false)) {
                        val limitTime1 = lastTitleHisotryRecord?.create_time
                        val limitTime2 = historyRecord?.create_time
                        if (limitTime1 != null && limitTime2 != null) {
                            // Same name, same URL and creation times less than 1000 ms apart count
                            // as a repeat. For example, times 5000 and 5600 differ by 600, so
                            // nothing is posted, yet the newer record still replaces the last one,
                            // so a steady stream of repeats stays suppressed.
                            if (limitTime2 - limitTime1 < 1 * 1000) {
                                lastTitleHisotryRecord = historyRecord
                                return
                            }
                        }
                    }
                }
            }
            lastTitleHisotryRecord = historyRecord
            if (historyRecord != null) {
                // The record is posted sticky, so a subscriber that registers later still receives
                // the latest record.
                EventBus.getDefault().postSticky(historyRecord)
            }

        }

    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        // A CLOSE_TYPE PagefindSwitch is posted for every touch icon notification, even while a
        // custom view is showing.
        EventBus.getDefault().postSticky(PagefindSwitch().apply { type = "CLOSE_TYPE" })
        if (customViewShowing) {
            return
        }
        AppContextHolder.postDelayed({
            updateIconUrl(view,url) }, 1000L)

    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        mUiController?.onLoadingChanged(true)
        mWebViewComponent?.visibility = View.GONE
        mVideoComponent?.visibility = View.VISIBLE
        // The custom view is added to the video container. onHideCustomView removes it with
        // removeAllViews.
        mVideoComponent?.addView(view)
        super.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        mUiController?.onFilePathsSelected(filePathCallback)
        // Returning true tells WebView that the app handles filePathCallback, which is handed to
        // the UI controller.
        return true
    }



    /**
     * Drops the controller, the containers and the duplicate-title state. customViewShowing keeps
     * its value.
     */
    fun reset() {
        mUiController = null
        mWebViewComponent = null
        mVideoComponent = null
        lastTitleHisotryRecord = null
    }

    companion object {

        /**
         * Both helpers read view.url only when the delayed task runs. If the page navigated during
         * that second, the newer URL is posted with this icon.
         */
        private fun updateLocalIcon(view: WebView?,localIconPath:String) {

            EventBus.getDefault().postSticky(UpdateHistroyRecords().apply {
                type = "UPDATE_LOCAL_ICON_URL"
                url = view?.url
                localIconUrl = localIconPath
            })

        }

        private fun updateIconUrl(view: WebView?,url:String?,) {
            EventBus.getDefault().postSticky(  UpdateHistroyRecords().apply {
                type =  "UPDATE_ICON_URL"
                this.url = view?.url
                iconUrl = url
            })
        }

    }
}
