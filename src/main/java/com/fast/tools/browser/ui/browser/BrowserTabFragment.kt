/*
 * Runs one browser tab that switches between a home page (search bar, navigation grid, weather
 * card and a news pager under a collapsing app bar) and a web content area driven by a
 * WebEngineController taken from a tab manager. A URL or query reaches onValueChanged, either from
 * the menu or from BrowserVM.openUrlRequest when its tabId matches getPageName, and showWebView
 * swaps the layout to web mode; the engine's onShowHome callback swaps it back through
 * browserOnPageFinished. App-wide events arrive on the greenrobot EventBus, registered in initData
 * and unregistered in onDetach, and on an Rx bus whose subscriptions sit in rxDisposables until
 * onDestroyView. Many handlers act only in the shown or current tab, gated by isPageHidden or
 * isCurrentPageNotInUseByUser, and defer work through needsReload. Views are reached through
 * findView, whose id cache must be dropped with each view because the view is rebuilt.
 */
package com.fast.tools.browser.ui.browser

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.base.RxBaseActivity
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.browser.R
import com.fast.safe.hyper.browser.R as AppR
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NoPictureEvent
import com.fast.tools.browser.data.model.ReadModelEvent
import com.fast.tools.browser.data.model.UpdateSearchEngine
import com.fast.tools.browser.data.model.WebViewFontSize
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.dialog.MenuDialog
import com.fast.tools.browser.download.DownloadActivity
import com.fast.tools.browser.download.isShow
import com.fast.tools.browser.engine.search.SearchEngineProvider
import com.fast.tools.browser.hisrecords.activity.BookmarkHisRecordsActivity
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.navigation.model.AddBookmark
import com.fast.tools.browser.navigation.model.CleanRecords
import com.fast.tools.browser.navigation.model.DownloadVideo
import com.fast.tools.browser.navigation.model.ExpandedList
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.navigation.model.QuitApp
import com.fast.tools.browser.navigation.model.QuitLogin
import com.fast.tools.browser.navigation.model.ScanResult
import com.fast.tools.browser.navigation.model.ScrollTop
import com.fast.tools.browser.navigation.model.SetPcAccess
import com.fast.tools.browser.navigation.model.ShowDownloadRed
import com.fast.tools.browser.navigation.model.ShowSetDefalutBrowser
import com.fast.tools.browser.navigation.model.ShowSetDefaultBrowser
import com.fast.tools.browser.navigation.model.UpdateHistroyRecords
import com.fast.tools.browser.navigation.model.UpdateHomeEngineImage
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.model.UpdateRoomNavigationList
import com.fast.tools.browser.navigation.model.UpdateSearchNavigationList
import com.fast.tools.browser.navigation.ui.NavigationView
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.navigation.vm.NavigationVM
import com.fast.tools.browser.push.ResidentNotification
import com.fast.tools.browser.ui.DownloadFrom
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.news.NewsCategoryDialog
import com.fast.tools.browser.ui.news.NewsDetailActivity
import com.fast.tools.browser.ui.news.NewsFragment
import com.fast.tools.browser.ui.settings.FontSettingActivity
import com.fast.tools.browser.ui.settings.SettingActivity
import com.fast.tools.browser.ui.user.LoginActivity
import com.fast.tools.browser.ui.user.UserManagerActivity
import com.fast.tools.browser.utils.DeepLinkUtil
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.vm.BrowserVM
import com.fast.tools.browser.vm.ConfigRepo
import com.fast.tools.browser.vm.NewsVM
import com.fast.tools.browser.vm.SearchInputVM
import com.fast.tools.browser.vpn.util.BrowserUtil
import com.fast.tools.browser.weather.LocationHelper
import com.fast.tools.browser.weather.WeatherDetailActivity
import com.fast.tools.browser.weather.WeatherDetailViewModel
import com.fast.tools.browser.widget.CommonBottomBar
import com.fast.tools.browser.widget.FloatLinearLayout
import com.fast.tools.browser.widget.HomeBottomBar
import com.fast.tools.browser.widget.HomeBottomFindBar
import com.fast.tools.browser.widget.HomeSearchBar
import com.fast.tools.browser.widget.VectorImageButton
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.blankj.utilcode.util.PermissionUtils
import hyper.internal.app.account.event.NavigationIconsLoaded
import hyper.internal.app.account.event.NavigationRefreshed
import device.info.DensityUtils as Dimens
import app.base.util.ToastUtils as Toasts
import app.browser.core.VideoSniffer
import hyper.internal.app.browser.anim.rotate.Rotate3dAnimator
import hyper.internal.app.browser.bookmark.event.BookmarksChanged
import hyper.internal.app.browser.core.DefaultBrowser
import app.browser.cleanup.ContentSettings
import app.browser.cleanup.DialogManager
import app.browser.cleanup.WebViewCleaner
import app.browser.cleanup.UrlUtils
import com.fast.tools.browser.utils.tabmanager.AbsTabManager
import app.browser.misc.tabs.TabManagerFacade
import com.fast.tools.browser.ui.novel.NovelTabFragment
import app.bookmark.data.Bookmark
import hyper.internal.app.browser.event.NetworkChanged
import model.UrlHolder
import browser.dialogs.BrowserDialogManager
import app.weather.TemperatureUnit
import app.weather.WeatherPlaceholder
import download.bridge.DownloadCallback
import base.fragment.BaseViewFragment
import camera.scan.CameraPermissionManager
import app.web.chrome.WebViewListener
import app.web.chrome.WebEngine
import app.web.chrome.WebEngineController
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder as MainThread
import app.core.ad.bus.EventBus as RxBus
import app.locale.LocaleManager
import app.core.util.PrefsHelper as SpStore
import hyper.internal.app.common.util.SystemUtil
import hyper.internal.app.common.util.view.captureBitmap
import hyper.internal.app.common.util.view.hide
import app.ui.util.setOnSafeClickListener
import hyper.internal.app.common.util.view.show
import com.fast.tools.base.widget.dialog.DialogFactory as ConfirmDialog
import hyper.internal.app.state.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Menu choices arrive through onAction, chosen news categories through onCategoriesSelected, and
 * app bar scroll offsets through onOffsetChanged, which is added in onResume and removed in
 * onPause so it is registered once per resume.
 */
class BrowserTabFragment : BaseViewFragment(),
    MenuDialog.MenuListener,
    NewsCategoryDialog.SelectionCallback,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Read from the arguments that newInstance writes; with no arguments it is false. It decides
     * which tab manager, and so which engine, this fragment uses, and is read only once.
     */
    private val isIncognito by lazy {
        arguments?.getBoolean("IS_INCOGNITO") ?: false
    }

    /**
     * Scoped to the host activity, so every tab fragment shares it; open-url requests on it carry
     * a tabId that each fragment compares with its own getPageName.
     */
    internal val browserVM by activityViewModels<BrowserVM>()

    /**
     * Scoped to this fragment; its selectCategories values feed setupNewsPager.
     */
    val newsViewModel by viewModels<NewsVM>()

    /**
     * Scoped to this fragment; refreshed on resume, on a unit change, after reconnecting and after
     * a deferred reload, and each value fills the weather card.
     */
    val weatherViewModel by viewModels<WeatherDetailViewModel>()

    /**
     * Used by onValueChanged to turn text that is not a web URL into a search URL.
     */
    private val searchEngineProvider by lazy {
        SearchEngineProvider()
    }

    /**
     * Incognito fragments use the legacy manager and normal ones the new manager; the legacy
     * manager is also where scanResult, switchIncognitoMode and pending route 6 open their tabs.
     */
    private val tabManager: AbsTabManager by lazy {
        if (isIncognito) TabManagerFacade.getLegacyManager() else TabManagerFacade.getNewManager()
    }

    private val logTag = "BrowserTabFragment"

    /**
     * Created on first access, which is initData; its callback is set in initListeners and cleared
     * in onDestroyView.
     */
    private val webEngine: WebEngineController by lazy {
        tabManager.getTabPresenter(this)
    }

    /**
     * Starts true, becomes false in initData and then follows onHiddenChanged. Handlers such as
     * addBookmark, quitApp and scanResult return while it is true, so only the shown tab acts on
     * them.
     */
    private var isPageHidden = true

    /**
     * Blends the app bar colour by collapse fraction inside the offset listener added in
     * initListeners.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Holds every NewsFragment built so far; updateNewsCategories searches it by category id to
     * reuse a page rather than build another.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * Tab titles by pager position; rebuilt alongside the adapter pages and read by index in the
     * TabLayoutMediator, so its order must match the pages.
     */
    private val categoryNames = ArrayList<String>()

    /**
     * Replaced on each setupNewsPager call; updateNewsCategories edits the current one in place.
     */
    private var newsPagerAdapter: NewsPagerAdapter? = null

    /**
     * Created disabled, so back presses reach the activity while the home page shows. showWebView
     * enables it, and browserOnPageFinished sets it to whether the engine can go back.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideDownloadFab()
            hidePageFindBar()
            goBackOrHome()
        }
    }

    /**
     * Backing field for rotate3dAnim; onDestroyView sets it to null so the next access binds a new
     * animator to the new view's buttons.
     */
    private var rotate3dAnimInstance: Rotate3dAnimator? = null

    /**
     * Built on first access from fab1, fab_side and fl_download as findView returns them at that
     * moment.
     */
    val rotate3dAnim: Rotate3dAnimator
        get() = rotate3dAnimInstance ?: Rotate3dAnimator(
            findView<VectorImageButton>(R.id.fab1),
            findView<VectorImageButton>(R.id.fab_side),
            findView<FrameLayout>(R.id.fl_download)
        ).also { rotate3dAnimInstance = it }

    /**
     * showWebView asks it for read mode to decide whether the content area covers the bottom bar.
     */
    private val homeState = ContentSettings()

    private var lastVideoDetectTime = 0L

    /** 底部导航栏是否被隐藏 */
    private var bottomBarHidden = false

    /** 导航栏亮色模式 */
    private var statusBarLight: Boolean? = null

    /**
     * Set when a login change or reconnection arrives while this tab is not shown or not current;
     * onHiddenChanged consumes it on the next show by reloading navigation, news categories and
     * weather.
     */
    private var needsReload = false

    /**
     * Id-to-view cache behind findView, emptied by clearViews.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * LiveData hands its last value to an observer added afresh, so a request already handled
     * would load again; comparing request.time with this value stops that.
     */
    private var lastRequestTime = 0L

    /**
     * Registers for bus events, creates view models and observers, then wires the engine. The
     * download host is set before init, and showWebView runs only after init, once the engine has
     * its containers.
     */
    override fun initData() {
        val startMessage = "$logTag initData: start..."
        // greenrobot EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        isPageHidden = false
        // Each view model is created only when absent, so a repeated initData keeps the same
        // instances and their data.
        if (historyRecordsVM == null) { historyRecordsVM = HistoryRecordsVM() }
        if (navigationVM == null) { navigationVM = NavigationVM() }
        if (searchInputVM == null) { searchInputVM = SearchInputVM() }
        setNavigationObserver()
        setUploadNavigationObserver()
        // The host activity must implement DownloadCallback, and the host is set before init.
        webEngine.setDownloadHost(requireActivity() as DownloadCallback)
        // Both frames must exist in the current view; the !! throws otherwise.
        webEngine.init(
            findView<FrameLayout>(R.id.content_container)!!,
            findView<FrameLayout>(R.id.fl_web_video_container)!!
        )
        // A tab whose engine already has a URL shows the web layout at once instead of the home
        // page.
        if (webEngine.currentUrl() != null) {
            showWebView()
        }
    }

    /**
     * Built directly in initData rather than through a ViewModelProvider, so it lives as long as
     * this fragment instance.
     */
    private var navigationVM: NavigationVM? = null
    private var searchInputVM: SearchInputVM? = null

    /**
     * Built directly in initData like the two above; used for adding, updating and clearing
     * history.
     */
    private var historyRecordsVM: HistoryRecordsVM? = null

    /**
     * Set from NetworkUtils in initView; the NetworkChanged subscriber clears it on wifi or mobile
     * and then reloads navigation and weather, so that reload happens once per offline spell.
     */
    private var isOffline = false

    override fun getLayoutId(): Int = AppR.layout.e6

    /** The view is built afresh each time: onDestroyView drops its observers and engine callback. */
    override fun shouldReuseView(): Boolean = false

    /**
     * Detached before each replacement in setupNewsPager and in onDestroyView, so the old mediator
     * stops mirroring the pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * clear disposes the held subscriptions but leaves the container usable, so initListeners can
     * add new ones for the next view.
     */
    private val rxDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Lays out the view: transition setup, incognito styling, status-bar offsets, title, refresh
     * colours and the observers for news categories and weather, then starts the first category
     * load.
     */
    @SuppressLint("NewApi")
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        setReady(true)
        findView<ProgressBar>(R.id.browser_loading_bar)?.hide()
        try {
            val root = findView<ConstraintLayout>(R.id.ll_root)
            if (root != null) {
                // The transition name derives from getPageName(), and showTabsPage uses it for
                // the shared-element transition. Alpha is reset in case a transition left the root
                // faded; transitionAlpha needs API 29 and is guarded by the catch.
                ViewCompat.setTransitionName(root, getPageName())
                root.alpha = 1.0f
                root.transitionAlpha = 1.0f
            }
        } catch (_: Throwable) { }
        // With habitChanged false this only tags the bottom bar and engine; no tab is opened.
        switchIncognitoMode(isIncognito, false)
        val activity = requireActivity()
        if (activity is RxBaseActivity) {
            // The top bar and the web content area are pushed down by exactly the status bar
            // height.
            val topParams = findView<ConstraintLayout>(R.id.cl_top)!!.layoutParams as ViewGroup.MarginLayoutParams
            topParams.topMargin = activity.statusHeight
            (findView<FrameLayout>(R.id.content_container)!!.layoutParams as ViewGroup.MarginLayoutParams)
                .topMargin = activity.statusHeight
            val searchParams = findView<HomeSearchBar>(R.id.home_search_bar)!!.layoutParams as ViewGroup.MarginLayoutParams
            // At density 1, where Dimens.dp(26) is 26, and a status bar of 24, the search bar
            // margin drops by 2.
            searchParams.topMargin = (searchParams.topMargin -
                    Dimens.dp(26) +
                    activity.statusHeight).toInt()
            val floatParams = findView<FloatLinearLayout>(R.id.fll_top)!!.layoutParams as ViewGroup.MarginLayoutParams
            // With the same numbers this margin rises by 2, so the two views shift by equal
            // amounts in opposite directions.
            floatParams.topMargin = (floatParams.topMargin +
                    Dimens.dp(26) -
                    activity.statusHeight).toInt()
        }

        // Empty until the engine has a title; onReceivedTitle updates it later.
        val title = webEngine.getTitle() ?: ""
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setTitle(title)

        // The indicator starts off; onProgress and the refresh listener also turn it off.
        findView<SwipeRefreshLayout>(R.id.webview_container)?.isRefreshing = false
        findView<SwipeRefreshLayout>(R.id.webview_container)?.setColorSchemeResources(AppR.color.b4)
        findView<SwipeRefreshLayout>(R.id.webview_container)?.setProgressBackgroundColorSchemeResource(AppR.color.ay)

        // Each emission rebuilds the whole pager through setupNewsPager.
        newsViewModel.selectCategories.observe(viewLifecycleOwner) {
            setupNewsPager(it)
        }

        // The card stays as laid out until the first weather value, then becomes visible; the city
        // comes from LocationHelper, not from the weather value.
        weatherViewModel.weather.observe(viewLifecycleOwner) { info ->
            findView<ConstraintLayout>(R.id.cl_weather)!!.visibility = View.VISIBLE
            findView<TextView>(R.id.tv_weather_degree)!!.text = info.degree
            findView<TextView>(R.id.tv_weather_unit)!!.text = TemperatureUnit.getUnitSymbol()
            val city = LocationHelper.cityName()
            findView<TextView>(R.id.tv_weather_city)!!.text = city
            findView<AppCompatImageView>(R.id.iv_weather_icon)!!.setImageResource(info.iconRes)
        }
        // Remembered so a later NetworkChanged can tell a reconnection from a change between
        // networks.
        isOffline = !NetworkUtils.isConnected()
        // Starts loading the chosen categories, which arrive through the observer above.
        newsViewModel.loadSelectCategory(true)
    }

    override fun getExtraView(): View? = findView<ConstraintLayout>(R.id.ll_root)

    fun logEvent(key: String) {
        StatsTracker.logEvent(key)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the dispatcher drops it when the fragment is
        // destroyed; onHiddenChanged also removes and re-adds it.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Everything inside the try stops at the first throw, but clearViews, the animator reset and
     * the disposables clear after it always run. The observers were added with the fragment, not
     * the view, as owner, so they are removed here by hand.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            BrowserDialogManager.dismissNewsCategoryDialog()
            BrowserDialogManager.dismissDefaultBrowserDialog()
            DeepLinkUtil.clear()
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)

            browserVM.openUrlRequest.removeObservers(this)
            navigationVM?.navigationLD?.removeObservers(this)
            navigationVM?.navigationUploadLD?.removeObservers(this)
            // Stops engine events from reaching views of this destroyed hierarchy.
            webEngine.setCallback(null)
            tabLayoutMediator?.detach()
        } catch (_: Throwable) { }
        clearViews()
        rotate3dAnimInstance = null
        rxDisposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Paired with the register in initData; after this no bus events reach the fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The back callback is removed on every change and re-added only when shown, so a hidden
        // tab does not intercept back. The rest runs only when the activity is alive and the
        // hidden state really differs from isPageHidden.
        backPressCallback.remove()
        if (!hidden) activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed ||
            isDetached || isPageHidden == hidden
        ) return
        if (!hidden) {
            logEvent("Home_page_view")
            // The novel red dot shows until KEY_NOVEL_TAB_REDOT is stored false; it defaults to
            // true.
            if (SpStore.get().getBoolean("KEY_NOVEL_TAB_REDOT", true)) {
                findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setNovelRedot(true)
            } else {
                findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setNovelRedot(false)
            }

            findView<HomeBottomBar>(R.id.home_bottom_bar)!!.setTabCount(TabManagerFacade.getTabCount())
            findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setTabCount(TabManagerFacade.getTabCount())
            // Work deferred while hidden runs here once: the flag is cleared first, then
            // navigation, categories and weather reload.
            if (needsReload) {
                needsReload = false
                showNavigations()
                newsViewModel.loadSelectCategory(true)
                weatherViewModel.refresh()
            }
            findView<HomeSearchBar>(R.id.home_search_bar)?.refresh()
            // Resets the root's visibility and alpha in case a transition left it faded.
            onExit()
        }

        isPageHidden = hidden
    }

    override fun onPause() {
        super.onPause()
        // Paired with the add in onResume so the listener is registered once per resume.
        findView<AppBarLayout>(R.id.ablayout)?.removeOnOffsetChangedListener(this)
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
        findView<NavigationView>(R.id.navigation)?.refreshAdapter()
        findView<NavigationView>(R.id.navigation)?.refreshAdapter()
        findView<AppBarLayout>(R.id.ablayout)?.addOnOffsetChangedListener(this)
        // First-launch setup; it does its work only until its flag is stored as false.
        initFirstHomeShow()
        updateResidentNotification()
        findView<HomeSearchBar>(R.id.home_search_bar)!!.refresh()
        findView<HomeBottomBar>(R.id.home_bottom_bar)!!.setTabCount(TabManagerFacade.getTabCount())
        findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setTabCount(TabManagerFacade.getTabCount())
        // Releases any enter transition postponed for this fragment.
        startPostponedEnterTransition()

        BrowserDialogManager.getPermissionGuide()?.refresh()

        // The set-default button and its label show only while this app is not the default
        // browser.
        if (!DefaultBrowser.isDefault(context)) {
            findView<VectorImageButton>(R.id.ib_set_default)?.show()
            findView<View>(R.id.i25_set_default_word)?.show()
        } else {
            findView<VectorImageButton>(R.id.ib_set_default)?.hide()
            findView<View>(R.id.i25_set_default_word)?.hide()
        }

        if (!isPageHidden) {
            logEvent("Home_page_view")
        }

        // On the home page the search bar is made fully opaque and the app bar expanded, undoing a
        // fade or collapse left by a transition or scroll.
        if (isHomePageShowing()) {
            try {
                findView<HomeSearchBar>(R.id.home_search_bar)?.transitionAlpha = 1.0f
                findView<HomeSearchBar>(R.id.home_search_bar)?.alpha = 1.0f
            } catch (_: Throwable) { }
            findView<AppBarLayout>(R.id.ablayout)?.setExpanded(true)
        }

        if (SpStore.get().getBoolean("KEY_NOVEL_TAB_REDOT", true)) {
            findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setNovelRedot(true)
        } else {
            findView<CommonBottomBar>(R.id.common_bottom_bar)!!.setNovelRedot(false)
        }
        weatherViewModel.refresh()
        (activity as? MainActivity)?.run {
            if (isFinishing || isDestroyed) return@run
            // Reapplies the last status bar style chosen by setStatusBarLight; null means none has
            // been chosen yet.
            statusBarLight?.let {
                setStatusBarLight(it)
            }
            // consumePendingIntent runs before the branches, which read pendingRouteMode afterwards.
            // Each branch resets it to -1 so the action runs once. Codes: 3 opens downloads, 5 the
            // search page, 4 the QR scanner, 7 a stored news item, 6 a new incognito tab.
            if (pendingRouteMode != -1) {
                consumePendingIntent()
            }
            if (pendingRouteMode == 3) {
                pendingRouteMode = -1
                DownloadActivity.start(this)
            } else if (pendingRouteMode == 5) {
                pendingRouteMode = -1
                openSearchPage()
            } else if (pendingRouteMode == 4) {
                pendingRouteMode = -1
                openQrScan()
            } else if (pendingRouteMode == 7) {
                pendingRouteMode = -1
                // 0 means no stored news item; the key is removed once the detail page starts, so
                // the same item opens only once.
                val newsId = SpStore.get().getLong("KEY_PENDING_NEWS_ID", 0L)
                if (newsId != 0L) {
                    AppState.setFromNotification(true)
                    NewsDetailActivity.start(this@BrowserTabFragment, newsId)
                    SpStore.get().remove("KEY_PENDING_NEWS_ID")
                }
            } else if (pendingRouteMode == 6) {
                pendingRouteMode = -1
                TabManagerFacade.getLegacyManager().openTab(BrowserTabFragment::class.java)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addBookmark(bookmark: AddBookmark) {
        // Every registered tab fragment gets this event; only the shown one adds the bookmark.
        // Title and URL must both be present, otherwise an error toast shows and nothing is
        // stored.
        if (isPageHidden) return
        bookmark.let {
            val title = it.title
            val url = it.url
            if (url != null && title != null) {
                // The completion posts BookmarksChanged and shows the success toast through
                // MainThread.post, so the toast lands on the main thread whatever thread the
                // completion runs on.
                browserVM.addBookmark(title, url) {
                    EventBus.getDefault().post(BookmarksChanged())
                    MainThread.post {
                        context?.run {
                            Toasts.show(getString(AppR.string.a6w))
                        }
                    }
                }
            } else {
                context?.run {
                    Toasts.show(getString(AppR.string.y_))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeWeatherUnit(command: WeatherPlaceholder) {
        // Hidden tabs skip the refresh.
        if (isPageHidden) return
        weatherViewModel.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeWebviewFontsize(webViewFontSize: WebViewFontSize) {
        (WebEngine.zoomLevels.get(
            SpStore.get().getInt("webview_text_size_grade", 2)
        ) as Float?)?.let {
            val message = "changeWebviewFontsize = ${it.toFloat()}"
            webEngine.setTextZoom((it.toFloat() * 100).toInt())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cleanRecords(records: CleanRecords) {
        if (records.isCleanHistroy) {
            historyRecordsVM?.deleteAllHistoryRecords()
            if (AuthHelper.isNeedSynchHistoryRecords) {
                // The upload-success flag is set to false before the server delete is tried. It
                // stays false when NetworkUtils.isConnected() is false and no delete is attempted.
                SpStore.get().put("delete_all_history_records_is_upload_success_key", false)
                if (NetworkUtils.isConnected()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        UploadOrGetServerDataUtil.deleteAllHistoryRecords()
                    }
                }
            }
        }

        if (records.isCleanNewPage) {
            // Closes all tabs through this fragment's manager, then refreshes the search bar and
            // the tab count from that same manager.
            tabManager.deleteAll(true)
            findView<HomeSearchBar>(R.id.home_search_bar)!!.refresh()
            findView<HomeBottomBar>(R.id.home_bottom_bar)!!.setTabCount(tabManager.getTabCount())
        }

        searchInputVM?.let {
            // WebViewCleaner gets the current page's WebView and decides from records what else to
            // clear.
            WebViewCleaner.clearByRecords(webEngine.webView(), it, records)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun downloadVideo(downloadVideo: DownloadVideo) {
        val videoInfo = downloadVideo.videoInfo
        val key = downloadVideo.key
        if (videoInfo != null && !TextUtils.isEmpty(key)) {
            webEngine.downloadHost()?.onDownloadStart(
                DownloadFrom.SNIFFER,
                key!!, videoInfo.size
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun expandedList(bean: ExpandedList) {
        findView<AppBarLayout>(R.id.ablayout)?.setExpanded(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHistoryRecords(historyRecords: HistoryRecords) {
        if (isCurrentPageNotInUseByUser()) return
        historyRecordsVM?.addHistoryRecords(historyRecords)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNewVideoItemDetectedEvent(event: UrlHolder?) {
        val eventMessage = "wefwefw1,onNewVideoItemDetectedEvent:${event?.url()}"
        //移除不支持的域名资源
        for (entry in VideoSniffer.videos.entries) {
            val url = entry.value.url
            if (url != null && isUnsupportedDomain(url)) {
                VideoSniffer.videos.remove(entry.key)
            }
        }

        val size = VideoSniffer.videos.size
        val sizeMessage = "$logTag onNewVideoItemDetectedEvent: size is $size"
        if (size <= 0) {
            return
        }
        var count: Int
        // A single entry that is not showable ends the handler before the badge changes.
        if (size == 1) {
            val foundVideoInfo =
                VideoSniffer.videos[VideoSniffer.videos.firstKey()] ?: return
            val isShow = foundVideoInfo.isShow()
            val showMessage = "$logTag onNewVideoItemDetectedEvent: size == 1 and isShow is $isShow"
            if (!isShow) {
                return
            }
            count = 1
        } else {
            count = 0
            for (entry in VideoSniffer.videos.entries) {
                val keyMessage = "$logTag onNewVideoItemDetectedEvent foundVideoInfoMap: key is" + entry.key
                val valueMessage = "$logTag onNewVideoItemDetectedEvent foundVideoInfoMap: value is" + entry.value
                if (entry.value != null) {
                    if (entry.value.isShow()) {
                        count++
                    }
                }
            }
            val countMessage = "$logTag onNewVideoItemDetectedEvent: count is $count"
            if (count == 0) { return }
        }
        for (entry in VideoSniffer.videos.entries) {
            val keyMessage = "$logTag onNewVideoItemDetectedEvent foundVideoInfoMap: key is" + entry.key
            val valueMessage = "$logTag onNewVideoItemDetectedEvent foundVideoInfoMap: value is" + entry.value
        }
        if (count > 0) {
            findView<TextView>(R.id.tv_download_count)?.show()
            findView<TextView>(R.id.tv_download_count)?.text = count.toString()
        } else {
            findView<TextView>(R.id.tv_download_count)?.hide()
            findView<VectorImageButton>(R.id.fab)?.hide()
            findView<View>(R.id.i34_fab_word)?.hide()
            findView<FrameLayout>(R.id.fl_download)?.hide()
        }
        if (isHomePageShowing()) {
            return
        }
        // isTooFrequent also records the time whenever it returns false. "Download_can_use" is
        // logged only when neither download control is already visible.
        if (!isTooFrequent() && findView<VectorImageButton>(R.id.fab)?.visibility != View.VISIBLE &&
            findView<FrameLayout>(R.id.fl_download)?.visibility != View.VISIBLE
        ) {
            logEvent("Download_can_use")
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastVideoDetectTime > 3 * 1000L) {
            lastVideoDetectTime = currentTimeMillis
        }
        //动画播放
        if (rotate3dAnim.isRunning()) return
        // The URL reaches rotate3d either now or, when the first-run guide shows, after the guide
        // is dismissed.
        val url = event?.url()
        // A true result means the guide took over and will start the animation through its
        // callback.
        if (showDownloadGuide(object : GuideCallback {
                override fun onDismiss() {
                    rotate3d(url)
                }
            })) {
            return
        }
        rotate3d(url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageFindChange(pagefindSwitch: PagefindSwitch) {
        // Only the shown tab reacts to find-bar events.
        if (isPageHidden) return
        when (pagefindSwitch.type) {
            "OPEN_TYPE" -> {
                showPageFindBar()
            }
            "CLOSE_TYPE" -> {
                hidePageFindBar()
            }
            "UPDATE_NUM_TYPE" -> {
                // Negative values are clamped to 0, so index -1 with a total of 5 passes (0, 5) to
                // the bar.
                val curIndex = pagefindSwitch.index
                val curIndex2 = if (curIndex <= 0) 0 else curIndex
                val allNumCount = pagefindSwitch.allNumCount
                val allNumCount2 = if (allNumCount <= 0) 0 else allNumCount
                findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.setMatchCount(curIndex2, allNumCount2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadModelChange(readModelEvent: ReadModelEvent) {
        // Read mode is ignored on the home page; on a web page hideBottomBar rewires the content
        // area and also hides or shows the web bottom bar.
        if (isHomePageShowing()) { return }
        hideBottomBar(readModelEvent.on, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadModelChange(noPictureEvent: NoPictureEvent) {
        // While NetworkUtils.isWifiConnected() is true, images are never blocked, whatever the no-picture
        // setting.
        if (NetworkUtils.isWifiConnected()) {
            // Read again on each event, so the setting follows the network at the time the event
            // arrives.
            webEngine.setBlockImages(false)
        } else {
            webEngine.setBlockImages(noPictureEvent.on)
        }
    }

    /**
     * Runs only in the shown tab, which then finishes the activity.
     */
    @SuppressLint("MissingPermission")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitApp(app: QuitApp) {
        if (isPageHidden) return
        activity?.run {
            // History is wiped only when clear_browser_records_key is true; it is false when
            // unset.
            if (SpStore.get().getBoolean("clear_browser_records_key", false)) {
                historyRecordsVM?.deleteAllHistoryRecords()
            }

            // For synced accounts the server delete is tried too; the upload-success flag is
            // written false first and stays false when offline.
            if (AuthHelper.isNeedSynchHistoryRecords && SpStore.get().getBoolean("clear_browser_records_key", false)) {
                SpStore.get().put("delete_all_history_records_is_upload_success_key", false)
                if (NetworkUtils.isConnected()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        UploadOrGetServerDataUtil.deleteAllHistoryRecords()
                    }
                }
            }

            searchInputVM?.let {
                WebViewCleaner.clearAllWebViewCache(webEngine.webView(), it)
            }

            // State is saved while the tabs are still open, before both managers close them.
            TabManagerFacade.getNewManager().saveState()

            TabManagerFacade.getNewManager().closeAllTabs()
            TabManagerFacade.getLegacyManager().closeAllTabs()
            BrowserAdUtil.destroyAds()
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLogin(login: QuitLogin) {
        // The VPN reset runs in every tab. A tab that is not current only marks needsReload; the
        // current one reloads navigation and clears local user data at once.
        BrowserUtil.resetVpn()
        if (isCurrentPageNotInUseByUser()) {
            needsReload = true
            return
        }
        navigationVM?.loadNavigations()
        lifecycleScope.launch(Dispatchers.Main) {
            UploadOrGetServerDataUtil.clearLocalUserData()
        }
    }

    /**
     * The fragment counts as persistent only while its home page is showing.
     */
    override fun isPersistent(): Boolean = isHomePageShowing()

    /**
     * True only when all four hold: content area not visible, no current URL, home layout visible
     * and common bottom bar visible. Without a view, the null visibility of ll_homepage makes it
     * false.
     */
    fun isHomePageShowing(): Boolean =
        findView<FrameLayout>(R.id.content_container)?.visibility != View.VISIBLE &&
                webEngine.currentUrl() == null && findView<CoordinatorLayout>(R.id.ll_homepage)
            ?.visibility == View.VISIBLE && findView<CommonBottomBar>(R.id.common_bottom_bar)
            ?.visibility == View.VISIBLE

    @SuppressLint("NewApi")
    override fun onEnter() {
        // Does nothing until setStatusBarLight has run once; then it reapplies that style on a
        // live MainActivity and restores the search bar's opacity.
        statusBarLight?.let { light ->
            (activity as? MainActivity)?.run {
                if (isDestroyed || isFinishing) return@run
                setLightStatusBar(light)
            }
            try {
                findView<HomeSearchBar>(R.id.home_search_bar)!!.transitionAlpha = 1.0f
            } catch (_: Throwable) { }
            findView<HomeSearchBar>(R.id.home_search_bar)!!.alpha = 1.0f
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanResult(result: ScanResult) {
        // Only the shown tab opens scan results. isNeWNoTagOpen wins and opens the URL in a new
        // legacy-manager tab; otherwise isNewTagOpen picks a new tab over loading in the current
        // one. A null URL opens nothing.
        if (isPageHidden) return
        var url = result.url
        val urlMessage = "scanResult: url is $url"
        val newTagOpen = result.isNewTagOpen
        if (result.isNeWNoTagOpen) {
            lifecycleScope.launch {
                url?.let { TabManagerFacade.getLegacyManager().openInNewTab(it, true) }
            }
            return
        }

        url?.let {
            if (newTagOpen) {
                TabManagerFacade.openInNewTab(it)
            } else {
                TabManagerFacade.loadUrl(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPcAccess(setPcAccess: SetPcAccess) {
        // Every registered tab switches mode and reloads, shown or not.
        val isOpen = setPcAccess.switch
        val resultMessage = "$logTag setPcAccess: result is $isOpen"
        webEngine.setDesktopMode(isOpen)
        webEngine.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDownloadRed(showDownloadRed: ShowDownloadRed) {
        if (showDownloadRed.isShow) {
            findView<HomeBottomBar>(R.id.home_bottom_bar)?.showDownloadRedDot()
        } else {
            findView<HomeBottomBar>(R.id.home_bottom_bar)?.hideDownloadRedDot()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSetDefalutDialog(showSetDefalutBrowser: ShowSetDefalutBrowser) {
        val startMessage = "$logTag showSetDefalutDialog: start........................."

        // Hidden tabs skip the dialog so only the shown one presents it.
        if (!isPageHidden) {
            BrowserDialogManager.showDefaultBrowserDialog(childFragmentManager)
        }
    }

    /**
     * Time of the last call isTooFrequent accepted; 0 before the first.
     */
    private var lastClickTime: Long = 0

    @SuppressLint("NewApi")
    override fun onExit() {
        // Requires ll_root to exist; transitionAlpha sits in a try because it needs a newer API.
        val root = findView<ConstraintLayout>(R.id.ll_root)!!
        root.visibility = View.VISIBLE
        root.alpha = 1F
        try { root.transitionAlpha = 1.0f } catch (_: Exception) { }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHistoryRecords(updateHistroyRecords: UpdateHistroyRecords) {
        // Only the current tab writes. Each type needs its icon field and the URL to be non-empty;
        // any other type is ignored.
        if (isCurrentPageNotInUseByUser()) return
        updateHistroyRecords.run {
            when (type) {
                "UPDATE_ICON_URL" -> {
                    if (!iconUrl.isNullOrEmpty() && !url.isNullOrEmpty()) {
                        historyRecordsVM?.updateIconurlByUrl(iconUrl!!, url!!)
                    }
                }
                "UPDATE_LOCAL_ICON_URL" -> {
                    if (!localIconUrl.isNullOrEmpty() && !url.isNullOrEmpty()) {
                        historyRecordsVM?.updateLocalIconPathByUrl(localIconUrl!!, url!!)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun updateHomeEngineImage(updateHomeEngineImage: UpdateHomeEngineImage) {
        findView<HomeSearchBar>(R.id.home_search_bar)?.updateEngineImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigation(updateNavigation: UpdateNavigation) {
        findView<NavigationView>(R.id.navigation)?.refreshAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRoomlocalNavigation(updateRoomNavigationList: UpdateRoomNavigationList) {
        // Only the current tab saves the list, passing isNeedUpload through to saveNavigations.
        if (isCurrentPageNotInUseByUser()) return
        val datas = updateRoomNavigationList.datas
        val needUpload = updateRoomNavigationList.isNeedUpload
        navigationVM?.saveNavigations(datas, needUpload)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSearchEngine(updateSearchEngine: UpdateSearchEngine) {
        findView<HomeSearchBar>(R.id.home_search_bar)?.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadRoomlocalNavigation(uploadNavigationList: UpdateSearchNavigationList) {
        // Unlike most navigation handlers this is not gated, so every tab reloads navigations of
        // the given type.
        val startMessage = "$logTag uploadRoomlocalNavigation: start ...."
        val type = uploadNavigationList.type
        navigationVM?.loadNavigations(type)
    }

    private fun showTabsPage() {
        // Opens the tab switcher. In landscape it first forces portrait and waits 500 ms before
        // taking the snapshot and size; in portrait it posts with no delay.
        var delay = 0L
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            delay = 500
        }
        MainThread.postDelayed({
            try {
                requireActivity().window.setBackgroundDrawable(null)
                parentFragment?.exitTransition = null
                // The snapshot is saved before navigating, while the current content is still on
                // screen. Navigation only happens when ll_root has a transition name, which
                // initView sets from getPageName(). Every failure here is swallowed.
                tabManager.prepareTabSwitch()
                tabManager.saveTabSnapshot(captureSnapshot(), view)
                val root = findView<ConstraintLayout>(R.id.ll_root)
                if (root != null) {
                    val transitionName = ViewCompat.getTransitionName(root)
                    if (!TextUtils.isEmpty(transitionName)) {
                        val extras = FragmentNavigatorExtras(root to transitionName!!)
                        val width = root.width
                        // The ratio is the root width over its height minus the bottom bar, so
                        // 1080 wide, 2200 high and a 160 bar give 1080/2040, about 0.53.
                        val ratio = width * 1.0f /
                                (root.height - findView<FrameLayout>(R.id.bottom_bar)!!.height)
                        val bundle = Bundle()
                        bundle.putFloat("TAB_RATIO", ratio)
                        bundle.putInt("TAB_WIDTH", width)
                        try {
                            findNavController().navigate(AppR.id.b9, bundle, null, extras)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (_: Throwable) { }
        }, delay)
    }

    /**
     * Loads text typed or requested for this tab. A web URL is normalised and anything else
     * becomes a search URL from the selected engine; a blank result loads nothing, but the layout
     * still switches to web mode when a view exists.
     */
    override fun onValueChanged(value: String) {
        tabManager.prepareTabSwitch()

        val url =
            if (UrlUtils.isWebUrl(value)) UrlUtils.normalizeUrl(value)
            else searchEngineProvider.buildQuery(value)

        if (url.isNotBlank()) {
            // Load failures are swallowed so the layout switch below still runs.
            try {
                webEngine.load(url)
            } catch (_: Throwable) { }
        }
        if (view != null) {
            showWebView()
        }
    }

    /**
     * Each call counts a page, clears sniffed videos, marks the status bar light and hides the
     * download controls. The swap to web mode happens only while the home layout is visible, so
     * later page starts skip it.
     */
    private fun showWebView() {
        // browserOnPageFinished reads this count and resets it to 0 to decide on the
        // default-browser prompt.
        DefaultBrowser.pageCount++
        VideoSniffer.videos.clear()
        setStatusBarLight(true)
        hideDownloadFab()
        if (findView<CoordinatorLayout>(R.id.ll_homepage)?.visibility == View.VISIBLE) {
            logEvent("Web_page_view")

            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            backPressCallback.isEnabled = true
            findView<CommonBottomBar>(R.id.common_bottom_bar)?.run { hide() }
            findView<HomeBottomBar>(R.id.home_bottom_bar)?.setGoBackEnable(true)
            findView<HomeBottomBar>(R.id.home_bottom_bar)?.setGoHomeEnable(true)
            findView<FrameLayout>(R.id.content_container)?.run { show() }
            // The page goes into the swipe-refresh container, whose refresh listener reloads the
            // engine.
            webEngine.attachTo(
                findView<SwipeRefreshLayout>(R.id.webview_container)!!
            )

            findView<CoordinatorLayout>(R.id.ll_homepage)?.run { hide() }

            // In read mode the content area stretches to the bottom and the bottom bar hides;
            // otherwise it stops at the bar.
            hideBottomBar(homeState.isReadMode())
            (activity as MainActivity).setStatusBarLight(true)
        }
    }

    /**
     * Dispatches menu items by id. Ids without a branch, and data of the wrong type for id 6, do
     * nothing.
     */
    override fun onAction(
        id: Int,
        data: Any?
    ) {
        when (id) {
            0 -> {
                val loginMessage = "isLogined AuthHelper.isLogined() >> " + AuthHelper.isLogined
                // Signed-in users go to account management, others to login.
                if (AuthHelper.isLogined) {
                    startActivity(
                        Intent(
                            context,
                            UserManagerActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            context,
                            LoginActivity::class.java
                        )
                    )
                }
            }
            1 -> {
                val intent = Intent(context, BookmarkHisRecordsActivity::class.java)
                intent.putExtra(
                    BookmarkHisRecordsActivity.EXTRA_FROM,
                    BookmarkHisRecordsActivity.BOOKMARK_INDEX
                )
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(context, BookmarkHisRecordsActivity::class.java)
                intent.putExtra(
                    BookmarkHisRecordsActivity.EXTRA_FROM,
                    BookmarkHisRecordsActivity.HISTORY_INDEX
                )
                startActivity(intent)
            }
            3 -> {
                if (isAdded) {
                    activity?.run {
                        DownloadActivity.start(this)
                    }
                }
            }
            4 -> {
                if (activity != null && isAdded) {
                    switchIncognitoMode(true, true)
                }
            }
            6 -> {
                // Null data bookmarks the current page; a Bookmark offers to remove that one.
                if (data == null || data is Bookmark) {
                    addOrUpdateBookmark(data as Bookmark?)
                }
            }
            8 -> {
                webEngine.reload()
            }
            9 -> {
                // Shares app text with the link stored under share_url_key, or a built-in link
                // when none is stored.
                SystemUtil.share(
                    activity,
                    getString(AppR.string.k_),
                    getString(AppR.string.a3q),
                    getString(AppR.string.a3r),
                    SpStore.get().getString(
                        "share_url_key",
                        "https://play.google.com/store/apps/details?id=com.fast.safe.hyper.browser"
                    )
                )
            }
            10 -> {
                // When reminders are off, a sticky QuitApp is posted at once and handled by
                // quitApp in the shown tab; otherwise a confirmation dialog comes first.
                if (SpStore.get().getBoolean("not_remind_quit_key", false)) {
                    val eb = EventBus.getDefault()
                    val app = QuitApp()
                    app.type = "QUIT_DIALOG_TYPE"
                    eb.postSticky(app)
                } else {
                    context?.run {
                        DialogManager.showDialog(this)
                    }
                }
            }
            11 -> {
                if (isAdded) {
                    activity?.run {
                        FontSettingActivity.start(this)
                    }
                }
            }
            12 -> {
                startActivity(
                    Intent(
                        context,
                        SettingActivity::class.java
                    )
                )
            }
            else -> { }
        }
    }

    /**
     * With habitChanged false only the bottom bar and engine are tagged. With true, a toast shows
     * and the legacy manager creates a tab with its current count as argument, so three open tabs
     * give createTab(3), and that tab is selected.
     */
    fun switchIncognitoMode(value: Boolean, habitChanged: Boolean) {
        if (!habitChanged) {
            findView<HomeBottomBar>(R.id.home_bottom_bar)!!.setIncognito(value)
            webEngine.setIncognito(value)
            return
        }
        context?.run {
            Toasts.show(getString(AppR.string.a77))
        }
        val manager = TabManagerFacade.getLegacyManager()
        manager.selectTab(manager.createTab(manager.getTabCount()))
    }

    /**
     * Without a bookmark, the current page needs both a URL and a title; the lookup runs on IO and
     * the dialogs on the main thread. A page already bookmarked gets the removal dialog, a new one
     * goes to handleBookmarkClick.
     */
    private fun addOrUpdateBookmark(bookmark: Bookmark?) {
        if (bookmark == null) {
            val url = webEngine.currentUrl()
            val title = webEngine.getTitle()
            if (url != null && title != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val found = browserVM.findBookmark(url)
                    withContext(Dispatchers.Main) {
                        if (found == null) {
                            handleBookmarkClick(null, title, url)
                        } else {
                            showRemoveBookmarkDialog(found)
                        }
                    }
                }
            }
        } else {
            showRemoveBookmarkDialog(bookmark)
        }
    }

    private fun showRemoveBookmarkDialog(bookmark: Bookmark) {
        // Removal happens only from the positive button; no listener is passed for the other one.
        ConfirmDialog.createConfirmDialog(context, getString(AppR.string.a55, bookmark.name),
            getString(AppR.string.a47),
            AppR.string.zr,
            AppR.string.yr, DialogInterface.OnClickListener { dialog, _ ->
                beforeRemoveBookmark()
                browserVM.removeBookmark(bookmark)
                dialog.dismiss()
            }, null
        ).show()
    }

    private fun beforeRemoveBookmark() {}

    /**
     * Returns the tab to home mode when the engine shows the home page. A non-empty URL with at
     * least one page shown since the last call posts the sticky default-browser prompt; resetting
     * pageCount then means a second return home with no page between posts nothing.
     */
    private fun browserOnPageFinished(url: String?) {
        if (!url.isNullOrEmpty() && DefaultBrowser.pageCount > 0) {
            EventBus.getDefault().postSticky(ShowSetDefaultBrowser())
        }
        DefaultBrowser.pageCount = 0

        // Sniffed videos belong to the page just left.
        VideoSniffer.videos.clear()
        // On the home page the common bottom bar replaces the web bottom bar.
        findView<CommonBottomBar>(R.id.common_bottom_bar)?.run { show() }
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.run { hide() }
        hideDownloadFab()
        initFirstHomeShow()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                findView<HomeSearchBar>(R.id.home_search_bar)?.transitionAlpha = 1.0f
            }
        } catch (_: Throwable) { }
        // Back stays enabled, and the back button active, while the engine still has history.
        val canGoBack = webEngine.canGoBack()
        backPressCallback.isEnabled = canGoBack
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setTitle()
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setGoBackEnable(canGoBack)
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setGoHomeEnable(false)
        findView<CoordinatorLayout>(R.id.ll_homepage)?.show()
        findView<AppBarLayout>(R.id.ablayout)?.setExpanded(true)
        webEngine.onHomeShown()
        findView<FrameLayout>(R.id.content_container)?.run { hide() }
        findView<ProgressBar>(R.id.browser_loading_bar)?.hide()
        hidePageFindBar()
    }

    private fun isUnsupportedDomain(url: String): Boolean {
        val domain = url.lowercase(Locale.getDefault())
        return BrowserUtil.vpnDomains().any { domain.contains(it.domain) && it.type == 1 }
    }

    /**
     * Identifies this fragment as a tab: openUrlRequest routing, isCurrentPageNotInUseByUser and
     * the root's transition name all use it.
     */
    override fun getPageName(): String = "Tab:${hashCode()}"

    /** 网页截图 */
    fun captureSnapshot(): Bitmap? {
        // When the content frame is absent the home layout is tried, giving null without a view;
        // otherwise the home layout is captured while visible and the web content when not.
        findView<FrameLayout>(R.id.content_container)
            ?: return findView<CoordinatorLayout>(R.id.ll_homepage)?.captureBitmap()
        return if (findView<CoordinatorLayout>(R.id.ll_homepage)!!.visibility == View.VISIBLE) {
            findView<CoordinatorLayout>(R.id.ll_homepage)!!.captureBitmap()
        } else {
            findView<FrameLayout>(R.id.content_container)?.captureBitmap()
        }
    }

    /**
     * Closes in-page search. It returns early when either bar is missing, or when the web bottom
     * bar is visible and the find bar is not, meaning nothing is open. The bottom bar comes back
     * only when read mode has not hidden it.
     */
    private fun hidePageFindBar() {
        val bottomBar = findView<HomeBottomBar>(R.id.home_bottom_bar) ?: return
        val findBar = findView<HomeBottomFindBar>(R.id.home_bottom_find_bar) ?: return
        if (bottomBar.visibility == View.VISIBLE && findBar.visibility != View.VISIBLE) return
        hideFindBarKeyboard()
        findBar.clearInput()
        webEngine.clearMatches()
        findBar.hideKeyboard()
        if (!bottomBarHidden) {
            bottomBar.visibility = View.VISIBLE
        }
        findBar.visibility = View.GONE
        findBar.setNumStr(0, 0)
    }

    /**
     * Swaps the web bottom bar for a cleared find bar and asks it for input.
     */
    private fun showPageFindBar() {
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.clearInput()
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.setNumStr(0, 0)
        findView<HomeBottomBar>(R.id.home_bottom_bar)!!.visibility = View.GONE
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.visibility = View.VISIBLE
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.requestInput()
    }

    private fun hideFindBarKeyboard() {
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.hideKeyboard()
    }

    /** 后退，无法后退时回到首页 */
    private fun goBackOrHome(): Boolean {
        // Back steps through history first; with none it loads the bundled home page, and only on
        // that page is the press reported as not handled.
        logEvent("Web_btn_back")
        var handled = true
        if (webEngine.canGoBack()) {
            webEngine.goBack()
        } else if (webEngine.currentUrl() != "file:///android_asset/hb_homepage.html") {
            webEngine.load("file:///android_asset/hb_homepage.html")
        } else {
            handled = false
        }
        return handled
    }

    /**
     * True when the tab manager's last tab has another page name, or when there is no last tab.
     */
    private fun isCurrentPageNotInUseByUser(): Boolean =
        tabManager.getLastTab()?.tab?.getPageName() != getPageName()

    /** 300 毫秒内的重复触发 */
    private fun isTooFrequent(): Boolean {
        // A call within 300 ms of the last accepted one returns true and leaves lastClickTime
        // alone: after one accepted at 1000 ms, a call at 1200 is rejected and one at 1350 is
        // accepted and becomes the new mark. A zero or negative difference counts as not too
        // frequent.
        val currentTimeMillis = System.currentTimeMillis()
        val diff = currentTimeMillis - lastClickTime
        if (diff > 0L && diff < 300L) {
            return true
        }
        lastClickTime = currentTimeMillis
        return false
    }

    private fun openQrScan() {
        // With camera permission the scanner opens at once, otherwise the permission dialog shows;
        // context must be a FragmentActivity.
        if (CameraPermissionManager.hasCameraPermission()) {
            CameraPermissionManager.openCameraScanActivity(context as FragmentActivity)
        } else {
            CameraPermissionManager.showDialog(childFragmentManager)
        }
    }

    private fun openSearchPage() {
        // The search page starts from the current URL, null on the home page, through the shared
        // searchText. Single-top launch keeps repeated taps to one page, and navigation errors are
        // ignored.
        browserVM.searchText.value = webEngine.currentUrl()
        val bundle = Bundle()
        bundle.putBoolean("SHOW_ANIM", true)
        bundle.putBoolean("IS_FROM_HOME", true)
        logEvent("Web_address_enter")
        try {
            findNavController().navigate(
                AppR.id.b_, bundle,
                NavOptions.Builder().setLaunchSingleTop(true).build()
            )
        } catch (_: Exception) { }
    }

    private fun onClickDownload() {
        // Asks for storage permission first; a null result does nothing.
        StatsTracker.logEvent("Download_btn_click")
        val activity = activity
        CleanPermissionHelper.requestStoragePermission(
            activity as AppCompatActivity?,
            object : CleanPermissionHelper.PermissionCallback {
                override fun onResult(result: com.tbruyelle.rxpermissions2.Permission?) {
                    if (result == null) return
                    // With result.granted set, the download dialog opens directly. Otherwise, below API
                    // 30 with result.shouldShowRequestPermissionRationale unset and a live activity, a confirm dialog offers to
                    // request storage again.
                    if (result.granted) {
                        HoldAllUtils.showVideoDetectionDialog(childFragmentManager)
                    } else if (!result.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < 30 && activity != null) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            ConfirmDialog.createConfirmDialog(activity, activity.getString(AppR.string.mw),
                                activity.getString(AppR.string.a47),
                                AppR.string.a3p,
                                AppR.string.yr, DialogInterface.OnClickListener { dialog, _ ->
                                    dialog?.dismiss()
                                    PermissionUtils.launchAppDetailsSettings()
                                    CleanPermissionHelper.requestStoragePermissionRetry(
                                        activity as AppCompatActivity,
                                        object : CleanPermissionHelper.PermissionCallback {
                                            override fun onResult(result: com.tbruyelle.rxpermissions2.Permission?) {
                                                // After the retry only a grant opens the dialog.
                                                if (result?.granted == true) {
                                                    HoldAllUtils.showVideoDetectionDialog(childFragmentManager)
                                                }
                                            }
                                        }
                                    )
                                }, DialogInterface.OnClickListener { dialog, _ ->
                                    dialog?.dismiss()
                                }
                            ).show()
                        }
                    }
                }
            }
        )
    }

    /**
     * Hides every download control and the count badge and stops a running flip animation; calling
     * it creates the animator if there is none yet.
     */
    fun hideDownloadFab() {
        findView<VectorImageButton>(R.id.fab)?.run { hide() }
        findView<View>(R.id.i34_fab_word)?.hide()

        findView<FrameLayout>(R.id.fl_download)?.run { hide() }
        findView<TextView>(R.id.tv_download_count)?.run { hide() }
        if (rotate3dAnim.isRunning()) {
            rotate3dAnim.stop()
        }
    }

    private fun updateResidentNotification() {
        val size = SpStore.get().getLong("scan_result_size", 0L)
        ResidentNotification.updateAfterClean(size, null, 0, 5)
    }

    /**
     * Skipped when SystemUtil.shouldSkipInit is true. On the first home show the flag is stored
     * false before the rest, so the saved language is recorded and the default engine chosen only
     * once.
     */
    private fun initFirstHomeShow() {
        if (SystemUtil.shouldSkipInit()) {
            return
        }
        if (SpStore.get().getBoolean("is_first_home_show", true)) {
            SpStore.get().put("is_first_home_show", false)
            val language = LocaleManager.getInstance().getSavedLanguage()
            SpStore.get().put("first_open_app_languages_key", language)
            SearchEngineProvider().selectDefaultEngine()
        }
    }

    /**
     * Observes with the fragment as owner, hence the manual removal in onDestroyView. A null or
     * empty list stores size 0 and shows an empty grid; otherwise the size is stored and the list
     * copied into a new list for the view. showNavigations then starts the first load.
     */
    private fun setNavigationObserver() {
        navigationVM?.navigationLD?.observe(this) { list ->
            if (list != null) {
                for (bean in list) {
                    val beanMessage = "$logTag historyRecords?.historyRecordsLD?.observe  it is:$bean"
                }
            }
            val navigationList = ArrayList<NavigationBean>()
            navigationList.clear()
            val startMessage = "$logTag setNavigationObserver: navigationVM?.navigationLD?.observe start..."
            if (list.isNullOrEmpty()) {
                SpStore.get().put("login_before_navigation_size_key", 0)
                findView<NavigationView>(R.id.navigation)?.setData(navigationList)
            } else {
                SpStore.get().put("login_before_navigation_size_key", list.size)
                navigationList.addAll(list)
                findView<NavigationView>(R.id.navigation)?.setData(navigationList)
            }
        }
        showNavigations()
    }

    /**
     * Only the current tab uploads, and only non-empty lists.
     */
    private fun setUploadNavigationObserver() {
        navigationVM?.navigationUploadLD?.observe(this) { list ->
            if (isCurrentPageNotInUseByUser()) return@observe
            if (list != null) {
                for (bean in list) {
                    val beanMessage = "$logTag navigationVM?.navigationUplodaLd??.observe  it is:$bean"
                }
            }
            val sizeMessage = "$logTag setUploadNavigationObserver: size is:${list?.size}"
            if (list != null && list.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    UploadOrGetServerDataUtil.uploadNavigations(list)
                }
            }
        }
    }

    /**
     * Signed-in users load with LOGIN_TYPE, others with the default type.
     */
    private fun refreshNavigations() {
        if (AuthHelper.isLogined) {
            navigationVM?.loadNavigations("LOGIN_TYPE")
        } else {
            navigationVM?.loadNavigations()
        }
    }

    /**
     * The steps run in sequence in the fragment's lifecycle scope, so the icon list is ready
     * before the navigations load.
     */
    private fun showNavigations() {
        lifecycleScope.launch(Dispatchers.Main) {
            initIconList()
            refreshNavigations()
        }
    }

    /**
     * An icon list that already has entries skips everything; otherwise the list is prepared, then
     * loaded from the database's icon table on IO.
     */
    private suspend fun initIconList() {
        val list = UploadOrGetServerDataUtil.iconList()
        if ((list?.size ?: 0) > 0) {
            return
        }
        val dao = BrowserDB.getInstance().iconDao()
        UploadOrGetServerDataUtil.prepareIconList()
        val endMessage = "initIconList end: currentTime is:" + System.currentTimeMillis()
        withContext(Dispatchers.IO) { UploadOrGetServerDataUtil.loadIconList(dao, false) }
    }

    /**
     * Shows the flipping download frame for 4 seconds, then stops it. On a web page the frame
     * gives way to the plain download button when the count badge is visible; on the home page all
     * download controls hide.
     */
    private fun rotate3d(url: String?) {
        val urlMessage = "wefwefw,url:$url,curUrl:${webEngine.currentUrl()}"
        findView<VectorImageButton>(R.id.fab)?.hide()
        findView<View>(R.id.i34_fab_word)?.hide()
        findView<FrameLayout>(R.id.fl_download)?.show()
        rotate3dAnim.start()
        lifecycleScope.launch {
            delay(4000L)
            rotate3dAnim.stop()
            if (!isHomePageShowing()) {
                findView<FrameLayout>(R.id.fl_download)?.hide()
                if (findView<TextView>(R.id.tv_download_count)?.visibility == View.VISIBLE) {
                    findView<VectorImageButton>(R.id.fab)?.show()
                    findView<View>(R.id.i34_fab_word)?.show()
                }
            } else {
                findView<FrameLayout>(R.id.fl_download)?.hide()
                findView<VectorImageButton>(R.id.fab)?.hide()
                findView<View>(R.id.i34_fab_word)?.hide()
            }
        }
    }

    /**
     * Stores the style, which onResume, onEnter and onOffsetChanged read back, and posts it as a
     * sticky ScrollTop so later subscribers get the latest value.
     */
    private fun setStatusBarLight(light: Boolean) {
        val top = ScrollTop()
        statusBarLight = light
        top.isLight = light
        EventBus.getDefault().postSticky(top)
    }

    /**
     * Rewires the content frame's bottom constraint. In ConstraintLayout -1 is UNSET and 0 is
     * PARENT_ID, so hiding pins the frame to the parent's bottom and showing pins it to the top of
     * bottom_bar. bottomBarHidden is stored even when the params are of another type, and
     * reassigning the params applies the change.
     */
    private fun hideBottomBar(hide: Boolean, updateBar: Boolean = false) {
        bottomBarHidden = hide
        val layoutParams = findView<FrameLayout>(R.id.content_container)!!.layoutParams
        if (layoutParams != null && layoutParams is ConstraintLayout.LayoutParams) {
            if (hide) {
                layoutParams.bottomToTop = -1
                layoutParams.bottomToBottom = 0
            } else {
                layoutParams.bottomToTop = AppR.id.bottom_bar
                layoutParams.bottomToBottom = -1
            }
            if (updateBar) {
                setBottomBarVisible(!hide)
            }
            findView<FrameLayout>(R.id.content_container)!!.layoutParams = layoutParams
        }
    }

    /**
     * Only the web bottom bar is affected; the common bottom bar keeps its state.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the first-run download guide once, or every time while test_show_download_guide is
     * true; the first-show flag is stored false first. It returns true whenever it runs, and
     * callback.onDismiss, hence the flip animation, follows only when MainActivity supplies a
     * guide view and the guide is dismissed.
     */
    private fun showDownloadGuide(callback: GuideCallback): Boolean {
        val alwaysShow = SpStore.get().getBoolean("test_show_download_guide", false)
        val guideMessage = "sefwefew:showDownloadGuide alwaysShow:$alwaysShow"
        val isFirst = SpStore.get().getBoolean("IS_FIRST_SHOW_DOWNLOAD_GUIDE_KEY", true)
        if (!alwaysShow && !isFirst) {
            return false
        }
        SpStore.get().put("IS_FIRST_SHOW_DOWNLOAD_GUIDE_KEY", false)
        findView<FrameLayout>(R.id.fl_download)?.hide()
        findView<VectorImageButton>(R.id.fab)?.show()
        findView<View>(R.id.i34_fab_word)?.show()
        // Requires the host activity to be MainActivity.
        val guideView = (activity as MainActivity).findDownloadGuideView()
        if (guideView != null) {
            guideView.show()
            val hostActivity = activity
            val target = com.getkeepsafe.taptargetview.TapTarget.forView(
                guideView, getString(AppR.string.al),
                getString(AppR.string.af)
            )
            target.outerCircleColor(AppR.color.b4)
            target.outerCircleAlpha(0.96f)
            target.targetCircleColor(sg.bigo.ads.R.color.white)
            target.titleTextSize(20)
            target.titleTextColor(sg.bigo.ads.R.color.white)
            target.descriptionTextSize(18)
            target.descriptionTextColor(sg.bigo.ads.R.color.white)
            target.textColor(sg.bigo.ads.R.color.white)
            target.dimColor(sg.bigo.ads.R.color.black)
            target.drawShadow(true)
            target.cancelable(true)
            target.tintTarget(false)
            target.transparentTarget(false)
            target.targetRadius(60)
            TapTargetView.showFor(hostActivity, target, object : TapTargetView.Listener() {
                override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                    super.onTargetDismissed(view, userInitiated)
                    guideView.hide()
                    callback.onDismiss()
                }
            })
        }
        return true
    }

    override fun initListeners() {
        findView<ConstraintLayout>(R.id.cl_weather)?.setOnSafeClickListener {
            WeatherDetailActivity.start(requireActivity(), "Home")
        }
        findView<VectorImageButton>(R.id.ib_select)?.setOnSafeClickListener {
            BrowserDialogManager.showNewsCategoryDialog(childFragmentManager, this@BrowserTabFragment)
        }
        findView<VectorImageButton>(R.id.ib_set_default)?.setOnSafeClickListener {
            // A tap rechecks default status: if already default, the button and label just hide;
            // otherwise the set-default flow starts.
            if (DefaultBrowser.isDefault(context)) {
                findView<VectorImageButton>(R.id.ib_set_default)?.hide()
                findView<View>(R.id.i25_set_default_word)?.hide()
            } else {
                context?.let { DragUtil.showSetDefaultBrowser(it) }
            }
        }
        findView<ViewPager2>(R.id.viewpager)?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps currentNewsTabId on the category id of the selected page, 0 when there
                    // is no adapter.
                    currentNewsTabId = newsPagerAdapter?.getItemId(position) ?: 0L
                }
            })
        findView<AppBarLayout>(R.id.ablayout)?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                val abs = Math.abs(verticalOffset)
                // With a scroll range of 300 and an offset of -150 the fraction is 0.5, so the bar
                // takes the colour halfway between the two.
                val fraction = abs.toFloat() / totalScrollRange
                val color = argbEvaluator.evaluate(
                    fraction,
                    resources.getColor(AppR.color.an),
                    resources.getColor(sg.bigo.ads.R.color.white)
                ) as Int
                if (abs <= totalScrollRange) {
                    appBarLayout.background = ColorDrawable(color)
                } else {
                    appBarLayout.setBackgroundResource(AppR.drawable.io)
                }
                // This second check decides the background: the drawable when fully expanded, the
                // blended colour otherwise.
                if (abs == 0) {
                    appBarLayout.setBackgroundResource(AppR.drawable.io)
                } else {
                    appBarLayout.background = ColorDrawable(color)
                }
                // Top area and navigation grid fade as the bar collapses, 0.5 in the example
                // above.
                val alpha = 1 - fraction
                findView<ConstraintLayout>(R.id.cl_top)?.alpha = alpha
                findView<NavigationView>(R.id.navigation)?.alpha = alpha
            })
        findView<ConstraintLayout>(R.id.ll_root)?.let { root ->
            // 将 insets 分发给所有子 View
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                for (i in 0 until root.childCount) {
                    ViewCompat.dispatchApplyWindowInsets(root.getChildAt(i), insets)
                }
                insets
            }
        }
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            // 键盘高度变化时，页内查找栏跟随上移
            if (findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)?.visibility == View.VISIBLE) {
                // While the find bar shows, its bottom margin follows the keyboard height, so a
                // closed keyboard with height 0 puts it back at the bottom.
                val findBar = findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)
                val layoutParams = findBar?.layoutParams
                if (layoutParams != null) {
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.setMargins(
                            layoutParams.leftMargin, layoutParams.topMargin,
                            layoutParams.rightMargin, height
                        )
                    }
                    findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)?.layoutParams = layoutParams
                }
            }
        }
        webEngine.setCallback(object : WebViewListener {
            override fun onProgress(progress: Int) {
                // At 98 or more the page counts as loaded and both loading indicators hide; below
                // that the bar shows the value.
                if (progress >= 98) {
                    findView<SwipeRefreshLayout>(R.id.webview_container)?.isRefreshing = false
                    findView<ProgressBar>(R.id.browser_loading_bar)?.hide()
                } else {
                    findView<ProgressBar>(R.id.browser_loading_bar)?.progress = progress
                    findView<ProgressBar>(R.id.browser_loading_bar)?.show()
                }
            }

            override fun onPageStarted(url: String?) {
                // The web-open interstitial shows only while the pending flag kept by onUrlChanged
                // is true.
                if (BrowserAdUtil.webInsertPending == true) {
                    BrowserAdUtil.showInterstitial(activity, "Web_open_insert", null, true)
                }
                showWebView()
            }

            override fun onReceivedTitle(title: String?) {
                if (title.isNullOrBlank()) {
                    val url = webEngine.currentUrl()
                    if (url != null) {
                        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setTitle(url)
                    }
                } else {
                    findView<HomeBottomBar>(R.id.home_bottom_bar)?.setTitle(title)
                }
            }

            override fun onScrollUp(distance: Float) {
                // In read mode the bottom bar follows scrolling, shown on scroll up and hidden on
                // scroll down; otherwise scrolling leaves it alone.
                if (bottomBarHidden) {
                    setBottomBarVisible(true)
                }
            }

            override fun onUrlChanged(oldUrl: String?, newUrl: String?) {
                // Keeps BrowserAdUtil.webInsertPending: null on the home page, true after the
                // first URL elsewhere and left alone after that. Home to page A sets it true, A to
                // B keeps it, and B back to home clears it and shows the back interstitial.
                if (newUrl == "file:///android_asset/hb_homepage.html") {
                    BrowserAdUtil.webInsertPending = null
                    if (!oldUrl.isNullOrEmpty() && oldUrl != "file:///android_asset/hb_homepage.html") {
                        BrowserAdUtil.showInterstitial(activity, "Web_back_insert", null, true)
                    }
                } else if (BrowserAdUtil.webInsertPending == null) {
                    BrowserAdUtil.webInsertPending = true
                }
            }

            override fun onShowHome(url: String?) {
                browserOnPageFinished(url)
            }

            override fun onScrollDown(distance: Float) {
                if (bottomBarHidden) {
                    setBottomBarVisible(false)
                }
            }
        })
        findView<HomeSearchBar>(R.id.home_search_bar)?.setOnSafeClickListener {
            openSearchPage()
        }
        // Actions of the home page's bottom bar; onHome does nothing because the home page is
        // already showing.
        findView<CommonBottomBar>(R.id.common_bottom_bar)?.setOnAction(object : CommonBottomBar.OnActionListener {
            override fun onTabSwitcher() {
                StatsTracker.logEvent("Tabs_page_view")
                showTabsPage()
            }

            override fun onFiles() {
                TabManagerFacade.switchToTab(BrowserTabFragment::class.java)
            }

            override fun onNovel() {
                TabManagerFacade.switchToTab(NovelTabFragment::class.java)
            }

            override fun onMe() {
                val manager = TabManagerFacade.getNewManager()
                manager.switchToTab(BrowserTabFragment::class.java)
            }

            override fun onHome() {}
        })
        // Actions of the web bottom bar shown while a page is open.
        findView<HomeBottomBar>(R.id.home_bottom_bar)?.setOnAction(object : HomeBottomBar.OnAction {
            override fun onSearch() {
                openSearchPage()
            }

            override fun onTabs() {
                logEvent("Web_btn_tabs")
                showTabsPage()
            }

            override fun onHome() {
                logEvent("Web_btn_home")
                webEngine.load("file:///android_asset/hb_homepage.html")
                hideDownloadFab()
            }

            override fun onMore() {
                // Saves the tab state before the menu opens.
                tabManager.saveState()
                logEvent("Web_btn_more")
                val dialog = MenuDialog()
                dialog.configure(
                    isHomePageShowing(), webEngine.currentUrl(),
                    webEngine.getTitle(), this@BrowserTabFragment
                )
                dialog.show(childFragmentManager, "javaClass")
            }

            override fun onBack() {
                goBackOrHome()
                hideDownloadFab()
            }
        })
        findView<HomeBottomFindBar>(R.id.home_bottom_find_bar)!!.setOnAction(object : HomeBottomFindBar.OnActionListener {
            override fun onSearch(result: String) {
                webEngine.findAll(result)
            }

            override fun onPrevious() {
                webEngine.findNext(false)
            }

            override fun onNext() {
                webEngine.findNext(true)
            }

            override fun onClose() {
                hidePageFindBar()
            }

            override fun onClear() {
                webEngine.clearMatches()
            }
        })
        // Loads a request only when its tabId equals this fragment's page name and its time
        // differs from the last one handled, so requests for other tabs and redelivered ones are
        // ignored.
        browserVM.openUrlRequest.observe(this) { request ->
            if (request != null && !request.tabId.isBlank() && request.tabId == getPageName() &&
                lastRequestTime != request.time
            ) {
                lastRequestTime = request.time
                onValueChanged(request.url)
            }
        }
        // Pull to refresh turns the indicator off at once and reloads the engine.
        findView<SwipeRefreshLayout>(R.id.webview_container)?.setOnRefreshListener {
            findView<SwipeRefreshLayout>(R.id.webview_container)?.isRefreshing = false
            webEngine.reload()
        }
        findView<VectorImageButton>(R.id.fab)?.setOnClickListener { onClickDownload() }
        findView<VectorImageButton>(R.id.fab1)?.setOnClickListener { onClickDownload() }
        findView<VectorImageButton>(R.id.fab_side)?.setOnClickListener { onClickDownload() }
        findView<HomeSearchBar>(R.id.home_search_bar)!!.setQrAction(object : HomeSearchBar.QrAction {
            override fun onExpand() {
                findView<AppBarLayout>(R.id.ablayout)!!.setExpanded(true, true)
            }

            override fun onScan() {
                openQrScan()
            }
        })
        // Acts only when this fragment recorded being offline and the event reports wifi or
        // mobile: a shown tab reloads at once, a hidden one sets needsReload. Errors go to an
        // empty consumer.
        RxBus.get().toObservable(NetworkChanged::class.java).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<NetworkChanged> { event ->
                val activity = activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && isOffline &&
                    (event.isWifi() || event.isMobile())
                ) {
                    isOffline = false
                    if (isPageHidden) {
                        needsReload = true
                    } else {
                        showNavigations()
                        weatherViewModel.refresh()
                    }
                }
            }, io.reactivex.functions.Consumer<Throwable> { }).also { rxDisposables.add(it) }
        // This and the next subscription refresh the navigation grid while the activity is alive.
        RxBus.get().toObservable(NavigationIconsLoaded::class.java).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<NavigationIconsLoaded> {
                val activity = activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    findView<NavigationView>(R.id.navigation)?.refreshAdapter()
                }
            }, io.reactivex.functions.Consumer<Throwable> { }).also { rxDisposables.add(it) }
        RxBus.get().toObservable(NavigationRefreshed::class.java).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<NavigationRefreshed> {
                val activity = activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    findView<NavigationView>(R.id.navigation)?.refreshAdapter()
                }
            }, io.reactivex.functions.Consumer<Throwable> { }).also { rxDisposables.add(it) }
    }

    override fun onCategoriesSelected(list: List<NewsCategory>?) {
        // A null list leaves the pager as it is.
        if (list != null) {
            updateNewsCategories(list)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Range 300 and offset -300 give collapsed true; a null bar counts as range 0, so every
        // offset is collapsed. The style and search bar background change on the first call and
        // afterwards only when collapsed differs from the stored style.
        val collapsed = Math.abs(verticalOffset) >= (appBarLayout?.totalScrollRange ?: 0)
        val light = statusBarLight
        val normalBackground = AppR.drawable.id
        if (light == null) {
            setStatusBarLight(collapsed)
            findView<HomeSearchBar>(R.id.home_search_bar)
                ?.setBackgroundResource(if (collapsed) AppR.drawable.kj else normalBackground)
        } else if (light != collapsed) {
            setStatusBarLight(collapsed)
            findView<HomeSearchBar>(R.id.home_search_bar)
                ?.setBackgroundResource(if (collapsed) AppR.drawable.kj else normalBackground)
        }
    }

    /**
     * Rebuilds the pager from scratch; categories with empty names are skipped so names and pages
     * stay in step. It opens on the second page without animation, clamped by ViewPager2 to the
     * last page when there is only one. currentNewsTabId follows the same index: three categories
     * give the id at index 1, one gives index 0, none give 0.
     */
    private fun setupNewsPager(categories: List<NewsCategory>) {
        val newFragments = ArrayList<Fragment>()
        categoryNames.clear()

        // 每个分类创建一个 NewsFragment
        categories.forEach { category ->
            val name = category.name
            if (!name.isNullOrEmpty()) {
                categoryNames.add(name)
                // 创建并配置新闻 Fragment
                val fragment = NewsFragment()
                fragment.setCategory(category)
                newFragments.add(fragment)
            }
        }

        fragments.clear()
        fragments.addAll(newFragments)

        // 初始化适配器
        newsPagerAdapter = NewsPagerAdapter(childFragmentManager, lifecycle)
        newsPagerAdapter?.addFragments(newFragments)

        // 设置 ViewPager2
        findView<ViewPager2>(R.id.viewpager)?.adapter = newsPagerAdapter
        findView<ViewPager2>(R.id.viewpager)?.offscreenPageLimit = 1
        findView<ViewPager2>(R.id.viewpager)?.setCurrentItem(1, false)
        // The old mediator is detached before a new one attaches to the same tab bar and pager.
        tabLayoutMediator?.detach()

        // 重新设置 TabLayout
        val mediator = TabLayoutMediator(
            findView<TabLayout>(R.id.table_layout)!!,
            findView<ViewPager2>(R.id.viewpager)!!
        ) { tab, position ->
            tab.text = categoryNames[position]
        }
        tabLayoutMediator = mediator
        mediator.attach()
        currentNewsTabId = newsPagerAdapter?.takeIf { it.itemCount > 0 }
            ?.let { it.getItemId(minOf(1, it.itemCount - 1)) } ?: 0L
    }

    /**
     * Edits the current adapter instead of replacing it. The first page stays under a fixed first
     * label, and each named category reuses a NewsFragment with the same category_id from
     * fragments or gets a new one recorded there. Without an adapter the names still change but
     * the pages do not.
     */
    private fun updateNewsCategories(list: List<NewsCategory>) {
        // 清空除第一个外的所有 Fragment
        newsPagerAdapter?.keepFirstOnly()
        categoryNames.clear()

        // 添加第一个固定标签
        categoryNames.add(getString(AppR.string.v4))
        // 添加其他分类
        list.forEach { category ->
            val name = category.name ?: ""
            if (name.isNotEmpty()) {
                categoryNames.add(name)
                // 检查是否已存在相同分类的 Fragment
                var found = false
                for (f in fragments) {
                    if (f is NewsFragment && f.categoryId == category.category_id) {
                        newsPagerAdapter?.addFragment(f)
                        found = true
                        break
                    }
                }

                // 如果不存在，则创建新的 Fragment
                if (!found) {
                    val fragment = NewsFragment()
                    fragment.setCategory(category)
                    newsPagerAdapter?.addFragment(fragment)
                    fragments.add(fragment)
                }
            }
        }
        // 更新适配器数据
        newsPagerAdapter?.notifyDataSetChanged()
        findView<AppBarLayout>(R.id.ablayout)?.setExpanded(true)
    }

    /**
     * Returns a cached view, or finds it in the current view and caches it. No view or no such id
     * gives null and nothing is cached. The cast is unchecked, so a wrong type fails where the
     * caller uses the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view as T?
    }

    /**
     * Called from onDestroyView so later lookups do not return views of a destroyed hierarchy.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * currentNewsTabId lives here, so every instance shares it and it holds whatever the last page
     * change in any fragment wrote.
     */
    companion object {
        /**
         * The flag goes into the arguments that isIncognito reads.
         */
        fun newInstance(incognito: Boolean) =
            BrowserTabFragment()
                .apply {
                    val args = Bundle()
                    args.putBoolean("IS_INCOGNITO", incognito)
                    arguments = args
                }

        /** 当前显示的NewsTabId */
        var currentNewsTabId = 0L

        /** Same as a tap on the page's download button. */
        fun triggerDownload(fragment: BrowserTabFragment) = fragment.onClickDownload()
    }

    /**
     * Lets showDownloadGuide start the animation once its guide closes.
     */
    interface GuideCallback {
        fun onDismiss()
    }

    /**
     * Pages are held in a list and handed out as stored. Item ids are category ids, so every page
     * must be a NewsFragment and the ids must be distinct for the adapter to tell pages apart.
     */
    inner class NewsPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        val pages: MutableList<Fragment> = ArrayList()

        fun addFragments(list: ArrayList<Fragment>) {
            pages.addAll(list)
        }

        override fun createFragment(position: Int): Fragment = pages[position]

        override fun getItemCount(): Int = pages.size

        override fun getItemId(position: Int): Long = (pages[position] as NewsFragment).categoryId

        /** The ids are category ids, so only the pages' own ids are held. */
        override fun containsItem(itemId: Long): Boolean = pages.any { (it as NewsFragment).categoryId == itemId }

        /**
         * Removes from the end down to index 1, so an empty or one-page list is unchanged.
         */
        fun keepFirstOnly() {
            for (i in pages.size - 1 downTo 1) {
                pages.removeAt(i)
            }
        }

        fun addFragment(fragment: Fragment) {
            pages.add(fragment)
        }
    }
}
