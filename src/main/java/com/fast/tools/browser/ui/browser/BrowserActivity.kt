/*
 * Hosts the browser screen and handles what its web pages ask of the host app. On start it
 * registers for EventBus events, starts a background sync of icon URLs, domain blocks, search
 * history and default bookmarks, and starts the video sniffer server. Downloads from page
 * callbacks, M3U8 events and long-pressed images go through a storage permission check, an
 * optional confirm dialog and an optional interstitial ad before startDownloadTask runs. File
 * chooser and geolocation requests from pages are answered through stored WebView callbacks, each
 * answered once and then cleared. onDestroy stops the sniffers, clears both tab managers and
 * unregisters from EventBus.
 */
package com.fast.tools.browser.ui.browser

import android.Manifest
import android.annotation.TargetApi
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.UploadSearchWordsBean
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.download.createAndSaveFileFromBase64Url
import com.fast.tools.browser.download.extractFileName
import com.fast.tools.browser.download.fileExists
import com.fast.tools.browser.download.getDownloadFileName
import com.fast.tools.browser.download.IMAGE_EXTENTIONS
import com.fast.tools.browser.download.startDownloadTask
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.DownloadPressImageBean
import com.fast.tools.browser.navigation.model.ShowDownloadRed
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.navigation.vm.NavigationVM
import com.fast.tools.browser.ui.DownloadFrom
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.vm.ConfigRepo
import com.fast.tools.browser.vpn.util.BrowserUtil
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import app.browser.core.VideoSniffer
import download.bridge.DownloadCallback
import com.shared.app.browser.dialog.DownloadConfirmDialog
import com.shared.app.browser.dialog.DownloadConfirmListener
import com.shared.app.browser.dialog.LocationPermissionDialog
import com.shared.app.browser.dialog.LocationRationaleListener
import com.shared.app.browser.main.CleanupState
import app.browser.misc.tabs.TabManagerFacade
import com.shared.app.browser.sniffer.SnifferServer
import com.shared.app.browser.sniffer.VideoSnifferHelper
import app.bookmark.data.IconDao
import app.bookmark.data.SearchHistoryDao
import com.shared.app.browser.task.event.M3u8DownloadEvent
import app.task.TaskStub
import app.locale.LocaleUtils
import app.ui.util.ClickDebounce as ClickGuard
import app.core.util.PrefsHelper
import lib.common.app.base.ui.view.ScrollBarUtils
import com.fast.tools.base.widget.dialog.DialogFactory
import com.blankj.utilcode.util.PermissionUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Calendar

/**
 * Open base activity that implements DownloadCallback, so page-level download, file chooser,
 * geolocation and orientation callbacks arrive at the overrides below.
 */
open class BrowserActivity : BaseActivity(), DownloadCallback {

    /**
     * Single-Uri chooser callback, used only on the pre-Lollipop branch of onFileChooserResult,
     * where it is answered and then set back to null.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-Uri chooser callback, kept from onFilePathsSelected until onFileChooserResult
     * answers it. At most one is held at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Created lazily in initData, so a second initData call keeps the existing instance.
     */
    private var navigationVM: NavigationVM? = null
    /**
     * Both sniffer fields stay null until initVideoSniffer has run on the IO dispatcher, which is
     * why onDestroy stops them with ?. calls.
     */
    private var videoSniffer: VideoSnifferHelper? = null
    private var snifferServer: SnifferServer? = null

    override fun getLayoutId(): Int {
        return R.layout.g
    }

    override fun initConfig() {
        super.initConfig()
        // Assigned after super.initConfig(), so this value is the one left in place once the base
        // setup has run.
        defaultConfigEnabled = false
    }

    override fun initData() {
        // Registration must come before any @Subscribe handler below can receive events. onDestroy
        // unregisters to balance it.
        EventBus.getDefault().register(this)
        if (navigationVM == null) {
            navigationVM = NavigationVM()
        }

        // The sync work is launched in AppScopes' scope instead of lifecycleScope, so cancelling
        // the activity's scope does not cancel it. The outer block only starts that job and then
        // calls initVideoSniffer.
        lifecycleScope.launch(Dispatchers.Main) {
            val uinMessage = logTag() + " AuthHelper.uin is " + AuthHelper.uin
            AppScopes.getScope().launch {
                val beforeAuthResult: Boolean = DragUtil.isFirstGetGoodServer(
                    AuthHelper.uin
                )
                val resultMessage = logTag() + " before getResult is " + beforeAuthResult
                // These steps run one after another in the same coroutine, in this order: icon
                // list, domain block list, search history upload, then default bookmarks. A
                // suspend call that does not return delays the steps after it.
                BrowserActivity@ initIconUrlList()
                BrowserActivity@ initDomainBlockList()
                BrowserActivity@ uploadSearchHistory()

                ConfigRepo.createDefBookmarks()
            }
            // This runs as soon as the inner job is launched, without waiting for it.
            // initVideoSniffer moves to Dispatchers.IO itself.
            BrowserActivity@ initVideoSniffer()
        }
        val languageMessage = "getSelectLanguage : " + LocaleUtils.getCurrentLanguageName()

    }

    /**
     * Every direct child of the root receives the same insets, and the listener returns them
     * unchanged, so nothing is consumed at the root.
     */
    override fun initWindowInsets() {
        // 找到你的根容器
        val root = findViewById<FrameLayout>(R.id.fl_browser_root)

        // 监听 WindowInsets 并传递给子 View
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            for (i in 0 until root.childCount) {
                ViewCompat.dispatchApplyWindowInsets(root.getChildAt(i), insets)
            }
            insets
        }
    }

    /**
     * Wraps an ACTION_GET_CONTENT intent for openable content of any MIME type in a chooser.
     * Request code 1111 is how onActivityResult sends the reply to onFileChooserResult.
     */
    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_CHOOSER).apply {
            val fileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            putExtra(Intent.EXTRA_INTENT, fileIntent)
            putExtra(Intent.EXTRA_TITLE, "File Chooser")
        }
        startActivityForResult(intent, 1111)
    }


    /**
     * Uploads anonymous search words that still need syncing, at most once per day of month. For
     * example, if the stored value is 14 and today is the 14th, it returns at once; on the 15th it
     * continues. The date is stored only after a successful upload, so an empty result or a failed
     * upload leads to another attempt on the next initData.
     */
    private suspend fun uploadSearchHistory() {
        val lastupload = PrefsHelper.getInstance()
            .getInt("KEY_SEARCH_WORDS_REPORT_DATE", 0)
        val nowDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (nowDay == lastupload) return
        val searchHistoryDao: SearchHistoryDao = BrowserDB.getInstance().searchHistoryDao()
        val records = searchHistoryDao.queryAnnoymousNeedSync()
        val countMessage = "Local Search words count:" + records.size
        // With no pending records the date is not written, so the next launch on the same day
        // queries again.
        if (records.size <= 0) return
        val uploadSearchWordBean: UploadSearchWordsBean = UploadSearchWordsBean.convert(records.toMutableList())
        val response: BaseResponse<CommonResponse>? =
            DataManager.uploadSearchWords(uploadSearchWordBean)
        // Only a non-null response with code 0 counts as success. It marks the rows as synced and
        // records today's day of month. Any other result leaves both unchanged.
        if (response != null && response.code == 0) {
            searchHistoryDao.updateAllAnnoymousNeedSyncState()
            PrefsHelper.getInstance()
                .putInt("KEY_SEARCH_WORDS_REPORT_DATE", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        }
    }


    //下载图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadPressImageBean(downloadPressImageBean: DownloadPressImageBean) {
        val imagePath = downloadPressImageBean.path
        AppScopes.getScope().launch {
            val fileName = extractFileName(imagePath)
            //判断fileName中是否包含图片格式名
            val suffix = IMAGE_EXTENTIONS.mapNotNull { // 使用集合中的格式
                // 判断后缀在末尾或包含
                when {
                    fileName.endsWith(".$it", ignoreCase = true) -> ".$it"
                    fileName.contains(it, ignoreCase = true) -> it
                    else -> null
                }
            }.maxByOrNull { it.length } ?: ""

            // Worked cases: "photo" with no match becomes "photo.jpg", "a.PNG" becomes "a.png",
            // and "pngfile" with a bare "png" match becomes "pngfile.png".
            val doneUrl = when {// 选择长度最长的后缀
                suffix.isEmpty() -> "$fileName.jpg" // 默认jpg
                suffix.startsWith(".") -> {
                    // endsWith has already matched, so lastIndexOf finds the trailing suffix, and
                    // the rebuilt name equals fileName apart from the case of the suffix.
                    val withoutSuffix = fileName.substring(0, fileName.lastIndexOf(suffix, ignoreCase = true))
                    "$withoutSuffix$suffix"
                }
                else -> "$fileName.$suffix"
            }
            val message = logTag() + " downloadPressImageBean: path is $imagePath name is " + doneUrl
            downloadImageWithPermission(imagePath, doneUrl)
        }
    }

    /**
     * Only request code 1111 is handled here. Every other result goes to the base class.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1111) {
            onFileChooserResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Each branch clears the opposite flag before adding its own, so fullscreen and
     * force-not-fullscreen are never both set. Orientations other than portrait and landscape
     * leave the flags as they are.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        when (config.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    /**
     * The sniffers are stopped before super.onDestroy(). Tabs in both the legacy and new managers
     * are then deleted, and EventBus is unregistered last, so subscribers stay active until
     * teardown ends.
     */
    public override fun onDestroy() {
        snifferServer?.stop()
        videoSniffer?.stop()
        super.onDestroy()
        TabManagerFacade.getLegacyManager().deleteAll(false)
        TabManagerFacade.getNewManager().deleteAll(false)
        EventBus.getDefault().unregister(this)
    }

    /**
     * An M3U8 request from a page goes into the common download flow with an unknown length (0)
     * and preloading turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onM3U8RequestDownload(downloadM3U8Event: M3u8DownloadEvent) {
        executeDownload(
            DownloadFrom.WEB,
            downloadM3U8Event.url,
            0L,
            false
        )
    }

    /**
     * Does nothing while the activity is in the background. In the foreground it tries the
     * interstitial ad and shows the toast whether or not an ad was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartM3U8Download(downloadM3U8StartEvent: TaskStub) {
        if (!isInBackground()) {
            if(BrowserAdUtil.showAd(this,"Ad_video_insert",null,false)){
                // When an observer is added, Lifecycle replays events up to the current state,
                // including an ON_RESUME. The hasPaused guard makes sure only a resume that
                // follows a real pause, such as returning from the ad, removes the observer.
                lifecycle.addObserver(object : LifecycleEventObserver {
                    private var hasPaused = false

                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        // Ignores events from any other lifecycle owner.
                        if (source != this@BrowserActivity) return

                        if (event == Lifecycle.Event.ON_PAUSE) {
                            hasPaused = true
                        } else if (hasPaused && event == Lifecycle.Event.ON_RESUME) {
                            // 用户从后台回来后立即 removeObserver
                            this@BrowserActivity.lifecycle.removeObserver(this)
                        }
                    }
                })
            }
            ToastUtils.showToast(R.string.ag)
        }
    }


    /**
     * Delegates to the tab facade, which stops sniffing on the current tab.
     */
    override fun stopSniffing() {
        TabManagerFacade.stopCurrentSniffing()
    }

    /**
     * Runs on Dispatchers.IO and starts the sniffer server on port 10625, serving the VideoData
     * folder under external storage. It then starts the helper over VideoSniffer's shared task
     * queue and video list. The fields are assigned here on IO and read in onDestroy on the main
     * thread.
     */
    suspend fun initVideoSniffer() {
        withContext(Dispatchers.IO) {
            snifferServer = SnifferServer()
            snifferServer?.start(10625, Environment.getExternalStorageDirectory().toString() + File.separator + "VideoData")
            videoSniffer =
                VideoSnifferHelper(VideoSniffer.taskQueue, VideoSniffer.videos, 5, 1)
            videoSniffer?.start()
        }

    }

    /**
     * Reads the stored update marker, which is 0 when nothing has been stored, fetches icon URLs
     * newer than it into iconDao, and then syncs. The fetch must finish before the sync runs.
     */
    private suspend fun initIconUrlList() {
        val iconDao: IconDao = BrowserDB.getInstance().iconDao()
        val lastUpdateTime = PrefsHelper.getInstance().getLong(
            "REQUEST_ICON_URL_LIST_STARTTIME_KEY",
            0L
        )
        val seqMessage = logTag() + " getIconUrlList: seq is: " + lastUpdateTime

        UploadOrGetServerDataUtil.fetchIconUrlList(lastUpdateTime, iconDao)
        UploadOrGetServerDataUtil.syncIconUrlList(iconDao)
    }

    private suspend fun initDomainBlockList() {
        // The in-memory block list is emptied before the fetch, so it is rebuilt instead of being
        // appended to the entries from an earlier run.
        BrowserUtil.getDomainBlockList().clear()
        val lastUpdateTime = PrefsHelper.getInstance().getLong(
            "REQUEST_DOMAIN_LIST_STARTTIME_KEY",
            0L
        )
        val seqMessage = logTag() + " getDomainBlockList: seq is: " + lastUpdateTime
        UploadOrGetServerDataUtil.fetchDomainBlockList(lastUpdateTime)
        UploadOrGetServerDataUtil.syncDomainBlockList()
    }

    /**
     * Resets the shared cleanup counters each time the activity is created, then applies the
     * scroll bar setting and the window flags.
     */
    override fun onCreate2(bundle: Bundle?) {
        // 重置清理计数
        CleanupState.scanCount = 0
        CleanupState.cleanCount = 0
        ScrollBarUtils.setScrollBarEnabled(scrollBarEnabled)
        window.setFlags(0x1000000, 0x1000000)
    }

    /**
     * Answers any callback still pending with null, so the page's earlier request ends before the
     * new one replaces it and the chooser opens.
     */
    override fun onFilePathsSelected(filePathCallback: ValueCallback<Array<Uri>>) {
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        openFileChooser()
    }

    @TargetApi(21)
    private fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: Uri?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = (if (data == null || resultCode != RESULT_OK) null else data.data)
            uploadMessage?.onReceiveValue(result)
            uploadMessage = null
        } else {
            val results: Array<Uri>?
            val dataString = data?.dataString
            if (resultCode == RESULT_OK && dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            } else {
                results = null
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    /**
     * Locks the orientation to match the requested mode and adds fullscreen in both cases. A later
     * onConfigurationChanged adjusts the flags for the new orientation.
     */
    override fun onLoadingChanged(landscape: Boolean) {
        setRequestedOrientation(if (!landscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Returns without a dialog if the activity is finishing or destroyed. Any exception while
     * building or showing the dialog is caught, and then nothing is downloaded.
     */
    private fun showDownloadConfirm(
        from: DownloadFrom,
        name: String,
        downloadUrl: String,
        contentLength: Long,
        preloadM3U8: Boolean
    ) {
        try {
            if (isFinishingOrDestroyed()) return
            val downloadConfirmDialog = DownloadConfirmDialog()
            downloadConfirmDialog.configure(
                from,
                downloadUrl,
                name,
                contentLength,
                object :
                    DownloadConfirmListener {
                    // Confirm starts the download with the name returned by the dialog; cancel
                    // downloads nothing.
                    override fun onConfirm(view: View?, fileName: String) {
                        startVideoDownload(fileName, downloadUrl, preloadM3U8)
                    }

                    override fun onCancel(view: View?, fileName: String) {
                    }
                })
            downloadConfirmDialog.show(supportFragmentManager, "javaClass")
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses the video detection dialog if one is open. Names ending in "m3u8" skip the
     * interstitial and toast. Every other name tries the ad, using the same self-removing observer
     * as onStartM3U8Download, before the download task is started with the browser root as its
     * view.
     */
    private fun startVideoDownload(name: String, url: String, preloadM3U8: Boolean) {
        HoldAllUtils.getVideoDetectionDialog()?.dismissAllowingStateLoss()
        //下载时显示插屏广告
        if(!name.endsWith("m3u8")){
            if(BrowserAdUtil.showAd(this,"Ad_video_insert",null,false)){
                lifecycle.addObserver(object : LifecycleEventObserver {
                    private var hasPaused = false

                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (source != this@BrowserActivity) return

                        if (event == Lifecycle.Event.ON_PAUSE) {
                            hasPaused = true
                        } else if (hasPaused && event == Lifecycle.Event.ON_RESUME) {
                            // 用户从后台回来后立即 removeObserver
                            this@BrowserActivity.lifecycle.removeObserver(this)
                        }
                    }
                })
            }
            ToastUtils.showToast(R.string.ag)
        }

        val normalUrl = url
        startDownloadTask(this, normalUrl, name, findViewById<FrameLayout>(R.id.fl_browser_root), preloadM3U8)
    }

    /**
     * Handles a page's geolocation request. If "is_first_open_url" is true, or the origin is null,
     * or a preference keyed by the origin string is true, the request is denied at once. Otherwise
     * a rationale dialog is shown, and any failure to show it also denies the request.
     */
    public override fun onUrlLoaded(url :String?, callback: GeolocationPermissions.Callback?) {
        if (PrefsHelper.getInstance().getBoolean("is_first_open_url", false)) {
            callback?.invoke(url, false, false)
            return
        }
        val origin = url
        val permissionMessage = "HyperChromeClient  browseractivity  requestLocationPermission origin = $origin"

        if (!PrefsHelper.getInstance()
                .getBoolean(origin, false) && origin != null
        ) {
            try {
                val locationPermissionDialog = LocationPermissionDialog()
                locationPermissionDialog.configure(origin,
                    LocationPermissionListener(origin, this@BrowserActivity, callback))
                val fm = supportFragmentManager
                locationPermissionDialog.show(fm, "javaClass")
            } catch (iException: Exception) {
                callback?.invoke(origin, false, false)
            }
        } else {
            callback?.invoke(origin, false, false)
        }
    }

    /** 在协程中执行实际的下载检查和启动逻辑 */
    private fun executeDownload(from: DownloadFrom, url: String, contentLength: Long, preload: Boolean) {
        // Each call starts a new MainScope, so the work runs on the main thread and is not tied to
        // the activity's lifecycle. Data URLs are saved directly and skip the checks below.
        MainScope().launch {
                // 优先处理 data: base64 URL
               if (url.startsWith("data:")) {
                   createAndSaveFileFromBase64Url(url)
                   return@launch
               }

            val urlMessage = logTag() + " executeDownload: url is $url"
            val fileName = getDownloadFileName(url)
            val nameMessage = "getDownloadFileName  = $fileName"
            val tagMessage = logTag() + " executeDownload: getDownloadFileName is $fileName"
            var preloadM3U8 = preload
            //本地文件
            if (url.startsWith("file://") && fileName.endsWith("m3u8")) {
                preloadM3U8 = false
            }
            val fileExistsResult = fileExists(url)
            // With an existing file and "redownload_tip" false, a non-preloaded download shows the
            // confirm dialog. When "redownload_tip" is true, or a preloaded .m3u8 is involved, the
            // download starts directly. Missing files follow the same rule using "download_tip".
            if (fileExistsResult) {
                //显示重新下载的提示
                if (!(PrefsHelper.getInstance()
                        .getBoolean("redownload_tip", false) || (preloadM3U8 && (fileName.endsWith("m3u8"))))
                ) {
                    showDownloadConfirm(
                        from,
                        fileName,
                        url,
                        contentLength,
                        preloadM3U8
                    )
                } else {
                    // Before a direct start, the red-dot flag is stored and ShowDownloadRed is
                    // posted, so the download entry shows a marker.
                    PrefsHelper.getInstance().putBoolean("SHOW_DOWNLOAD_RED_POINT_KEY", true)
                    EventBus.getDefault().post(ShowDownloadRed())
                    startVideoDownload(fileName, url, preloadM3U8)
                }
            } else {
                if (!(PrefsHelper.getInstance()
                        .getBoolean("download_tip", false) || (preloadM3U8 && (fileName.endsWith("m3u8"))))
                ) {
                    showDownloadConfirm(from, fileName, url, contentLength, preloadM3U8)
                } else {
                    PrefsHelper.getInstance().putBoolean("SHOW_DOWNLOAD_RED_POINT_KEY", true)
                    EventBus.getDefault().post(ShowDownloadRed())
                    startVideoDownload(fileName, url, preloadM3U8)
                }


            }
        }


    }

    override fun onDownloadStart(
        from: DownloadFrom,
        url: String,
        contentLength: Long) {
        if(ClickGuard.isFastClick())return
        if((url.startsWith("http") || url.startsWith("https") || url.startsWith("data:") || url.startsWith("file://")).not())return
        try {
            if (isFinishingOrDestroyed()) return

            // The callback may arrive with a null result, and then nothing happens.
            CleanPermissionHelper.requestStoragePermission(
                this@BrowserActivity,
                object : CleanPermissionHelper.PermissionCallback {
                    override fun onResult(permissionResult: Permission?) {
                        permissionResult?.let { result ->

                            if (result.granted) {
                                // ✅ 权限允许，继续下载逻辑
                                executeDownload(from, url, contentLength, true)
                            } else {
                                // Nothing more happens when result.shouldShowRequestPermissionRationale is true, on Android R or
                                // later, or when the activity is finishing or destroyed. The
                                // confirm dialog appears only below R.
                                if (result.shouldShowRequestPermissionRationale) {
                                    return@let
                                }

                                val version = Build.VERSION.SDK_INT
                                if (version >= Build.VERSION_CODES.R ||
                                    isFinishing || isDestroyed
                                ) {
                                    return@let
                                }

                                DialogFactory.showConfirm(
                                    this@BrowserActivity,
                                    getString(R.string.mw),
                                    getString(R.string.a47),
                                    R.string.a3p,
                                    R.string.yr,
                                    { dialog: DialogInterface?, _ ->
                                        dialog?.dismiss()
                                        PermissionUtils.launchAppDetailsSettings()
                                        // After the user is sent to app settings, the storage
                                        // check is tied to the activity lifecycle, and the
                                        // download is retried only if permission is granted by
                                        // then.
                                        CleanPermissionHelper.bindStorageCheckToLifecycle(this@BrowserActivity) { granted ->
                                            if (granted) {
                                                executeDownload(from, url, contentLength, true)
                                            }
                                        }

                                    },
                                    { dialog: DialogInterface?, _ -> dialog?.dismiss() }
                                ).show()

                            }
                        }

                    }
                }
            )

        } catch (iException: Exception) {
        }

    }


    /**
     * When result.granted is true, the image download starts with preloading off. In every other case
     * nothing happens.
     */
    fun downloadImageWithPermission(path: String, name: String) {
        CleanPermissionHelper.requestStoragePermission(
            this@BrowserActivity,
            object : CleanPermissionHelper.PermissionCallback {
                override fun onResult(permissionResult: Permission?) {
                    permissionResult?.let { result ->

                        if (result.granted) {
                            // ✅ 权限允许，继续下载逻辑
                            val message = logTag() + " downloadPressImageBean: path is " + path + " name is " + name
                            // Image downloads always start with preloading off and use the browser
                            // root view, the same as video downloads.
                            startDownloadTask(
                                this@BrowserActivity,
                                path,
                                name,
                                findViewById<FrameLayout>(R.id.fl_browser_root),
                                false
                            )
                        } else {
                            if (result.shouldShowRequestPermissionRationale) {
                                return@let
                            }

                        }
                    }

                }
            }
        )
    }


    /**
     * Connects the location rationale dialog to the runtime permission request and the page's
     * geolocation callback. A null callback means the page is never answered.
     */
    class LocationPermissionListener(
        private val url: String, private val activity: BrowserActivity,
        private val callback: GeolocationPermissions.Callback? = null,
    ) :
        LocationRationaleListener {
        override fun onClick(view: View?) {
            val builder = StringBuilder()
            builder.append("BrowserActivity RationaleListener  requestLocationPermission = ")
            builder.append(url)
            val message = builder.toString()

            // 为当前 Activity 创建权限请求实例
            val permissionRequester = RxPermissions(activity)

            // requestEachCombined emits one combined Permission for both location permissions,
            // which counts as granted only when every permission in the request is granted.
            permissionRequester
                .requestEachCombined(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
                .subscribe { permissionResult ->
                    // 处理权限申请结果
                    applyLocationPermission(url, permissionResult)
                }
        }

        /**
         * Denies the request without storing anything, so the dialog appears again the next time
         * this origin asks.
         */
        override fun onDenied(view: View?) {
            callback?.invoke(url, false, false)
        }

        /**
         * 处理定位权限申请结果
         */
        private fun applyLocationPermission(url: String, permissionResult: Permission) {
            // When neither granted nor shouldShowRequestPermissionRationale is set, the URL is stored as true, so onUrlLoaded never prompts
            // for it again.
            if (!(permissionResult.granted || permissionResult.shouldShowRequestPermissionRationale)) {
                PrefsHelper.getInstance().putBoolean(url, true)
            }
            // The page's request is answered with the result, granted or not.
            callback?.invoke(url, permissionResult.granted, false)
        }

    }

}
