/*
 * MainActivity is the browser's main screen. On start, initData sets up ads and turns push or
 * notification extras into a numeric route mode that switches tabs. It also opens any data URI in
 * a new tab, schedules an update check and a delayed sync, and then runs a prompt chain that stops
 * at the first dialog reporting it was shown. The prompts are rate-limited by PrefsHelper counters
 * and time stamps, and the chain runs again on resume, on new intents and on EventBus events. The
 * routedFromIntent and pendingRouteMode fields pass routing results to the prompt chain and to the
 * tab pages, which read the route and then consume it.
 */
package com.fast.tools.browser.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.ad.BrowserAdUtil
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.baseui.dialog.RequestNotiPermissionDialog
import com.fast.tools.baseui.dialog.ReviewDialog
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.AuthModel
import com.fast.tools.browser.data.model.FeedbackModel
import com.fast.tools.browser.data.model.Login
import com.fast.tools.browser.data.model.LoginOut
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.navigation.model.OpenNewsTab
import com.fast.tools.browser.navigation.model.OpenNovelTab
import com.fast.tools.browser.navigation.model.OpenSettingPage
import com.fast.tools.browser.navigation.model.QuitApp
import com.fast.tools.browser.navigation.model.QuitLogin
import com.fast.tools.browser.navigation.model.RestartApp
import com.fast.tools.browser.navigation.model.ScrollTop
import com.fast.tools.browser.navigation.model.SendNetError
import com.fast.tools.browser.navigation.model.ShowHoldAllBean
import com.fast.tools.browser.navigation.model.ShowQuitSetDefalutBrowser
import com.fast.tools.browser.navigation.model.ShowRequestPermission
import com.fast.tools.browser.navigation.model.ShowSetDefaultBrowser
import com.fast.tools.browser.navigation.model.SyncAllData
import com.fast.tools.browser.service.NotifyService
import com.fast.tools.browser.sync.SyncData
import com.fast.tools.browser.ui.browser.BrowserActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.browser.TabSwitcherFragment
import com.fast.tools.browser.ui.browser.BrowserTabHostFragment
import com.fast.tools.browser.ui.novel.NovelTabFragment
import com.fast.tools.browser.ui.settings.SettingActivity
import com.fast.tools.browser.ui.user.UserManagerActivity
import com.fast.tools.browser.utils.AppUpdateUtil
import com.fast.tools.browser.utils.DeepLinkUtil
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.vpn.util.BrowserUtil
import com.fast.tools.browser.weather.WeatherDetailActivity
import app.core.ad.track.AdEventTracker
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import base.fragment.BaseFragment as BasePageFragment
import app.lib.core.ui.helper.ReviewHelper
import app.base.util.ToastUtils
import app.lib.core.browser.tips.UpdateTipHelper
import app.dialog.UpdateDialog
import app.shortcut.ShortcutHelper2
import app.lib.core.browser.tools.DefaultBrowserHelper
import app.browser.cleanup.DialogManager
import app.weather.time.TimeFormatter
import app.browser.misc.tabs.TabManagerFacade
import browser.dialogs.BrowserDialogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BrowserActivity(), ReviewDialog.FeedbackListener {

    /**
     * Created lazily in initData and reused, so checkAppUpdate can check isVisible and avoid
     * showing a second copy.
     */
    private var updateDialog: UpdateDialog? = null
    /**
     * Set by the RestartApp subscriber on an EventBus background thread; once true, checkAppUpdate
     * returns at once. Nothing in this class resets it.
     */
    private var appRestarting: Boolean = false
    /**
     * Time of the last back press that showed the quit toast; the initial 0 makes the first press
     * always show the toast.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Built once; the permission callback is attached only at creation, so later calls reuse the
     * same dialog and callback.
     */
    private var notiPermissionDialog: RequestNotiPermissionDialog? = null
    /**
     * Set to true when routeByPushType finds a nonzero mode, and never set back to false here;
     * while true, initData and onNewIntent skip the permission and default-browser prompts.
     */
    private var routedFromIntent: Boolean = false
    private var historyRecordsVM: HistoryRecordsVM? = null

    /**
     * -1 means no route. routeByPushType stores the mode here for the tab pages to read;
     * consumePendingIntent then removes the matching intent extras.
     */
    var pendingRouteMode: Int = -1

    /** True while the current tab shows the built-in home page. */
    val isHomeShown: Boolean
        get() = TabManagerFacade.getLastTab()?.tab?.isPersistent() == true

    /** The current tab; the main tab is the browser tab (the novel tab is not). */
    class TabState(val isMainTab: Boolean)

    /**
     * Null when TabManagerFacade has no last tab; onBackPressed treats null the same as not being
     * on the main tab.
     */
    val tabState: TabState?
        get() = TabManagerFacade.getLastTab()?.let { TabState(it.tab is BrowserTabFragment) }
    /**
     * Only the first onResume reads the shortcut extras; onNewIntent handles later shortcut
     * launches.
     */
    private var firstResume: Boolean = true
    private var shouldDelayInit: Boolean = true

    /**
     * The order matters. routeByPushType must run before the prompt chain below because it sets
     * routedFromIntent, which decides whether any prompt is shown at all.
     */
    override fun initData() {
        super.initData()
        BrowserAdUtil.initAd(this)
        routeByPushType(intent)
        openUrlFromIntent(intent)
        if (null == updateDialog) {
            updateDialog = UpdateDialog()
        }
        if (null == historyRecordsVM) {
            historyRecordsVM = HistoryRecordsVM()
        }
        if (shouldDelayInit) {
            // The update check is posted 2000 ms later, so it runs after the first screen has been
            // set up.
            AppContextHolder.postDelayed({ checkAppUpdate() }, 2000)
            shouldDelayInit = true
        }
        // MainScope is not tied to this activity's lifecycle, so the sync still runs 3000 ms later
        // even if the activity is gone by then; it runs only when AuthHelper reports non-empty
        // auth data.
        MainScope().launch {
            delay(3000)
            if (!AuthHelper.isEmpty()) {
                SyncData.syncAllData("OPEN_APP_SYN_TYPE")
            }
        }
        ShortcutHelper2.updateShortcuts(this)
        BrowserUtil.refresh();
        BrowserUtil.initialize()

        // Prompt priority: a pending deep link comes first, then the notification-permission
        // request, then the default-browser request. Each step runs only when the step before it
        // returned false.
        if (!routedFromIntent) {
            if (!handleDeepLink()) {
                if (!showRequestNotiPermissionDialog()) {
                    showSetDefaultBrowserDialog()
                }
            }
        }

        startNotifyService()

        // The ad event flush happens last, after routing and prompts have queued their events.
        AdEventTracker.flush()
    }


    /**
     * Runs only when not restarting, when the network is connected, and when no update dialog is
     * visible. The version request runs in lifecycleScope, so it is cancelled when the activity is
     * destroyed, and a null result does nothing.
     */
    fun checkAppUpdate() {
        if (appRestarting) return
        if (!NetworkUtils.isConnected()) {
            return
        }
        if (updateDialog?.isVisible == true) return
        lifecycleScope.launch(Dispatchers.Main) {
            AppUpdateUtil.checkVersion()?.let {
                val update = it.update
                val newVersion = it.update_info
                // An update value of 1 means a newer version exists. The red-point flag set here
                // is cleared again in the else branch when there is none.
                if (1 == update) {
                    PrefsHelper.getInstance().putBoolean(
                        "update_is_show_red_point",
                        true
                    )
                    // A remind_type of 1 shows the update tip, passing the force flag. Any other
                    // remind_type clears a tip left from an earlier check.
                    if (newVersion?.remind_type == 1) {
                        newVersion?.let {
                            UpdateTipHelper.show(0, it.force_update)
                        }
                    } else {
                        UpdateTipHelper.clear()
                    }
                    //这个版本用户主动跳过不在提醒了
                    val ignoreVersionIds =
                        PrefsHelper.getInstance().getStringSet("ignore_version")
                    // A skipped version is not offered again only when it is optional. For
                    // example, version_id 42 with force_update 0 and "42" in ignore_version shows
                    // no dialog, but the same id with force_update 1 still shows the dialog.
                    if (newVersion != null && newVersion.force_update == 0 && ignoreVersionIds.contains(
                            newVersion.version_id.toString()
                        )
                    ) {
                    } else {
                        newVersion?.let {
                            updateDialog?.versionInfo = it
                            updateDialog?.show(
                                supportFragmentManager,
                                UpdateDialog::class.java.name
                            )
                        }
                    }
                } else {
                    UpdateTipHelper.clear()
                    PrefsHelper.getInstance().putBoolean(
                        "update_is_show_red_point",
                        false
                    )
                }
            }
        }
    }

    /**
     * 启动通知服务
     */
    fun startNotifyService() {
        // The isRunning guard avoids a second start request. startService can throw, for example
        // IllegalStateException when a background start is refused on newer Android versions; that
        // error is swallowed and the service stays stopped.
        if (!NotifyService.isRunning) {
            try {
                val intent = Intent(this, NotifyService::class.java)
                startService(intent)
            } catch (e: Exception) {
                // 忽略启动错误
            }
        }
    }


    /**
     * Refresh TabSwitcherFragments
     */
    fun refreshTabSwitcher() {
        // Only fragments directly in supportFragmentManager are checked; switchers nested in child
        // managers are not refreshed here.
        try {
            for (f in supportFragmentManager.fragments) {
                if (f.isAdded && f is TabSwitcherFragment) {
                    f.refreshTabTitle()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // State is intentionally not saved
    }


    /**
     * Drops the route extras of the launch intent once a tab page has read pendingRouteMode, so a
     * re-created page does not route again.
     */
    fun consumePendingIntent() {
        intent?.removeExtra("INTENT_PARAM_MODE")
        intent?.removeExtra("type")
    }

    /** Shows or hides the browser tabs under the search page. */
    fun setBrowserVisible(visible: Boolean) {
        // Only direct children of the nav host fragment are changed; INVISIBLE keeps their layout
        // space, where GONE would not.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
            ?.fragments?.filterIsInstance<BrowserTabHostFragment>()
            ?.forEach { it.view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE }
    }

    /**
     * Inflates the download guide stub on demand and returns one child view of the inflated
     * layout. Once inflated, the stub leaves the view tree, so on later calls findViewById gets
     * null for it and this method returns null. Inflate errors are caught and also give null.
     */
    fun findDownloadGuideView(): View? {
        val guideView = try {
            val viewStub = findViewById<ViewStub>(R.id.viewstub_download_guide)
            viewStub?.inflate()
        } catch (th: Throwable) {
            null
        }

        return guideView?.findViewById(com.fast.safe.hyper.browser.R.id.ao1)
    }

    /**
     * Looks only at top-level fragments and also matches subclasses of BasePageFragment;
     * onBackPressed uses the result to decide on the exit dialog.
     */
    fun hasBaseFragment(): Boolean {
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (BasePageFragment::class.java.isAssignableFrom(fragment.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * 处理深度链接，如果有深度链接则显示对话框并阻止显示其他对话框
     * @return 深度链接对话框的显示结果，没有待处理的深度链接时为 false
     */
    fun handleDeepLink(): Boolean {
        // One-shot: the deep link is marked consumed before the dialog is shown, so a later call
        // never shows it again, even if showing it returned false.
        if (!DeepLinkUtil.isConsumed() && DeepLinkUtil.getAnalyzeModel() != null) {
            DeepLinkUtil.setConsumed(true)
            return DeepLinkUtil.showDeepLinkDialog(supportFragmentManager)
        }
        return false
    }

    /**
     * Shows the notification-permission dialog at most 5 times in total, and not again on a day
     * whose day-of-month equals the stored one. The stored value is Calendar.DATE (1–31), so a
     * prompt shown on the 3rd is also skipped on the 3rd of the next month. Returns true only when
     * the dialog was shown.
     */
    fun showRequestNotiPermissionDialog(): Boolean {

        val dialogCount =
            PrefsHelper.getInstance().getInt("request_noti_permission_dialog_show_count", 0)
                ?: 0
        //如果大于等于5次 就不显示了
        if (dialogCount >= 5) {
            return false
        }
        val dialogShowDate =
            PrefsHelper.getInstance().getInt("request_noti_permission_dialog_show_date", 0)
                ?: 0
        val calendar = Calendar.getInstance()
        val currentDate = calendar[Calendar.DATE]
        if (currentDate != dialogShowDate) {
            //如果权限是开启状态也直接不显示
            if (PermissionsHelper.hasNotiPermission(this)) {
                return false;
            }
            if (null == notiPermissionDialog) {
                notiPermissionDialog = RequestNotiPermissionDialog()
                notiPermissionDialog?.setPermissionCallback(object :
                    RequestNotiPermissionDialog.PermissionCallback {
                    override fun onGranted() {
                        //同意之后直接将显示次数移除
                        PrefsHelper.getInstance().remove("request_noti_permission_dialog_show_count")
                        trackEvent("Perm_notice_enable");
                    }

                    override fun onDenied() {

                    }
                })
            }
            trackEvent("Perm_notice_show");

            notiPermissionDialog?.show(supportFragmentManager, "");
            // The day and count are written right after show() is called, so a prompt counts
            // toward the cap even if the user dismisses it at once.
            PrefsHelper.getInstance()
                .putInt("request_noti_permission_dialog_show_date", currentDate)
            PrefsHelper.getInstance()
                .putInt("request_noti_permission_dialog_show_count", dialogCount + 1)

            return true;
        }
        return false;
    }


    /**
     * Rate-limited like the notification prompt: at most 5 prompts, with at least a one-day gap
     * measured by TimeFormatter.daysBetween from the stored time. The default of -1 stands for
     * never shown. Returns false if the app is already the default browser.
     */
    fun showSetDefaultBrowserDialog(): Boolean {
        val DEFAULT_DIALOG_MAX_SHOW_COUNT = 5
        val dialogShowCount = PrefsHelper.getInstance().getLong(
            "request_set_default_dialog_show_count",
            0
        )!!.toLong()


        if (dialogShowCount >= DEFAULT_DIALOG_MAX_SHOW_COUNT) {
            return false
        }

        val dialogShowTime = PrefsHelper.getInstance().getLong(
            "request_set_default_dialog_show_time",
            -1
        )
        val nowTime = System.currentTimeMillis()

        if (TimeFormatter.daysBetween(
                dialogShowTime,
                System.currentTimeMillis()
            ) != 0
        ) {
            if (DefaultBrowserHelper.isDefaultBrowser(this.applicationContext)) {
                return false
            }

            // Time and count are stored before the dialog manager is called, so a prompt that
            // BrowserDialogManager declines to show still counts toward the 5.
            PrefsHelper.getInstance().putLong(
                "request_set_default_dialog_show_time",
                nowTime
            )
            PrefsHelper.getInstance().putLong(
                "request_set_default_dialog_show_count",
                dialogShowCount + 1
            )
            return BrowserDialogManager.showDefaultBrowserDialog(supportFragmentManager)
        }
        return false
    }


    /**
     * The default-browser dialog is dismissed when the activity stops, but only while the home
     * page is showing.
     */
    override fun onStop() {
        super.onStop()
        if (isHomeShown) {
            BrowserDialogManager.dismissDefaultBrowserDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A null feedback text is ignored; otherwise doFeedBack sends it without blocking the caller.
     */
    override fun submitFeedback(s1: String?) {
        var feedbackModel: FeedbackModel? = null
        if (s1 != null) {
            feedbackModel = FeedbackModel(s1)
        }
        feedbackModel?.let { doFeedBack(it) }
    }

    /**
     * EventBus matches subscribers by parameter type, so the two openNovelTab overloads are
     * separate handlers. This one switches to the browser tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openNovelTab(tab: OpenNewsTab) {
        TabManagerFacade.switchToTab(BrowserTabFragment::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openNovelTab(tab: OpenNovelTab) {
        TabManagerFacade.switchToTab(NovelTabFragment::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openSettingPage(openSettingPage: OpenSettingPage) {
        var intent = Intent(this, SettingActivity::class.java)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * Runs on an EventBus background thread, so DataManager.getAuthInfo does not block the UI. A
     * new auth model is stored and QuitLogin is posted only when both the response and its data
     * are non-null; any error is printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun reAuth(loginOut: LoginOut) {
        try {
            StatsTracker.track("Login_quit")
            val baseResponse = DataManager.getAuthInfo()
            if (null != baseResponse) {
                val authModel: AuthModel? = baseResponse.data
                if (null != authModel) {
                    PrefsHelper.getInstance().putObject("auth_bean_key", authModel)
                    EventBus.getDefault().post(QuitLogin())
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun reStartApp(restartApp: RestartApp) {
        appRestarting = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollTopUpdateTitleBar(top: ScrollTop) {
        setStatusBarLight(top.isLight)
    }

    /**
     * The toast appears only while the network is disconnected; other network errors show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendNetError(sendNetError: SendNetError) {
        if (!NetworkUtils.isConnected()) {
            val string = getString(com.fast.safe.hyper.browser.R.string.a1t)
            ToastUtils.show(string)
        }
    }

    /**
     * Sends the feedback on Dispatchers.IO inside an unscoped MainScope. Failures are swallowed,
     * so the caller never learns the result.
     */
    fun doFeedBack(model: FeedbackModel) {
        MainScope().launch {
            try {
                withContext(Dispatchers.IO) {
                    DataManager.sendFeedback(model)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Handles long-press and tool events by type string; each known type records the same tracking
     * event before opening its own dialog, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showHoldAll(showHoldAllBean: ShowHoldAllBean) {
        when (showHoldAllBean.type) {
            "HoldAll_TYPE" -> {
                trackEvent("Web_small_tools")
                HoldAllUtils.showProgressDialog(this)
            }

            "PRESS_LINK_TYPE" -> {
                trackEvent("Web_small_tools")
                val dialog = showHoldAllBean.path
                val title = showHoldAllBean.title
                HoldAllUtils.showDownloadDialog(this, dialog, title)
            }

            "PRESS_IMAGE_TYPE" -> {
                trackEvent("Web_small_tools")
                val path = showHoldAllBean.path
                HoldAllUtils.showLongPressImageDialog(this, path)
            }

            "PRESS_IMAGE_LINK_TYPE" -> {
                trackEvent("Web_small_tools")
                val path = showHoldAllBean.path
                val url = showHoldAllBean.url
                HoldAllUtils.showLongPressImageLinkDialog(this, path, url)
            }

            else -> {

            }
        }
    }

    /**
     * Shows the default-browser dialog directly, skipping the count and day limits in
     * showSetDefaultBrowserDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showQuitSetDefalutBrowser(showQuitSetDefalutBrowser: ShowQuitSetDefalutBrowser) {
        BrowserDialogManager.showDefaultBrowserDialog(supportFragmentManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRequestPermissionDialog(permission: ShowRequestPermission) {
        showRequestNotiPermissionDialog()
    }

    /**
     * The same prompt chain as onResume, ending with the review request when neither of the other
     * prompts was shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRequestPermissionDialogRes(browser: ShowSetDefaultBrowser) {
        if (!showRequestNotiPermissionDialog()) {
            if (!showSetDefaultBrowserDialog()) {
                ReviewHelper.showIfNeeded(supportFragmentManager, this);
            }
        }
    }

    /**
     * Runs on a background thread and syncs without the AuthHelper check that initData makes.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun syncAllData(syncAllData: SyncAllData) {
        SyncData.syncAllData("OPEN_APP_SYN_TYPE")
    }

    /**
     * After login, the browser state is refreshed and a full sync is started before the user page
     * opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(login: Login) {
        BrowserUtil.refresh()
        SyncData.launchSyncAll()
        StatsTracker.track("Login_success")
        val intent = Intent(this, UserManagerActivity::class.java)
        startActivity(intent)
    }

    public override fun onResume() {
        super.onResume()
        
        // 更新广告状态
        BrowserAdUtil.resumeAd()
        BrowserAdUtil.refreshAd()
        
        // A positive resumeCount from DefaultBrowserHelper triggers the prompt chain once;
        // resetting it to 0 stops later resumes from repeating it.
        if (DefaultBrowserHelper.resumeCount > 0) {
            DefaultBrowserHelper.resumeCount = 0

            if (!showRequestNotiPermissionDialog()) {
                if (!showSetDefaultBrowserDialog()) {
                    ReviewHelper.showIfNeeded(supportFragmentManager, this);
                }
            }
        }
        // On the first resume only, a shortcut carrying both a URL and a name opens that URL. The
        // fixed name checked next returns early, which also skips clearing the intent data and the
        // background removal below.
        if (firstResume) {
            firstResume = !firstResume
            val linkUrl = intent?.getStringExtra("shortcut_link_url")
            val linkName = intent?.getStringExtra("shortcut_link_name")
            if ("Hyper Browser" == linkName) {
                return
            }
            if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(linkName) && linkUrl != null) {
                TabManagerFacade.openUrl(linkUrl)
            }
        }
        // Clearing the data URI means later code that reads getIntent() does not open the same
        // link again.
        intent.setData(null)
        
        // 不在首页时延迟移除根布局背景
        AppContextHolder.postDelayed({
            // 500 ms later, if a page other than home is showing, the root layout background is
            // removed.
            if (!isHomeShown) {
                var flBrowserRoot = findViewById<FrameLayout>(R.id.fl_browser_root)
                flBrowserRoot?.setBackground(null)
            }
        }, 500)
    }

    override fun onPause() {
        // 在MainActivity暂停时保存标签状态
        TabManagerFacade.saveState()
        super.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The new intent is routed and its URL opened before setIntent, so consumePendingIntent and
     * onResume then see this intent's extras. For a shortcut, a URL that matches the current page
     * goes through openUrl, and any other URL is loaded into the current tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeByPushType(intent)
        openUrlFromIntent(intent)
        setIntent(intent)
        val linkUrl = intent.getStringExtra("shortcut_link_url")
        val linkName = intent.getStringExtra("shortcut_link_name")
        if ("Hyper Browser" == linkName) {
            return
        }
        if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(linkName)) {
            val curUrl = TabManagerFacade.getCurrentUrl()
            if (linkUrl == curUrl) {
                linkUrl?.let { TabManagerFacade.openUrl(it) }
            } else {
                linkUrl?.let { TabManagerFacade.loadUrl(it) }
            }
        }
        // Because routedFromIntent is never reset, once any intent has routed, no later new intent
        // shows these prompts.
        if (!routedFromIntent && !showRequestNotiPermissionDialog()) {
            showSetDefaultBrowserDialog()
        }
    }

    /**
     * Back handling in order: pop the nav host's child back stack, else go back in the web page.
     * With no content, no history, no saved opt-out and an empty URL, the exit dialog is shown.
     * The nav host fragment must exist, or the !! below throws.
     */
    override fun onBackPressed() {
        val currentNavigationFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val backStackEntryCount = currentNavigationFragment!!.childFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        val lastTab = TabManagerFacade.getLastTab()
        val tab = lastTab?.tab
        val canGoBack = if (tab != null) {
            TabManagerFacade.getTabPresenter(tab).canGoBack()
        } else {
            false
        }

        val currentUrl = TabManagerFacade.getCurrentUrl()
        val isNotRemindQuit: Boolean =
            PrefsHelper.getInstance().getBoolean("not_remind_quit_key", false)

        // 没有可显示的内容且网页无法回退时显示退出对话框
        if (!hasBaseFragment() && !canGoBack && !isNotRemindQuit && TextUtils.isEmpty(currentUrl)) {
            DialogManager.showDialog(
                this
            )
        } else if (!canGoBack) {
            // Off the main tab, two presses within 3000 ms quit. For example, a press at 10000
            // shows the toast, and a press at 12000 posts QuitApp. A press at 14000 after that
            // shows the toast again, because only toast presses update the time. On the main tab
            // with no history, back does nothing.
            if (tabState?.isMainTab != true) {
                // 3 秒内再次按返回键退出应用
                val now = System.currentTimeMillis()
                if (now - lastBackPressTime > 3000) {
                    lastBackPressTime = now;
                    val string = getString(R.string.Quit_Tips)
                    ToastUtils.show(string)
                } else {
                    val quitApp = QuitApp()
                    quitApp.type = "BACK_PRESS_TYPE"
                    EventBus.getDefault().post(quitApp)
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Turns push extras into a route mode. type "1" with a numeric news_id gives 7, type "2" with
     * a numeric book_id gives 1, "3" gives 8 and "4" gives 9. A missing or non-numeric id throws
     * and is caught, leaving the id at -1, so the mode falls back to INTENT_PARAM_MODE, which
     * defaults to 0.
     */
    fun routeByPushType(intent: Intent) {
        var readNovel = false
        var readNews = false
        var newsId: Long = -1
        var bookId: Long = -1

        intent.getExtras()?.let { extras ->
            val pushType = extras.getString("type")
            val pushNewsId = extras.getString("news_id")
            val pushBookId = extras.getString("book_id")
            when (pushType) {
                "1" -> {
                    try {
                        pushNewsId?.toLong()?.let {
                            newsId = it
                        }
                    } catch (th: Throwable) {
                    }
                }

                "2" -> {
                    try {
                        pushBookId?.toLong()?.let {
                            bookId = it
                        }
                    } catch (th: Throwable) {
                    }
                }

                "3" -> readNovel = true

                "4" -> readNews = true
            }
        }
        // Push-derived modes override INTENT_PARAM_MODE. For example, type "2" with book_id "15"
        // sets mode 1, stores 15 as the pending novel id and opens the novel tab.
        var innerMode = intent.getIntExtra("INTENT_PARAM_MODE", 0)
        if (newsId != -1L) {
            innerMode = 7
        }
        if (bookId != -1L) {
            innerMode = 1
        }
        if (readNovel) {
            innerMode = 8
        }
        if (readNews) {
            innerMode = 9
        }
        // Any nonzero mode counts as routed, including values with no case below, such as 16;
        // those suppress the prompts but switch nothing.
        if (innerMode != 0) {
            routedFromIntent = true
        }

        when (innerMode) {
            1 -> {
                // Set before the switch: a novel tab that is only shown again reads it in onHiddenChanged.
                pendingRouteMode = innerMode
                
                // 直接从Intent中获取小说ID
                if (bookId != -1L) {
                    // 如果通过type=2获取到了小说ID
                    PrefsHelper.getInstance().putLong("KEY_PENDING_NOVEL_ID", bookId)
                } else {
                    // 尝试直接从EXTRA_NOTIFICATION_TYPE获取小说ID
                    val notificationType = intent.getLongExtra("EXTRA_NOTIFICATION_TYPE", 0L)
                    // Without a book id, EXTRA_NOTIFICATION_TYPE serves as the novel id; the value
                    // 0 means absent, and nothing is stored.
                    if (notificationType != 0L) {
                        PrefsHelper.getInstance().putLong("KEY_PENDING_NOVEL_ID", notificationType)
                    }
                }
                TabManagerFacade.switchToTab(NovelTabFragment::class.java)
            }

            // The weather mode opens a separate activity and leaves pendingRouteMode unchanged.
            2 -> {
                // 跳转到天气页
                WeatherDetailActivity.start(this, "Push")
            }

            // Here the tab switches before pendingRouteMode is set, the reverse of modes 1 and
            // 8–15.
            3, 4, 5, 6 -> {
                TabManagerFacade.switchToTab(BrowserTabFragment::class.java)
                pendingRouteMode = innerMode
            }

            7 -> {
                TabManagerFacade.switchToTab(BrowserTabFragment::class.java)
                pendingRouteMode = innerMode
                
                // 直接从Intent中获取新闻ID
                if (newsId != -1L) {
                    // 如果通过type=1获取到了新闻ID
                    PrefsHelper.getInstance().putLong("KEY_PENDING_NEWS_ID", newsId)
                } else {
                    // 尝试直接从EXTRA_NOTIFICATION_TYPE获取新闻ID
                    val notificationType = intent.getLongExtra("EXTRA_NOTIFICATION_TYPE", 0L)
                    if (notificationType != 0L) {
                        PrefsHelper.getInstance().putLong("KEY_PENDING_NEWS_ID", notificationType)
                    }
                }
            }

            // These modes set the pending route before switching, so a novel tab that is only
            // shown again can read it when it becomes visible.
            8, 9, 10, 11, 12, 13, 14, 15 -> {
                pendingRouteMode = innerMode
                TabManagerFacade.switchToTab(NovelTabFragment::class.java)
            }
        }
    }

    fun openUrlFromIntent(intent: Intent) {
        // dataString is null when the intent carries no data URI, and then nothing opens.
        val url: String? = intent.dataString
        if (null != url) {
            // Only this exact string is ignored. Any other data URI, including the same address
            // with different spelling or trailing characters, opens in a new tab.
            if ("https://www.google.com/" != url) {
                TabManagerFacade.openInNewTab(url)
            }
        }
    }

    companion object
}
