/*
 * Runs the junk scan and result screen. It builds a header-plus-groups list, sends checkbox
 * changes, button taps and back presses to a TrashScanPresenter, and implements the TrashScanView
 * callbacks through which the presenter drives scan animations, size labels and navigation. Three
 * event-bus streams supply scanned paths, size updates and ad-failure notices on the main thread.
 * The flags isAgain and is3Second, computed in onInit and kept across recreation, choose in
 * initData between a rescan, reuse of a recent result and a full scan, and they also gate the
 * pause and resume hooks. Leaving after a clean goes through finishAfterAd, which coordinates the
 * interstitial with opening the result screen.
 */
package com.fast.tools.filelib.ui.clean

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.base.coustom.view.recycler.HFFrameLayout
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.dialog.CommonDialog
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.baseui.utils.bindViewToLifecycle as bindLifecycle
import com.fast.tools.baseui.utils.resumeAnimation
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.ui.clean.adapter.holder.TrashGroupItemViewHolder

import app.ad.command.AdShowFailedEvent
import app.cache.CacheVersionState
import app.cache.DirectoryScannedEvent
import app.cache.JunkScanner
import app.cache.NumberFormatUtil
import app.common.Constants
import app.trash.scan.ChildAnimator
import app.common.lib.cleaner.trash.scan.CleanConfig
import app.trash.scan.TrashScanPresenter
import app.trash.scan.TrashScanView
import app.common.lib.cleaner.trash.scan.adapter.TrashGroupAdapter
import app.common.lib.cleaner.trash.scan.adapter.child.TrashChildAdapter
import app.ui.util.ClickDebounce
import app.ui.util.TextHighlighter
import app.core.AppContextHolder
import app.core.ad.bus.EventBus
import app.ui.util.ClickDebounce as ClickGuard
import core.base.app.common.util.FileSize
import core.base.app.common.util.FileSizeFormatter
import app.core.util.ListUtils
import app.core.util.PrefsHelper
import app.common.lib.core.widget.recycler.header.TrashHeaderAdapter
import device.info.DensityUtils
import app.browser.core.stats.StatsTracker
import java.util.Locale

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class TrashListActivity : BaseActivity(), TrashScanView {

    /**
     * Also read by ScrollListener through getLayoutManager to find the header row.
     */
    private var layoutManager: InconsistencyLinearLayoutManager? = null
    private var trashAdapter: TrashHeaderAdapter? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Absolute top of the header row seen on the previous scroll callback; only ScrollListener
     * writes it, through setScrollOffset.
     */
    private var scrollOffset: Int = 0
    /**
     * Pixels the header may scroll before the floating size label toggles: topHead height minus
     * 20dp, set on the first global layout.
     */
    private var floatThreshold: Int = 0
    /**
     * 48dp in pixels; the scroll distance at which the title-bar color fade runs.
     */
    private var colorThreshold: Int = 0
    private var headHeight: Int = 0
    private var itemAnimator: ChildAnimator? = null

    /**
     * True when the last clean was recent and left nothing, so initData reuses existing groups
     * instead of running the full scan flow.
     */
    private var is3Second: Boolean = false
    /**
     * Mirrors CleanConfig.isAgain(); when set and the scanner is not stopped, initData rescans
     * instead of starting a new scan.
     */
    private var isAgain: Boolean = false

    /**
     * Paused in onPause, resumed in onResume, and cancelled with its listeners removed in onStop
     * when finishing.
     */
    private var colorAnimator: ValueAnimator? = null

    /**
     * Returned by getBgColor and used by ScrollListener as the title-bar color it fades.
     */
    private var bgColorRes: Int = R.color.c1

    /**
     * Holds the CacheVersionState subscription, the one stream not bound to the lifecycle.
     */
    private var subscription: Disposable? = null

    /**
     * Set in updateFinishUi; onNewIntent reruns onInit and initData only when it is true.
     */
    private var scanFinished: Boolean = false
    private var presenter: TrashScanPresenter? = null

    /**
     * Most recently built exit dialog; onScanStopped and onStop dismiss it when it is showing.
     */
    private var dialog: CommonDialog? = null

    private var topHead: LinearLayout? = null
    private var findText: TextView? = null
    private var scanPathText: TextView? = null
    private var trashSizeText: TextView? = null
    private var trashSizeTypeText: TextView? = null
    private var scanItemList: LinearLayout? = null
    private var trashSizeLayout: RelativeLayout? = null
    private var bubbleAnim: LottieAnimationView? = null
    private var adsAnim: LottieAnimationView? = null
    private var cacheAnim: LottieAnimationView? = null
    private var uninstallAnim: LottieAnimationView? = null
    private var apkAnim: LottieAnimationView? = null
    private var lineAnim: LottieAnimationView? = null

    /**
     * The four scan rows that initData slides in one by one.
     */
    private var scanViews: Array<View>? = null
    /**
     * Group adapter built in setupRecyclerListeners and nested as the content under trashAdapter's
     * header.
     */
    private var adapter: TrashGroupAdapter? = null

    /**
     * Set once an AdShowFailedEvent arrives whose tag matches the presenter's clean page tag.
     */
    private var commandDone: Boolean = false
    /**
     * Set by finishAfterAd when the result screen must wait; consumed by onResume or
     * onCommandReceived.
     */
    private var finishOnResume: Boolean = false
    /**
     * The "extra_from" extra, -1 when it is absent; passed to the presenter and to the result
     * screen.
     */
    private var fromType: Int = -1

    /**
     * Used by ChildDetailListener; null when initPresenter failed.
     */
    fun getPresenter(): TrashScanPresenter? = presenter

    override fun getLayoutId(): Int = R.layout.activity_trash_layout

    override fun getActivity(): Activity = this

    fun onPrepareView() {}

    /**
     * The presenter is created first; all three handlers below run on the main thread, so they may
     * touch views.
     */
    override fun initViews() {
        initPresenter()
        findViewById<TextView>(R.id.layout_func).setOnClickListener { view -> onClick(view) }
        // This stream and the AdShowFailedEvent one are bound to the lifecycle; the
        // CacheVersionState one below is not and is disposed in finish() or onDestroy().
        EventBus.getDefault().toObservable(DirectoryScannedEvent::class.java).serialize().compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                Consumer<DirectoryScannedEvent> { event -> onScanProgressUpdate(this, event) },
                Consumer<Throwable> { err -> logScanError(err) }
            )
        val sub = EventBus.getDefault().toObservable(CacheVersionState::class.java).serialize().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            Consumer<CacheVersionState> { state -> onTrashSelectionChanged(this, state) },
            Consumer<Throwable> { throwable -> logThrowable(throwable) }
        )
        subscription = sub
        EventBus.getDefault().toObservable(AdShowFailedEvent::class.java)
            .compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                Consumer<AdShowFailedEvent> { event -> onCommandReceived(this, event) },
                Consumer<Throwable> { throwable -> logThrowableNullSafe(throwable) }
            )
    }

    /**
     * A presenter that reports restored state keeps its restored UI, and no new scan starts.
     */
    override fun initData() {
        if (presenter?.isRestoredState == true) return
        onPrepareView()
        presenter?.onIntent(intent)
        handleIntent(intent)
        // Rescan path: the button shows at once and the scan rows are not animated.
        if (isAgain && !JunkScanner.getInstance().isStopped) {
            findViewById<TextView>(R.id.layout_func).visibility = View.VISIBLE
            presenter?.rescan(false)
        } else {
            // Cleared here, but onResume reads it again from CleanConfig.
            isAgain = false
            if (is3Second) {
                // A recent clean with no groups held by the presenter still needs a plain scan;
                // otherwise the held list is shown.
                if (ListUtils.isEmpty(presenter?.trashGroups)) {
                    findViewById<TextView>(R.id.layout_func).visibility = View.VISIBLE
                    presenter?.startScan()
                } else {
                    showTrashList()
                }
            } else {
                // Full scan flow: the bubble animation plays, and after 10 s autoShowRunnable
                // shows the button if the scan is still running.
                findViewById<TextView>(R.id.layout_func).visibility = View.VISIBLE
                bubbleAnim?.let { it.visibility = View.VISIBLE }
                bubbleAnim?.let { it.playAnimation() }
                presenter?.startScanFlow()
                mainHandler.postDelayed(autoShowRunnable, 10000)
            }
            scanViews?.let { views ->
                // Slide the scan rows in one after another
                for (index in views.indices) {
                    // Rows are hidden first so none appears before its slide; row i starts after
                    // i*100 ms, so the fourth row starts at 300 ms.
                    views[index].visibility = View.INVISIBLE
                    AppContextHolder.getMainHandler().postDelayed({
                        animateScanView(views, index)
                    }, index * 100L)
                }
            }
        }
    }

    /**
     * Adds an empty horizontal row to the title bar's right-hand container; any exception is
     * printed and ignored.
     */
    private fun addRightLayout() {
        try {
            if (titleBar?.rightParentView != null) {
                val linearLayout = LinearLayout(this, null)
                linearLayout.orientation = LinearLayout.HORIZONTAL
                linearLayout.gravity = Gravity.CENTER_VERTICAL
                val layoutParams1 = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                titleBar?.rightParentView?.addView(linearLayout, layoutParams1)
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Sets up the list: layout manager, header adapter, item animator and the references to the
     * four scan rows.
     */
    private fun initScanViews() {
        try {
            val scan1 = findViewById<LinearLayout>(R.id.scan1)
            val scan2 = findViewById<LinearLayout>(R.id.scan2)
            val scan3 = findViewById<LinearLayout>(R.id.scan3)
            val scan4 = findViewById<LinearLayout>(R.id.scan4)
            scanViews = arrayOf<View>(scan1, scan2, scan3, scan4)
            layoutManager = InconsistencyLinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.trash_recyclerview).layoutManager = layoutManager
            trashAdapter = TrashHeaderAdapter()
            val layoutMain = findViewById<RelativeLayout>(R.id.layout_main)
            val topInfo = findViewById<View>(R.id.layout_top_info)
            // A view that still has a parent cannot be added to another one, so the top info block
            // is detached before it becomes the list header and scrolls with the items.
            layoutMain.removeView(topInfo)
            trashAdapter?.setHeaderView(topInfo)
            findViewById<RecyclerView>(R.id.trash_recyclerview).adapter = trashAdapter
            // Its changeDuration later sets the delay in scheduleNotify.
            itemAnimator = ChildAnimator()
            findViewById<RecyclerView>(R.id.trash_recyclerview).itemAnimator = itemAnimator
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Switches the header from scanning to result mode, stops the line and bubble animations, then
     * builds the group list.
     */
    private fun resetScanUi() {
        try {
            findViewById<TextView>(R.id.layout_func).visibility = View.VISIBLE
            findViewById<TextView>(R.id.layout_func).isEnabled = true
            scanItemList?.let { it.visibility = View.GONE }
            trashSizeLayout?.let { it.visibility = View.VISIBLE }
            scanPathText?.let { it.visibility = View.GONE }
            findText?.let { it.visibility = View.VISIBLE }
            topHead?.let { it.visibility = View.VISIBLE }
            lineAnim?.let { it.visibility = View.GONE }
            lineAnim?.let { it.cancelAnimation() }
            bubbleAnim?.let { it.visibility = View.GONE }
            bubbleAnim?.let { it.cancelAnimation() }
            setupRecyclerListeners()
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
    }

    /**
     * Each call registers one global-layout listener, which adds one ScrollListener and then
     * removes itself, and it builds a new group adapter from the presenter's groups.
     */
    private fun setupRecyclerListeners() {
        if (findViewById<RecyclerView>(R.id.trash_recyclerview) != null) {
            findViewById<RecyclerView>(R.id.trash_recyclerview).viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Computed after layout because topHead has no height earlier; for example, a
                    // 300 px head at density 3 gives 300 − 60 = 240.
                    floatThreshold = (topHead?.height ?: 0) - DensityUtils.dp2px(20F)
                    colorThreshold = DensityUtils.dp2px(48F)
                    findViewById<RecyclerView>(R.id.trash_recyclerview).addOnScrollListener(ScrollListener(this@TrashListActivity))
                    findViewById<RecyclerView>(R.id.trash_recyclerview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            // After a change animation ends, a full refresh follows once changeDuration has
            // passed.
            itemAnimator?.setOnChangeFinished { scheduleNotify(this@TrashListActivity) }
            val groupAdapter = TrashGroupAdapter()
            groupAdapter.setData(presenter?.trashGroups)
            groupAdapter.setOnGroupCheckListener(object : TrashGroupItemViewHolder.CheckListener {
                override fun onItemChecked(position: Int, cancel: Boolean, group: TrashGroup?) {
                    // The checked flag sent is the inverse of cancel.
                    presenter?.onGroupChecked(position, !cancel, group, groupAdapter.getGroups())
                }
            })
            groupAdapter.setOnChildCheckListener(object : TrashChildAdapter.OnChildSelectListener {
                override fun onChildSelected(groupIndex: Int, childIndex: Int, isChecked: Boolean, group: TrashGroup, child: TrashChild) {
                    presenter?.onChildChecked(groupIndex, childIndex, isChecked, group, child)
                }
            })
            // Detail-row checks go through ChildDetailListener, which converts objects to indexes.
            groupAdapter.setOnDetailCheckListener(ChildDetailListener(groupAdapter, this))
            trashAdapter?.setContentAdapter(groupAdapter)
            groupAdapter.refreshData()
            adapter = groupAdapter
            // Runs the slide-in layout animation on the freshly attached items.
            startLayoutAnimation()
        }
    }

    /**
     * The presenter is destroyed here on a normal exit; onDestroy skips it while finishing, so it
     * runs once per path.
     */
    override fun finish() {
        presenter?.onDestroy()
        subscription?.dispose()
        // Nulled so the dispose in onDestroy does nothing a second time.
        subscription = null
        super.finish()
    }

    override fun onDestroy() {
        if (!isFinishing) {
            presenter?.onDestroy()
        }
        subscription?.dispose()
        subscription = null
        super.onDestroy()
    }

    /**
     * Loads a slide-from-right layout animation for the list items and records the head height.
     */
    private fun startLayoutAnimation() {
        try {
            val animation = AnimationUtils.loadLayoutAnimation(
                applicationContext, R.anim.layout_animation_from_right
            )
            val recyclerView = findViewById<RecyclerView>(R.id.trash_recyclerview)
            if (recyclerView != null) {
                recyclerView.layoutAnimation = animation
                try {
                    // The refresh re-lays out the children, so the layout animation has items to
                    // run on.
                    recyclerView.adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val topInfo = findViewById<View>(R.id.layout_top_info)
                if (topInfo != null && topInfo.parent is HFFrameLayout) {
                    (topInfo.parent as HFFrameLayout).setCanAniamte(false)
                }
                // The animation plays on the list's next layout pass.
                recyclerView.scheduleLayoutAnimation()
            }
            // 0 when topHead is missing.
            headHeight = if (topHead != null) topHead!!.measuredHeight else 0
            val s = "headHeight = $headHeight"
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        logEvent("Clean_Scaning")
        // Junk rules and whitelists into their tables (both load on io) before the scan reads them.
        app.cache.AppCacheManager.loadGarbageConfigs()
        app.cache.WhiteListManager.checkWhiteListUpdate()
        // The status bar matches bgColorRes, the same resource ScrollListener fades.
        setStatusBarColor(R.color.c1)
        showTitleBar(true)
        titleBar?.setSubPageTitle(R.string.home_txt_clean)
        // The weight-based Typeface.create overload exists only from API 28; 500 gives a medium
        // weight.
        if (Build.VERSION.SDK_INT >= 28) {
            titleBar!!.subTitle.typeface = Typeface.create(null, 500, false)
        }
        addRightLayout()
        topHead = findViewById(R.id.top_head)
        scanPathText = findViewById(R.id.tv_scan_path)
        findText = findViewById(R.id.tv_find)
        trashSizeText = findViewById(R.id.trash_size)
        trashSizeTypeText = findViewById(R.id.trash_size_type)
        scanItemList = findViewById(R.id.scan_item_list)
        trashSizeLayout = findViewById(R.id.trash_size_layout)
        bubbleAnim = findViewById(R.id.bubble_anim)
        lineAnim = findViewById(R.id.line_anim)
        adsAnim = findViewById(R.id.ads_anim)
        cacheAnim = findViewById(R.id.cache_anim)
        uninstallAnim = findViewById(R.id.uninstall_anim)
        apkAnim = findViewById(R.id.apk_anim)
        // Each Lottie view is tied to the activity lifecycle.
        bubbleAnim?.let { bindLifecycle(it, lifecycle, this) }
        lineAnim?.let { bindLifecycle(it, lifecycle, this) }
        adsAnim?.let { bindLifecycle(it, lifecycle, this) }
        cacheAnim?.let { bindLifecycle(it, lifecycle, this) }
        uninstallAnim?.let { bindLifecycle(it, lifecycle, this) }
        apkAnim?.let { bindLifecycle(it, lifecycle, this) }
        // Runs before restoring state, so list views exist either way.
        initScanViews()
        if (savedInstanceState != null) {
            isAgain = savedInstanceState.getBoolean("trash_list_isagain", false)
            is3Second = savedInstanceState.getBoolean("trash_list_is3second", false)
            // When the presenter restores, the flags read just above are kept and the fresh
            // computation below is skipped.
            presenter?.restoreState(savedInstanceState)
            if (presenter?.isRestoredState == true) return
        }
        // Otherwise the restored isAgain is overwritten by the current config.
        isAgain = CleanConfig.isAgain()
        // is3Second is recomputed only when this is not an active rescan; otherwise it keeps its
        // previous value.
        if (!isAgain || JunkScanner.getInstance().isStopped) {
            // With no recorded clean the stored time defaults to 0, so elapsed equals the current
            // epoch milliseconds.
            val elapsed = System.currentTimeMillis() - PrefsHelper.getInstance().getLong("last_clean_trash_time", 0L)
            // A clean that finished recently without leftovers skips the full scan
            is3Second = PrefsHelper.getInstance().getLong("LAST_CLEAN_LEFT", 0L) == 0L && elapsed < Constants.CLEAN_INTERVAL
        }
    }

    /**
     * May be called off the main thread, so the UI work is posted with runOnUiThread.
     */
    override fun startResultAnimation(scanCount: Long, trashGroups: Int, trashSize: FileSize, chooseSize: FileSize) {
        runOnUiThread { updateFinishUi(this, trashGroups, trashSize, chooseSize) }
    }

    /**
     * Updates the clean button, the floating label and the header size to the current selection,
     * then refreshes one group.
     */
    override fun updateCheckedSize(totalItems: Int, childItems: Int, cleanableSize: String, sizeUnit: String) {
        if (isFinishing) return
        val currentPresenter = presenter
        currentPresenter?.let { present ->
            if (present.pathList != null) {
                val s = "trashlist >>  mFileList.size = " + present.pathList!!.size
            }
            if (present.groupPaths != null) {
                val s = "trashlist >> mSparseArray.size = " + present.groupPaths!!.size()
            }
        }
        // Only the exact string "0" disables the button; any other value enables it.
        if (cleanableSize == "0") {
            if (findViewById<TextView>(R.id.layout_func) != null) {
                try {
                    findViewById<TextView>(R.id.layout_func).isEnabled = false
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
        } else if (findViewById<TextView>(R.id.layout_func) != null) {
            try {
                findViewById<TextView>(R.id.layout_func).isEnabled = true
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }
        // For example, "12.5" and "MB" give the button text " <label>12.5MB", with a leading space
        // and no space before the number.
        val layoutFuncText = String.format(Locale.ENGLISH, "%s%s%s", " ", getString(R.string.JunkFiles_ResultButtonJunkFiles), "$cleanableSize$sizeUnit")
        findViewById<TextView>(R.id.layout_func).text = layoutFuncText
        // Yields "<selected label> 12.5MB" for the floating label shown by ScrollListener.
        val selectedText = String.format(Locale.ENGLISH, "%s%s", getString(R.string.JunkFiles_ResultSelected), " $cleanableSize$sizeUnit")
        findViewById<TextView>(R.id.trash_choose_size_float).text = selectedText
        trashSizeText?.text = cleanableSize
        trashSizeTypeText?.text = sizeUnit
        // Posted to the next main-loop turn; totalItems is passed as the group index to
        // refreshGroup.
        mainHandler.post(object : Runnable {
            override fun run() {
                updateAdapterItem(this@TrashListActivity, totalItems)
            }
        })
    }

    /**
     * State 0 is scanning and state 1 is scan done; other values and a null presenter change
     * nothing.
     */
    override fun setScanState(state: Int) {
        if (presenter != null) {
            when (state) {
                0 -> {
                    scanItemList?.let { it.visibility = View.VISIBLE }
                    trashSizeLayout?.let { it.visibility = View.VISIBLE }
                    val permissionHelper = CleanPermissionHelper

                    // Without storage permission the path line stays INVISIBLE, so it still keeps
                    // its space.
                    if (permissionHelper.hasStoragePermission()) {
                        scanPathText?.let { it.visibility = View.VISIBLE }
                    } else {
                        scanPathText?.let { it.visibility = View.INVISIBLE }
                    }
                    findViewById<TextView>(R.id.layout_func).isEnabled = false
                    findViewById<TextView>(R.id.layout_func).text = getString(R.string.Safety_Scanning)
                    setScanning(true)
                    cacheAnim?.let {
                        it.visibility = View.VISIBLE
                        // A repeat count of -1 loops until the matching callback below switches to
                        // finish.json.
                        it.repeatCount = -1
                        it.playAnimation()
                    }
                    apkAnim?.let {
                        it.visibility = View.VISIBLE
                        it.repeatCount = -1
                        it.playAnimation()
                    }
                    uninstallAnim?.let {
                        it.visibility = View.VISIBLE
                        it.repeatCount = -1
                        it.playAnimation()
                    }
                    adsAnim?.let {
                        it.visibility = View.VISIBLE
                        it.repeatCount = -1
                        it.playAnimation()
                    }
                }
                1 -> resetScanUi()
            }
        }
    }

    /**
     * Shows the presenter's total trash size; a null size counts as 0.
     */
    override fun showTrashResult() {
        if (presenter != null && !isFinishing) {
            val sizeInfo = FileSizeFormatter.convertStorageSize(presenter?.trashSize ?: 0L)
            trashSizeText?.text = NumberFormatUtil.formatValue(sizeInfo)
            trashSizeTypeText?.text = sizeInfo.unit
        }
    }

    /**
     * Swaps the looping cache animation for a single play of finish.json.
     */
    override fun onScanFinished() {
        if (isFinishing) return
        cacheAnim?.let {
            it.cancelAnimation()
            it.setAnimation("finish.json")
            it.repeatCount = 0
            it.playAnimation()
        }
    }

    /**
     * Same swap for the APK row.
     */
    override fun onApkScanned() {
        if (isFinishing) return
        apkAnim?.let {
            it.cancelAnimation()
            it.setAnimation("finish.json")
            it.repeatCount = 0
            it.playAnimation()
        }
    }

    /**
     * Same swap for the residual-files row.
     */
    override fun onResidualScanned() {
        if (isFinishing) return
        uninstallAnim?.let {
            it.cancelAnimation()
            it.setAnimation("finish.json")
            it.repeatCount = 0
            it.playAnimation()
        }
    }

    /**
     * Same swap for the ad-trash row.
     */
    override fun onAdTrashScanned() {
        if (isFinishing) return
        adsAnim?.let {
            it.cancelAnimation()
            it.setAnimation("finish.json")
            it.repeatCount = 0
            it.playAnimation()
        }
    }

    /**
     * Asks the presenter for the completed list after 2 s when an ad is ready, else after 3 s.
     */
    override fun showTrashList() {
        runAction {
            val handler = mainHandler
            handler.postDelayed(
                {
                    val p = presenter
                    p?.onScanCompleted()
                },
                if (BrowserAdUtil.isAdReady()) 2000L else 3000L
            )
        }
    }

    /**
     * Same ad-dependent delay, then the presenter finishes and returns.
     */
    override fun showNoTrash() {
        runAction {
            val handler = mainHandler
            handler.postDelayed(
                {
                    val p = presenter
                    p?.finishAndReturn()
                },
                if (BrowserAdUtil.isAdReady()) 2000L else 3000L
            )
        }
    }

    /**
     * Fixed 2 s delay before the presenter refreshes the list.
     */
    override fun showCachedTrash() {
        runAction {
            mainHandler.postDelayed(
                {
                    val p = presenter
                    p?.onRefreshList()
                },
                2000L
            )
        }
    }

    override fun finishPage() {
        runAction { finishAfterAd() }
    }

    /**
     * Locks the button while the list is analysed.
     */
    override fun onRefreshStart() {
        findViewById<TextView>(R.id.layout_func).text = getString(R.string.Analyzing)
        findViewById<TextView>(R.id.layout_func).isEnabled = false
    }

    /**
     * Closes the exit dialog if the scan stops while it is showing.
     */
    override fun onScanStopped() {
        if (dialog?.isVisible == true) {
            dialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * On failure presenter stays null, and the presenter calls elsewhere are skipped.
     */
    fun initPresenter() {
        try {
            presenter = TrashScanPresenter(application, this)
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }

    /**
     * Resets the debounce clock so the dialog's buttons respond at once; super is not called, so
     * back always goes through showExitDialog.
     */
    override fun onBackPressed() {
        ClickDebounce.lastClickTime = 0L
        if (!isFinishing) {
            showExitDialog()
        }
    }

    /**
     * Fast repeat taps are dropped. During a scan, state 0, a tap cancels it; otherwise a tap
     * starts the clean and stores the click time.
     */
    fun onClick(view: View) {
        if (ClickGuard.isFastClick()) return
        if (view.id == R.id.layout_func) {
            if (presenter?.getScanState() == 0) {
                findViewById<TextView>(R.id.layout_func).text = getString(R.string.Analyzing)
                presenter?.isCanceled = true
                findViewById<TextView>(R.id.layout_func).isEnabled = false
                JunkScanner.getInstance().cancel()
            } else {
                logEvent("Clean_Scan_Result_Click")
                findViewById<TextView>(R.id.layout_func).isEnabled = false
                PrefsHelper.getInstance().putLong("CLICK_CLEAN_TIME", System.currentTimeMillis())
                ClickDebounce.lastClickTime = 0L
                presenter?.startClean()
            }
        }
    }

    /**
     * Pause and resume hooks run only for full-scan runs, not for rescans or reused results.
     */
    override fun onPause() {
        super.onPause()
        if (presenter?.isRestoredState == true) return
        if (!isAgain && !is3Second) {
            presenter?.publishCheck(false)
        }
        val anim = colorAnimator
        if (anim != null && (anim.isRunning || anim.isStarted)) {
            // Paused rather than cancelled so onResume can continue it.
            anim.pause()
        }
        adapter?.setPageVisible(isPageVisible())
    }

    override fun onResume() {
        super.onResume()
        // Set when finishAfterAd waited for the interstitial to close; returning here opens the
        // result screen.
        if (finishOnResume) {
            finishOnResume = false
            openCleanResult()
            finish()
        } else {
            // Refreshed because CleanConfig may change while the page is hidden.
            isAgain = CleanConfig.isAgain()
            if (!isAgain && !is3Second) {
                presenter?.publishCheck(true)
                val anim = colorAnimator
                if (anim != null) {
                    anim.resumeAnimation()
                }
                presenter?.resumePendingScan()
                adapter?.setPageVisible(isPageVisible())
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when finishing, since a plain stop may be followed by a restart.
        if (!isFinishing) return
        try {
            val anim = colorAnimator
            anim?.cancel()
            if (colorAnimator != null) {
                colorAnimator!!.removeAllListeners()
            }
            // Drops the delayed presenter calls and autoShowRunnable so none fires after the
            // screen leaves.
            mainHandler.removeCallbacksAndMessages(null)
            if (dialog?.isVisible == true) {
                if (dialog != null) {
                    dialog!!.dismissAllowingStateLoss()
                }
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents are ignored during rescans and reused results.
        if (isAgain || is3Second) return
        handleIntent(intent)
        // After a finished scan, a new intent restarts the whole init and scan sequence.
        if (scanFinished) {
            onInit(null)
            initData()
        }
    }

    /**
     * The two flags are stored under the keys that onInit reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (presenter != null) {
            presenter!!.saveState(outState)
            outState.putBoolean("trash_list_isagain", isAgain)
            outState.putBoolean("trash_list_is3second", is3Second)
            super.onSaveInstanceState(outState)
        }
    }

    private fun openCleanResult() {
        // Opens the result screen with an empty path list and a size of 0, passing fromType.
        TrashCleanAnimationActivity.start(this, ArrayList<String>(), 0L, false, fromType)
    }

    /**
     * Picks the exit dialog by scan state: 0 for scanning, 1 for results, any other state exits at
     * once with a pending scan.
     */
    fun showExitDialog() {
        if (presenter?.getScanState() == 0) {
            dialog = CommonDialog()
            dialog!!.setMessage(getString(R.string.Cpu_analyze_txt1))
            dialog!!.setConfirmText(R.string.text_comfirm)
            dialog!!.setTitleText(R.string.text_tip)
            dialog!!.setCancelText(R.string.text_cancel)
            dialog!!.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                override fun onCancel(id: Int?) {}

                override fun onConfirm(id: Int?) {
                    // The back interstitial runs only when the presenter says no ad was checked.
                    if (presenter?.isAdChecked == false) {
                        BrowserAdUtil.showInterstitial(this@TrashListActivity, "Clean_Back_Insert", null, false)
                    }
                    JunkScanner.getInstance().stop()
                    finish()
                }
            })
            if (!isFinishing) {
                dialog!!.show(supportFragmentManager, "")
            }
        } else if (presenter?.getScanState() == 1) {
            if (isFinishing) return
            val size = presenter?.trashSize ?: 0L
            var positionId = 0
            // A size of 0 shows the plain stop text with a cancel-labelled confirm button; a
            // positive size highlights the formatted amount in the message.
            val sb: CharSequence = if (size > 0L) {
                val fileSize = FileSizeFormatter.convertStorageSize(size)
                val infoString = "${NumberFormatUtil.formatValue(fileSize)}${fileSize.unit}"
                val msg = getString(R.string.exit_with_junk_content, infoString)
                positionId = R.string.WhatsAppCleaning_Result_ButtonCleaning
                TextHighlighter.highlight(infoString, msg)
            } else {
                positionId = R.string.text_cancel
                val text = getString(R.string.dialog_title_stop)
                SpannableString(text)
            }
            dialog = CommonDialog()
            dialog!!.setMessage(sb)
            dialog!!.setConfirmText(positionId)
            dialog!!.setTitleText(R.string.text_tip)
            dialog!!.setCancelText(R.string.text_yes)
            dialog!!.setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                // The cancel button, labelled "yes", is the one that leaves: it marks the scan
                // cancelled, refreshes and exits.
                override fun onCancel(id: Int?) {
                    presenter?.isCanceled = true
                    presenter?.refreshTrash()
                    exitActivity()
                }

                override fun onConfirm(id: Int?) {
                    // Confirm cleans only when there is trash; otherwise it just closes the
                    // dialog.
                    if ((presenter?.trashSize ?: 0L) > 0L) {
                        presenter?.startClean()
                    }
                }
            })
            if (!isFinishing) {
                dialog!!.show(supportFragmentManager, "")
            }
        } else {
            // Any other state marks a pending scan before leaving.
            presenter?.isPendingScan = true
            exitActivity()
        }
    }

    private fun exitActivity() {
        finish()
        // Releases the adapter after finish is requested.
        adapter?.release()
    }

    fun setScanning(scanning: Boolean) {}

    /**
     * When showInterstitial returns false the result opens at once. When it returns true and a
     * failure event for this tag has already arrived, it also opens at once; otherwise it waits
     * for onResume or for that event.
     */
    fun finishAfterAd() {
        if (BrowserAdUtil.showInterstitial(this, presenter?.getCleanPageTag(), null, false)) {
            if (commandDone) {
                openCleanResult()
                finish()
            } else {
                finishOnResume = true
            }
        } else {
            openCleanResult()
            finish()
        }
    }

    /**
     * Posted 10 s after a full scan starts; shows the button only if the scan is still running.
     */
    val autoShowRunnable = object : Runnable {
        override fun run() {
            showFuncIfIdle(this@TrashListActivity)
        }
    }

    /**
     * Maps "extra_from" values 0–8 to analytics events; value 4 uses logEvent, and any other value
     * is only stored in fromType.
     */
    private fun handleIntent(intent: Intent) {
        fromType = intent.getIntExtra("extra_from", -1)
        presenter?.setTrashFrom(fromType)
        if (fromType == 0) {
            StatsTracker.track("File_Click_Clean")
            StatsTracker.track("Clean_function_use", "files")
        } else if (fromType == 1) {
            StatsTracker.track("Clean_function_use", "push")
        } else if (fromType == 2) {
            StatsTracker.track("Home_Click_Clean")
            StatsTracker.track("Clean_function_use", "home")
        } else if (fromType == 3) {
            StatsTracker.track("Clean_function_use", "toolbox")
        } else if (fromType == 4) {
            logEvent("Clean_function_use")
        } else if (fromType == 5) {
            StatsTracker.track("Clean_function_use", "deeplink")
        } else if (fromType == 6) {
            StatsTracker.track("Clean_function_use", "forever")
        } else if (fromType == 7) {
            StatsTracker.track("Clean_function_use", "3dtouch")
        } else if (fromType == 8) {
            StatsTracker.track("Clean_function_use", "widget")
        }
    }

    companion object {

        /**
         * Only entry point shown; the from value becomes the "extra_from" extra.
         */
        fun start(context: Context, from: Int) {
            var intent = Intent(context, TrashListActivity::class.java)
            intent.putExtra("extra_from", from)
            context.startActivity(intent)
        }

        /**
         * These accessors let ScrollListener read and update the activity's private scroll state.
         */
        fun getBgColor(activity: TrashListActivity): Int {
            return activity.bgColorRes
        }

        fun getScrollOffset(activity: TrashListActivity): Int {
            return activity.scrollOffset
        }

        fun getLayoutManager(activity: TrashListActivity): InconsistencyLinearLayoutManager? {
            return activity.layoutManager
        }

        fun getFloatThreshold(activity: TrashListActivity): Int {
            return activity.floatThreshold
        }

        fun getColorThreshold(activity: TrashListActivity): Int {
            return activity.colorThreshold
        }

        fun setScrollOffset(activity: TrashListActivity, offset: Int) {
            activity.scrollOffset = offset
        }

        /**
         * Waits the animator's changeDuration, with a 250 ms fallback, before the full refresh.
         */
        private fun scheduleNotify(activity: TrashListActivity) {
            if (activity.itemAnimator != null) {
                val recyclerView = activity.findViewById<RecyclerView>(R.id.trash_recyclerview)
                recyclerView.postDelayed(Runnable { notifyAdapter(activity) }, activity.itemAnimator?.changeDuration ?: 250L)
            }
        }

        /**
         * A refresh failure is printed rather than thrown.
         */
        private fun notifyAdapter(activity: TrashListActivity) {
            if (activity.isFinishing) return
            try {
                if (activity.adapter != null) {
                    activity.adapter!!.notifyDataSetChanged()
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

        private fun showFuncIfIdle(activity: TrashListActivity) {
            if (activity.presenter?.getScanState() == 0) {
                activity.findViewById<TextView>(R.id.layout_func).visibility = View.VISIBLE
            }
        }

        /**
         * Appends each scanned path to the scanning label.
         */
        private fun onScanProgressUpdate(activity: TrashListActivity, event: DirectoryScannedEvent?) {
            if (event != null) {
                activity.scanPathText?.text = activity.getString(R.string.JunkFiles_Scanning) + event.getPath()
            }
        }

        /**
         * Only events with hasNewVersion add their version to the trash size and refresh the
         * header labels.
         */
        private fun onTrashSelectionChanged(activity: TrashListActivity, state: CacheVersionState?) {
            if (activity.presenter != null && state != null && state.hasNewVersion) {
                activity.presenter!!.addTrashSize(state.version)
                val sizeInfo = FileSizeFormatter.convertStorageSize(activity.presenter!!.trashSize)
                activity.trashSizeText?.text = NumberFormatUtil.formatValue(sizeInfo)
                activity.trashSizeTypeText?.text = sizeInfo.unit
                activity.setScanning(false)
            }
        }

        /**
         * A matching failure event marks the ad as done; if finishAfterAd already deferred, the
         * result opens now.
         */
        private fun onCommandReceived(activity: TrashListActivity, command: AdShowFailedEvent) {
            if (activity.isPageDestroyed()) return
            if (activity.presenter?.getCleanPageTag() == command.getAdTag()) {
                activity.commandDone = true
                if (activity.finishOnResume) {
                    activity.openCleanResult()
                    activity.finish()
                }
            }
        }

        /**
         * With no groups it records the scan time and lets the presenter finish; otherwise it
         * fills the total and selected sizes.
         */
        private fun updateFinishUi(activity: TrashListActivity, trashGroups: Int, trashSize: FileSize, chooseSize: FileSize) {
            if (activity.isFinishing) return
            activity.scanFinished = true
            activity.findViewById<TextView>(R.id.layout_func).isEnabled = true
            if (trashGroups == 0) {
                PrefsHelper.getInstance().putLong("last_scanning_time", System.currentTimeMillis())
                if (activity.presenter != null) {
                    activity.presenter!!.finishWithNoTrash()
                }
            } else {
                activity.logEvent("Clean_Scan_Result")
                val s = "scanFinish trashSize.value = ${trashSize.value}"
                // The button is marked selected when the total size value is exactly 0.0.
                activity.findViewById<TextView>(R.id.layout_func).isSelected = trashSize.value == 0.0
                if (activity.trashSizeText != null) {
                    activity.trashSizeText!!.text = NumberFormatUtil.formatValue(trashSize)
                }
                if (activity.trashSizeTypeText != null) {
                    activity.trashSizeTypeText!!.text = trashSize.unit
                }
                // Label, then a space and the value, then the unit, for example "<label> 12.5MB".
                val layoutFuncText = String.format(Locale.ENGLISH, "%s%s%s", activity.getString(R.string.JunkFiles_ResultButtonJunkFiles), " ${NumberFormatUtil.formatValue(chooseSize)}", chooseSize.unit)
                activity.findViewById<TextView>(R.id.layout_func).text = layoutFuncText
                val selectedText = String.format(Locale.ENGLISH, "%s%s%s", activity.getString(R.string.JunkFiles_ResultSelected), " ${NumberFormatUtil.formatValue(chooseSize)}", chooseSize.unit)
                val selectedView = activity.findViewById<TextView>(R.id.trash_choose_size_float)
                selectedView?.text = selectedText
            }
        }

        /**
         * Errors from refreshing a single group are printed and ignored.
         */
        private fun updateAdapterItem(activity: TrashListActivity, index: Int) {
            try {
                if (activity.adapter != null) {
                    activity.adapter!!.refreshGroup(index)
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
        }

        private fun animateScanView(views: Array<View>, index: Int) {
            // Type 1 is relative to self, so the row starts one of its own widths to the right and
            // slides to its place in 500 ms.
            val translateAnimation = TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f)
            translateAnimation.duration = 500
            // fillAfter keeps the row at its end position once the animation stops.
            translateAnimation.fillAfter = true
            translateAnimation.fillBefore = true
            views[index].visibility = View.VISIBLE
            views[index].startAnimation(translateAnimation)
        }

        /**
         * Only builds a message; after an error the stream ends and delivers no more paths.
         */
        private fun logScanError(err: Throwable) {
            val s = "ScanningCommand err ${err.message}"
        }

        /**
         * Only reads the message; the size stream also ends after an error.
         */
        private fun logThrowable(err: Throwable) {
            val s = err.message
        }

        /**
         * Null-safe variant for the ad-failure stream; it also only reads the message.
         */
        private fun logThrowableNullSafe(throwable: Throwable?) {
            if (throwable != null) {
                val m = throwable.message
            }
        }
    }
}
