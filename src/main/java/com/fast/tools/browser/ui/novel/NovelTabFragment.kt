/*
 * Runs the novel home tab: it loads the home data through NovelVM, builds the category sections
 * and a two-column category grid, and opens books, categories, search and history pages. Both
 * builders make their views on a background scope and attach them on the main thread. Each builder
 * bumps the shared tabLoadCount counter, and the progress dialog closes only when the second
 * result arrives. EventBus registration follows the hidden state. History changes turn on a red
 * dot and allow a one-time guide, and QuitApp clears records and tabs. Routes left on MainActivity
 * by a push are opened on resume or when the tab is shown again.
 */
package com.fast.tools.browser.ui.novel

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.base.RxBaseActivity
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.widget.NoNetworkView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.BookShelfItem
import com.fast.tools.browser.data.model.ClassificationItem
import com.fast.tools.browser.data.model.HistoryChangeCommand
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.navigation.model.QuitApp
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.novel.widget.NovelClassifyView
import com.fast.tools.browser.vm.NovelVM
import com.fast.tools.browser.vm.SearchInputVM
import com.fast.tools.browser.widget.CommonBottomBar
import com.fast.tools.filelib.process.ProcessActivity
import com.fast.tools.filelib.ui.clean.TrashListActivity
import com.fast.tools.browser.widget.NovalSearchBar
import com.getkeepsafe.taptargetview.TapTargetView
import com.getkeepsafe.taptargetview.TapTarget
import device.info.DensityUtils
import app.model.ErrorCode
import base.fragment.BaseViewFragment
import app.browser.cleanup.WebViewCleaner
import app.browser.misc.tabs.TabManagerFacade
import app.browser.core.stats.StatsTracker
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import app.core.AppContextHolder as UiThread
import app.core.util.PrefsHelper
import hyper.internal.app.common.util.view.captureBitmap
import app.ui.util.setOnSafeClickListener as setOnSingleClick
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.fast.safe.hyper.browser.R as AppR

class NovelTabFragment : BaseViewFragment() {

    /**
     * Counts the home loaders (shelf sections and category grid) that have attached their views
     * since the last reset; the progress dialog is dismissed when it reaches exactly 2, so every
     * reload path sets it back to 0 first.
     */
    private var tabLoadCount = 0

    /**
     * Set only by onHistoryChange; until then showHistoryGuide returns at once.
     */
    private var historyChanged = false

    /**
     * Network state taken in initView; the retry callback acts only while this is true and sets it
     * back to false once it reloads.
     */
    private var offline = false

    /**
     * The JvmName getters keep the properties' generated getters from clashing on the JVM with the
     * explicit getHistoryViewModel, getSearchInputViewModel and getNovelViewModel functions below;
     * all three view models are scoped to this fragment.
     */
    @get:JvmName("historyViewModelDelegate")
    private val historyViewModel: HistoryRecordsVM by viewModels()
    @get:JvmName("searchInputViewModelDelegate")
    private val searchInputViewModel: SearchInputVM by viewModels()
    @get:JvmName("novelViewModelDelegate")
    private val novelViewModel: NovelVM by viewModels()

    /**
     * Last hidden state seen; starts true, initData sets it false, and onHiddenChanged compares
     * against it so EventBus is registered or unregistered only on a real change.
     */
    private var hidden = true

    /**
     * Read and cleared on the next unhide, which then runs the full reload.
     */
    private var needsReload = false



    /**
     * Opens the tab switcher. In landscape it first forces portrait and waits 500 ms, so the
     * snapshot and the width/height ratio below are taken from the portrait layout.
     */
    private fun scheduleRefresh() {
        val delay: Long
        if (resources.configuration.orientation == 1) {
            delay = 0L
        } else {
            requireActivity().requestedOrientation = 1
            // give the switch back to portrait time to finish
            delay = 500L
        }
        // Everything below runs after the delay. It clears the window background and the parent's
        // exit transition, hands the captured bitmap to TabManagerFacade, then navigates with
        // ll_root as a shared element.
        UiThread.postDelayed(Runnable {
            requireActivity().window.setBackgroundDrawable(null)
            parentFragment?.exitTransition = null
            TabManagerFacade.prepareTabSwitch()
            TabManagerFacade.saveTabSnapshot(captureTabBitmap(), getTabView())
            // Navigation happens only when ll_root exists and carries the transition name that
            // initView gives it.
            val root = view?.findViewById<LinearLayout>(R.id.ll_root)
            if (root != null) {
                val transitionName = ViewCompat.getTransitionName(root)
                if (!TextUtils.isEmpty(transitionName)) {
                    val extras = FragmentNavigatorExtras(root to transitionName!!)
                    val width = root.width
                    // Ratio of width to the content height above the bottom bar, e.g. 1080 / (2000
                    // - 160) ≈ 0.587.
                    val ratio = width * 1.0f / (root.height -
                            requireView().findViewById<CommonBottomBar>(R.id.common_bottom_bar).height)
                    val bundle = Bundle()
                    bundle.putFloat("TAB_RATIO", ratio)
                    bundle.putInt("TAB_WIDTH", width)
                    // A failed navigation is printed and swallowed, so the tab stays where it is.
                    try {
                        findNavController().navigate(AppR.id.b9, bundle, null, extras)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, delay)
    }

    fun getHistoryViewModel(): HistoryRecordsVM {
        return historyViewModel
    }

    /**
     * Shows a one-time tap target over the history button of the search bar, first scrolling to
     * the top so the button is on screen.
     */
    fun showHistoryGuide() {
        if (!historyChanged) return
        view?.findViewById<NestedScrollView>(R.id.sv_root)?.scrollTo(0, 0)
        val activity = activity

        // the guide is shown once after a chapter was read, unless the test flag forces it
        val readCount = PrefsHelper.getInstance().getInt("novel_chapter_count", 0)
        // Returns unless the test flag is set. Without it the guide needs at least one chapter
        // read and no novel_first_back key, e.g. readCount 2 with the key absent shows the guide.
        if (!PrefsHelper.getInstance()
                .getBoolean("test_show_novel_history_guide", false) && (readCount < 1 || PrefsHelper.getInstance()
                .contains("novel_first_back"))
        ) {
            return
        }

        // Written before the guide appears, so without the test flag it shows at most once.
        PrefsHelper.getInstance().putInt("novel_first_back", 1)

        val historyView = view?.findViewById<NovalSearchBar>(R.id.home_search_bar)?.historyView
        val target = TapTarget.forView(historyView, getString(AppR.string.al), getString(AppR.string.bc))
        with(target) {
            outerCircleColor(AppR.color.b4)
            outerCircleAlpha(0.96f)
            targetCircleColor(sg.bigo.ads.R.color.white)
            titleTextSize(20)
            titleTextColor(sg.bigo.ads.R.color.white)
            descriptionTextSize(18)
            descriptionTextColor(sg.bigo.ads.R.color.white)
            textColor(sg.bigo.ads.R.color.white)
            dimColor(sg.bigo.ads.R.color.black)
            drawShadow(true)
            cancelable(true)
            tintTarget(false)
            transparentTarget(false)
            targetRadius(60)
        }

        // Tapping outside only dismisses; tapping the target dismisses and opens the history page,
        // as the search bar's history button does.
        TapTargetView.showFor(activity, target, object : TapTargetView.Listener() {
            override fun onOuterCircleClick(view: TapTargetView?) {
                super.onOuterCircleClick(view)
                view?.dismiss(true)
            }

            override fun onTargetClick(view: TapTargetView?) {
                super.onTargetClick(view)
                view?.dismiss(true)
                openHistoryPage()
            }
        })
    }


    /**
     * First load: registers for EventBus, reloads ads, shows progress and asks NovelVM for fresh
     * home data.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        BrowserAdUtil.reloadAds()

        showProgressDialogById(AppR.string.a19)

        tabLoadCount = 0

        // Matching hidden to the visible state here stops onHiddenChanged(false) from registering
        // EventBus a second time.
        hidden = false

        val vm = getNovelViewModel()
        vm.resetData()

        reloadNovelData()
    }

    override fun initListeners() {
        // Refresh repeats the load sequence of initData, but without registering for EventBus or
        // reloading ads.
        requireView().findViewById<TextView>(R.id.tv_refresh).setOnSingleClick {
            showProgressDialogById(AppR.string.a19)

            tabLoadCount = 0

            hidden = false

            val vm = getNovelViewModel()
            vm.resetData()
            reloadNovelData()
        }
        // The observers are tied to the fragment's own lifecycle: a book result opens the reader,
        // shelf data builds the sections, classification data builds the grid and an error shows
        // the empty state.
        getNovelViewModel().getBookData().observe(this, { book ->
            openBook(book)
        })
        getNovelViewModel().getShelfData().observe(this, { result ->
            showClassificationList(result)
        })
        getNovelViewModel().getClassificationData().observe(this, { result ->
            showClassificationTabs(result)
        })
        requireView().findViewById<NovalSearchBar>(R.id.home_search_bar).setHistoryAction(object : NovalSearchBar.HistoryAction {
            override fun onSearchClick() {
                NovelSearchActivity.start(requireContext())
            }

            override fun onHistoryClick() {
                openHistoryPage()
            }
        })

        view?.findViewById<CommonBottomBar>(R.id.common_bottom_bar)?.setOnAction(object : CommonBottomBar.OnActionListener {
            override fun onTabSwitcher() {
                StatsTracker.logEvent("Tabs_page_view")
                scheduleRefresh()
            }

            override fun onHome() {
                // Home creates tab 0 through the facade, while Me does the same through the new
                // manager.
                TabManagerFacade.selectTab(TabManagerFacade.createTab(0))
            }

            override fun onNovel() {
                //do nothing
            }

            override fun onMe() {
                val manager = TabManagerFacade.getNewManager()
                manager.selectTab(manager.createTab(0))
            }

            override fun onFiles() {
                TabManagerFacade.openTab(BrowserTabFragment::class.java)
            }

        })


        getNovelViewModel().getErrorData().observe(this, { result ->
            showEmptyState(result)

        })


    }


    /**
     * Hides the progress dialog and shows ll_empty sized to the capture area minus 70 dp. For
     * example, 1600 px minus 210 px at density 3 gives 1390 px. A toast appears unless the code is
     * -3.
     */
    private fun showEmptyState(result: ErrorCode) {
        val activity = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {

            dismissProgressDialog()

            if (result.code != -3) {
                ToastUtils.show(AppR.string.uu)
            }

            val heightInt = requireView().findViewById<RelativeLayout>(R.id.capture_place).height - DensityUtils.dpToPx(70f)
            requireView().findViewById<LinearLayout>(R.id.ll_empty).layoutParams.height = heightInt
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).requestLayout()
        }
    }

    /**
     * Opens the chapter screen for a loaded book and, when the host is MainActivity, hides the
     * loading view that openPendingRoute showed.
     */
    private fun openBook(book: Book?) {
        val activity = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing && book != null) {
            NovelChapterActivity.start(activity, book, true)
            val baseActivity: BaseActivity? = activity as? MainActivity
            baseActivity?.dismissLoading()
        }
    }

    /**
     * Rebuilds the shelf sections: it shows the list, hides the empty state, builds one
     * NovelClassifyView per shelf item off the main thread, then attaches them in order.
     */
    private fun showClassificationList(result: List<BookShelfItem>) {
        val activity = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {

            requireView().findViewById<LinearLayout>(R.id.ll_classification).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.classify_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE

            // Cleared first so a reload replaces the sections instead of adding to them.
            requireView().findViewById<LinearLayout>(R.id.classify_list).removeAllViews()

            val context = requireContext()
            val temp = ArrayList<NovelClassifyView>()
            // Holds the index of the section being built, which picks its list type.
            val count = intArrayOf(0)

            AppScopes.background().launch {
                for (tEntity in result) {
                    val view = NovelClassifyView(context)
                    val list = tEntity.book_list
                    // A null category id becomes an empty string for setData.
                    val type: String = tEntity.category_id ?: ""
                    view.setData(list, type)

                    // The hot and bestsellers sections use format sa for their button text and
                    // every other category uses sb, both filled with the category name.
                    if (tEntity.category_id == "hot" || tEntity.category_id == "bestsellers") {
                        view.setTitleAndButton(
                            tEntity.category_name, getString(AppR.string.sa, tEntity.category_name)
                        )
                    } else {
                        view.setTitleAndButton(
                            tEntity.category_name, getString(AppR.string.sb, tEntity.category_name)
                        )
                    }
                    // The first two sections use list type 0 and the rest use type 1, e.g. four
                    // sections give 0, 0, 1, 1.
                    if (count[0] < 2) {
                        view.setListType(0)
                    } else {
                        view.setListType(1)
                    }

                    // The button opens the category page only when both id and name are present.
                    view.setAllAction {
                        val id = tEntity.category_id
                        val name = tEntity.category_name
                        if (id != null && name != null) {
                            NovelCategoryActivity.start(context, id, name)
                        }
                    }

                    count[0] = count[0] + 1
                    temp.add(view)
                }

                // Views are attached on the main thread, and the container is looked up again; if
                // the fragment view is gone, parent is null and nothing is added.
                withContext(Dispatchers.Main) {
                    val parent = this@NovelTabFragment.view?.findViewById<LinearLayout>(R.id.classify_list)
                    for (view in temp) {
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT

                        )

                        if (count[0] > 0) {
                            params.topMargin = DensityUtils.dpToPx(14f)
                        }

                        parent?.addView(view, params)
                    }

                    // Whichever loader finishes second makes this 2 and closes the progress
                    // dialog.
                    tabLoadCount += 1

                    if (tabLoadCount == 2) {
                        dismissProgressDialog()
                    }
                }
            }

        }
    }

    /**
     * Rebuilds the category grid: one inflated cell per item shows the name and a count label, and
     * cells are placed two per row.
     */
    private fun showClassificationTabs(result: List<ClassificationItem>) {
        val activity = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {

            val context = requireContext()

            requireView().findViewById<GridLayout>(R.id.classification_grid).removeAllViews()
            val temp = ArrayList<View>()

            AppScopes.background().launch {
                for (tEntity in result) {
                    val view = View.inflate(
                        context,
                        AppR.layout.f6,
                        null
                    )
                    val titleView = view.findViewById<TextView>(AppR.id.tv_title)
                    val countView = view.findViewById<TextView>(AppR.id.ah6)
                    titleView.text = tEntity.category_name
                    // Colors the first bookNum.length characters of the formatted text, e.g.
                    // book_num 128 colors the first 3.
                    val bookNum = tEntity.book_num.toString()
                    val countText = SpannableString(context.getString(AppR.string.rp, bookNum))
                    countText.setSpan(
                        ForegroundColorSpan(context.getColor(AppR.color.w3)),
                        0,
                        bookNum.length,
                        33
                    )
                    countView.text = countText
                    temp.add(view)
                }

                withContext(Dispatchers.Main) {
                    // temp was filled in the same order as result, so index i pairs each cell with
                    // its item.
                    for (i in 0 until temp.size) {
                        val entity = result[i]
                        val view = temp[i]

                        val params = GridLayout.LayoutParams()
                        // Cells go to columns i % 2. With width 0 and weight 1 both columns share
                        // the row equally, e.g. items 0, 1, 2 land in columns 0, 1, 0.
                        params.columnSpec =
                            GridLayout.spec(i % 2, 1, 1f)

                        params.width = 0

                        params.height = DensityUtils.dpToPx(66f)

                        val contentView =
                            view.findViewById<View>(AppR.id.a09)

                        // The click goes on the inner content view and opens the category only
                        // when id and name are non-null.
                        contentView.setOnClickListener {
                            val id = entity.category_id
                            if (id != null) {
                                val name = entity.category_name
                                if (name != null) {
                                    NovelCategoryActivity.start(context, id, name)
                                }
                            }
                        }

                        this@NovelTabFragment.view?.findViewById<GridLayout>(R.id.classification_grid)?.addView(
                            view,
                            params
                        )
                    }

                    // Counts toward the same two-loader total as the section list.
                    tabLoadCount = tabLoadCount + 1

                    if (tabLoadCount == 2) {
                        dismissProgressDialog()
                    }
                }
            }

        }
    }






    /**
     * Sets up the static parts of the screen: the transition name, the status bar padding, the red
     * dot and the offline view.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {

        setReady(true)

        run {
            if (view?.findViewById<LinearLayout>(R.id.ll_root) != null) {
                // The page name includes this instance's hashCode, so each tab root gets its own
                // transition name for scheduleRefresh.
                ViewCompat.setTransitionName(view.findViewById(R.id.ll_root), getPageName())
            }
        }

        // Makes ll_root fully visible and opaque before anything else runs.
        onExit()

        val activity = requireActivity()

        when (activity) {
            is RxBaseActivity -> {
                // Only an RxBaseActivity host gets top padding equal to its status bar height.
                requireView().findViewById<LinearLayout>(R.id.ll_root).setPadding(0, activity.getStatusBarHeight(), 0, 0)
            }
        }


        // Restores the history red dot that onHistoryChange saved.
        if (PrefsHelper.getInstance().getBoolean("KEY_NOVEL_HISTORY_REDOT", false)) {
            requireView().findViewById<NovalSearchBar>(R.id.home_search_bar).setHistoryRedot(true)
        } else {
            requireView().findViewById<NovalSearchBar>(R.id.home_search_bar).setHistoryRedot(false)
        }

        // Opening this tab clears the novel tab's red-dot preference.
        PrefsHelper.getInstance().putBoolean("KEY_NOVEL_TAB_REDOT", false)

        offline = !NetworkUtils.isConnected()

        if (!offline) {
            requireView().findViewById<FrameLayout>(R.id.fl_network_empty).visibility =
                View.GONE
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_network_empty).visibility =
                View.VISIBLE
            // Offline state: the no-network view is shown with a retry callback.
            requireView().findViewById<NoNetworkView>(R.id.empty_nonetwork).setNoNetworkCallback(
                object : NoNetworkView.Callback {
                    override fun onRetry() {
                        // Reloads only when this screen showed the offline state and
                        // NetworkUtils.isConnected() now returns true.
                        if (offline && NetworkUtils.isConnected()) {
                            offline = false

                            requireView().findViewById<FrameLayout>(R.id.fl_network_empty).visibility =
                                View.GONE

                            // Retry repeats the full reload, ads included.
                            showProgressDialogById(AppR.string.a19)

                            tabLoadCount = 0

                            BrowserAdUtil.reloadAds()

                            val vm = getNovelViewModel()
                            vm.resetData()
                            reloadNovelData()
                        }
                    }

                }
            )
        }




    }


    override fun getLayoutId() = AppR.layout.ei

    /**
     * Reports that this page handles back itself.
     */
    override fun shouldInterceptBack() = true

    override fun getPageName(): String {
        return "Tab:" + this.hashCode()
    }

    override fun getExtraView(): View? {
        return view?.findViewById<LinearLayout>(R.id.ll_root)
    }

    /**
     * Unregisters only if still registered, since hiding the tab may already have unregistered it.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    /**
     * Ignores calls while the host is finishing or destroyed or the fragment is detached.
     */
    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed || isDetached) {
            return
        }

        // Acts only on a real change: hiding unregisters, and showing logs the page view,
        // registers, refreshes the tab count and runs a reload if needsReload was set.
        if (hidden != isHidden) {
            if (isHidden) {
                EventBus.getDefault().unregister(this)
            } else {
                StatsTracker.logEvent("Libri_page_view")
                EventBus.getDefault().register(this)
                requireView().findViewById<CommonBottomBar>(R.id.common_bottom_bar)
                    .setTabCount(TabManagerFacade.getTabCount())
                if (needsReload) {
                    needsReload = false

                    showProgressDialogById(AppR.string.a19)

                    tabLoadCount = 0

                    BrowserAdUtil.reloadAds()

                    val vm = getNovelViewModel()
                    vm.resetData()
                    reloadNovelData()
                }
            }

            hidden = isHidden
        }
        // A tab that is only shown again gets no onResume: a push routed here opens now.
        if (!isHidden) openPendingRoute(activity as? MainActivity ?: return)
    }


    /**
     * Saves the red dot so initView restores it next time, shows it now, and allows
     * showHistoryGuide to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHistoryChange(command: HistoryChangeCommand) {
        PrefsHelper.getInstance().putBoolean("KEY_NOVEL_HISTORY_REDOT", true)
        requireView().findViewById<NovalSearchBar>(R.id.home_search_bar).setHistoryRedot(true)
        historyChanged = true
    }



    fun getSearchInputViewModel(): SearchInputVM {
        return searchInputViewModel
    }

    fun getNovelViewModel(): NovelVM {
        return novelViewModel
    }



    /**
     * Logs the page view only while the tab is visible, refreshes the tab count, and when hosted
     * by a live MainActivity shows the history guide and opens any pending route.
     */
    override fun onResume() {
        super.onResume()
        if (!hidden) {
            StatsTracker.logEvent("Libri_page_view")
        }
        requireView().findViewById<CommonBottomBar>(R.id.common_bottom_bar)
            .setTabCount(TabManagerFacade.getTabCount())

        val activity = activity as? MainActivity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.setStatusBarLight(true)
        } else {
            return
        }

        showHistoryGuide()
        openPendingRoute(activity)
    }

    /** Opens what a push routed to this tab (MainActivity.pendingRouteMode), once. */
    private fun openPendingRoute(activity: MainActivity) {
        // Mode 1 is reset before loading so a later resume cannot repeat it. A stored id of 0
        // means there is no book, and the mode is still cleared. loadBook answers through
        // getBookData, and openBook then hides the loading view.
        if (activity.pendingRouteMode == 1) {
            activity.pendingRouteMode = -1
            val previous = PrefsHelper.getInstance().getLong("KEY_PENDING_NOVEL_ID", 0L)
            if (previous != 0L) {
                activity.showLoading()
                getNovelViewModel().loadBook(previous)
            }
        } else if (activity.pendingRouteMode in 8..15) {
            // NotifyRouterActivity gives the clean pushes even modes and the boost ones odd modes.
            val mode = activity.pendingRouteMode
            // Cleared before starting the screen, e.g. mode 10 opens TrashListActivity and mode 11
            // opens ProcessActivity, both with argument 1.
            activity.pendingRouteMode = -1
            if (mode % 2 == 0) TrashListActivity.start(activity, 1) else ProcessActivity.start(activity, 1)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("MissingPermission")
    fun quitApp(command: QuitApp) {
        // On QuitApp: optionally wipes history records, clears WebView cache, saves and closes all
        // tabs, then finishes the activity.
        val activity = this.activity ?: return

        if (PrefsHelper.getInstance().getBoolean("clear_browser_records_key", false)) {
            getHistoryViewModel().deleteAllHistoryRecords()
        }
        // When sync is needed, the server delete is marked not yet uploaded before it is tried,
        // and it is tried only while connected.
        if (AuthHelper.isNeedSynchHistoryRecords && PrefsHelper.getInstance().getBoolean("clear_browser_records_key", false)) {
            PrefsHelper.getInstance()
                .putBoolean("delete_all_history_records_is_upload_success_key", false)
            if (NetworkUtils.isConnected()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    UploadOrGetServerDataUtil.deleteAllHistoryRecords()
                }
            }
        }

        WebViewCleaner.clearAllWebViewCache(
            null,
            getSearchInputViewModel()
        )
        // The new manager's state is saved before its tabs are closed; the legacy manager's tabs
        // are closed without saving.
        TabManagerFacade.getNewManager().saveState()
        TabManagerFacade.getNewManager().closeAllTabs()
        TabManagerFacade.getLegacyManager().closeAllTabs()
        activity.finish()
    }


    /**
     * Sets a light status bar when the tab is entered in a live MainActivity.
     */
    override fun onEnter() {
        val activity = activity as? MainActivity ?: return
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.setStatusBarLight(true)
        }
    }

    /**
     * Asks NovelVM for the home data; results return through the observers set up in
     * initListeners.
     */
    fun reloadNovelData(){

        val vm = getNovelViewModel()
        vm.loadHomeData()
    }

    /**
     * Restores ll_root to visible and fully opaque; any exception from setting transitionAlpha is
     * swallowed.
     */
    @SuppressLint("NewApi")
    override fun onExit() {

        requireView().findViewById<LinearLayout>(R.id.ll_root).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_root).alpha = 1f
        try {
            requireView().findViewById<LinearLayout>(R.id.ll_root).transitionAlpha = 1f
        } catch (ignored: Exception) {
        }

    }

    /**
     * Returns a bitmap of the capture area, or null when the fragment view or that layout is
     * missing.
     */
    fun captureTabBitmap(): Bitmap? {
        val layout = view?.findViewById<RelativeLayout>(R.id.capture_place)
        return layout?.let { it.captureBitmap() }
    }

    /**
     * Clears the history red dot in preferences and on screen, records that it was shown, and
     * opens the history page.
     */
    private fun openHistoryPage() {
        PrefsHelper.getInstance().putBoolean("KEY_NOVEL_HISTORY_REDOT", false)
        PrefsHelper.getInstance().putBoolean("KEY_NOVEL_HISTORY_REDOT_SHOWED", true)
        requireView().findViewById<NovalSearchBar>(R.id.home_search_bar)
            .setHistoryRedot(false)
        NovelHistoryActivity.start(requireContext())
    }

    companion object {

        /**
         * Returns a new fragment with no arguments on every call.
         */
        fun getInstance(): NovelTabFragment {
            return NovelTabFragment()
        }
    }
}
