/*
 * Builds every screen's view tree in code: a vertical root holding the title bar, then a weighted
 * frame with the page layout and a hidden loading overlay on top. onCreate then calls the open
 * hooks in a fixed order, so a subclass fills in only the hooks it uses. Work that must wait for a
 * resumed page, or for fragment transactions to be allowed, is queued in resumeActions and run on
 * the next onResume. The rest are thin helpers for the status bar, window, overlay, page state and
 * events, many of them under several names.
 */
package com.fast.tools.baseui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import app.browser.core.stats.StatsTracker
import base.fragment.BaseFragment
import app.locale.LocaleUtils
import com.fast.tools.base.AppForeground
import com.fast.tools.base.RxBaseActivity
import com.fast.tools.base.coustom.view.PTitleBarView
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Base of the app's screens. onCreate runs the hooks in this order, each an open no-op that a
 * subclass overrides under the name it uses:
 * 1. [initConfig] (before super.onCreate), [beforeInit], [parseIntentData];
 * 2. the layout ([getLayoutId], else [getLayoutResId]) under the [titleBar], with a [loadingLayout];
 * 3. when [defaultConfigEnabled]: [setStatusBar], [setupWindow], [상태바초기화], [setupTitleBar];
 * 4. [initWindowInsets], [initNavigationState];
 * 5. [onCreate2], [initView], [initViews], [초기화], [initContent], [onInit], [onViewReady];
 * 6. [initData], [loadData];
 * 7. [initListener], [initListeners], [bindListeners], [setupListeners], [bindClickListeners].
 */
abstract class BaseActivity : RxBaseActivity(), PTitleBarView.OnTitleBarClickListener {

    /** With false, the page draws under the status bar and no default status-bar/title setup runs. */
    var defaultConfigEnabled: Boolean = true

    var defaultConfig: Boolean
        get() = defaultConfigEnabled
        set(value) {
            defaultConfigEnabled = value
        }

    /** Whether web pages show scroll bars (read by BrowserActivity). */
    var scrollBarEnabled: Boolean = true

    /**
     * Set in buildContent; reading it earlier, for example from initConfig, beforeInit or
     * parseIntentData, throws UninitializedPropertyAccessException.
     */
    lateinit var titleBar: PTitleBarView
        private set

    val titleBarView: PTitleBarView
        get() = titleBar

    var loadingLayout: View? = null
        private set

    private var rootLayout: LinearLayout? = null
    private var contentFrame: FrameLayout? = null
    /**
     * Blocks waiting for the next onResume; runAction and runWithFragmentManager fill it and
     * onDestroy clears it.
     */
    private val resumeActions = ArrayList<() -> Unit>()
    /**
     * Set in onPause and cleared in onResume; before the first pause it is false, even though the
     * page may not be resumed yet.
     */
    private var paused = false
    private var pageName: String? = null

    /**
     * A value of 0 means no colour has been chosen yet, which applyStatusBar treats as leaving the
     * window alone.
     */
    @ColorRes
    private var statusBarColorRes = 0

    // ---------------------------------------------------------------- lifecycle

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.applyCurrentLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so no view, title bar or loading layout exists yet.
        initConfig()
        super.onCreate(savedInstanceState)
        beforeInit()
        parseIntentData()
        // Must come before the default block, because setFitsSystemWindow returns early while
        // rootLayout is still null.
        buildContent()
        if (defaultConfigEnabled) {
            setFitsSystemWindow(true)
            setStatusBar(savedInstanceState)
            setupWindow(savedInstanceState)
            상태바초기화(savedInstanceState)
            setupTitleBar(savedInstanceState)
        }
        initWindowInsets()
        initNavigationState()
        onCreate2(savedInstanceState)
        initView(savedInstanceState)
        initViews()
        초기화()
        initContent(savedInstanceState)
        onInit(savedInstanceState)
        onViewReady()
        // Data hooks run after every view hook, so views set up there exist by now; listener hooks
        // come last.
        initData()
        loadData()
        initListener()
        initListeners()
        bindListeners()
        setupListeners()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Copies the list and clears it before running, so an action that queues another block
        // adds it for a later resume instead of changing the list being iterated; runSafely keeps
        // one failing action from stopping the rest.
        if (resumeActions.isNotEmpty()) {
            val actions = ArrayList(resumeActions)
            resumeActions.clear()
            for (action in actions) {
                runSafely(action)
            }
        }
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    /** A resumed page fragment (BaseFragment) may take the back press first. */
    override fun onBackPressed() {
        // The first resumed BaseFragment whose onBackPressed returns true takes the press;
        // otherwise the activity's default back handling runs.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment && fragment.isResumed && fragment.onBackPressed()) return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops queued blocks, so none of them runs later and the list no longer holds them.
        resumeActions.clear()
        super.onDestroy()
    }

    private fun buildContent() {
        // A nonzero getLayoutId wins; when both hooks return 0, the frame holds only the loading
        // overlay.
        val layout = getLayoutId().takeIf { it != 0 } ?: getLayoutResId()
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        titleBar = PTitleBarView(this)
        titleBar.listener = this
        root.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val frame = FrameLayout(this)
        // A height of 0 with weight 1 makes the frame fill whatever height the title bar leaves.
        root.addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        if (layout != 0) {
            layoutInflater.inflate(layout, frame, true)
        }
        // Added after the page layout, so it sits on top of it; because it is clickable, it takes
        // taps meant for the content while visible.
        val loading = FrameLayout(this)
        loading.isClickable = true
        loading.visibility = View.GONE
        loading.addView(ProgressBar(this), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingLayout = loading
        // rootLayout and contentFrame are read by setFitsSystemWindow, setBackground and
        // showWatermarkBg, which do nothing while these are null.
        rootLayout = root
        contentFrame = frame
        setContentView(root)
    }

    // ---------------------------------------------------------------- hooks (open no-ops)

    @LayoutRes
    open fun getLayoutId(): Int = 0

    @LayoutRes
    open fun getLayoutResId(): Int = 0

    /**
     * Each hook is a no-op here; onCreate fixes the call order, and hooks with a Bundle receive
     * onCreate's savedInstanceState, which is null on a fresh start.
     */
    open fun initConfig() {}
    open fun beforeInit() {}
    open fun parseIntentData() {}
    open fun setStatusBar(savedInstanceState: Bundle?) {}
    open fun setupWindow(savedInstanceState: Bundle?) {}
    open fun 상태바초기화(savedInstanceState: Bundle?) {}
    open fun setupTitleBar(savedInstanceState: Bundle?) {}
    open fun initWindowInsets() {}
    open fun initNavigationState() {}
    open fun onCreate2(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun 초기화() {}
    open fun initContent(savedInstanceState: Bundle?) {}
    open fun onInit(savedInstanceState: Bundle?) {}
    open fun onViewReady() {}
    open fun initData() {}
    open fun loadData() {}
    open fun initListener() {}
    open fun initListeners() {}
    open fun bindListeners() {}
    open fun setupListeners() {}
    open fun bindClickListeners() {}

    /** The title bar's back icon; by default the same as [onNavigateBack]. */
    override fun onBackClick() {
        onNavigateBack()
    }

    override fun onCommitClick() {}

    /**
     * Default target of the title bar's back icon; it finishes the activity without the fragment
     * check that onBackPressed makes.
     */
    open fun onNavigateBack() {
        finish()
    }

    /** Stops the video sniffing of the current page (the browser overrides it). */
    open fun stopSniffing() {}

    // ---------------------------------------------------------------- logging and analytics

    open fun getLogTag(): String = pageName ?: javaClass.simpleName

    /**
     * logTag and TAG both return getLogTag: the name given to setPageName if one was set, else the
     * class's simple name.
     */
    fun logTag(): String = getLogTag()

    open val TAG: String
        get() = getLogTag()

    fun setPageName(name: String) {
        pageName = name
    }

    fun trackEvent(event: String) {
        StatsTracker.logEvent(event)
    }

    fun logEvent(event: String) = trackEvent(event)

    fun reportEvent(event: String) = trackEvent(event)

    // ---------------------------------------------------------------- status bar and window

    fun setStatusBarColor(@ColorRes color: Int) {
        statusBarColorRes = color
        applyStatusBar()
    }

    fun setStatusBarColorRes(@ColorRes color: Int) = setStatusBarColor(color)

    fun setStatusBar(@ColorRes color: Int) = setStatusBarColor(color)

    fun 상태바색상(@ColorRes color: Int) = setStatusBarColor(color)

    /** Paints the status bar with the colour set last (transparent before any). */
    fun applyStatusBar() {
        if (statusBarColorRes != 0) {
            // Overwrites window.statusBarColor on every call; with id 0 nothing is written, so the
            // window keeps whatever colour it had.
            window.statusBarColor = ContextCompat.getColor(this, statusBarColorRes)
        }
    }

    /** true: dark status-bar icons for a light background. */
    fun setStatusBarLight(light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    fun setLightStatusBar(light: Boolean) = setStatusBarLight(light)

    /** true keeps the page below the status bar; false lets it draw under it. */
    fun setFitsSystemWindow(fits: Boolean) {
        // Does nothing before buildContent has made the root; requesting insets makes the change
        // apply without waiting for the next inset pass.
        val root = rootLayout ?: return
        root.fitsSystemWindows = fits
        ViewCompat.requestApplyInsets(root)
    }

    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun setBackground(@ColorRes color: Int) {
        rootLayout?.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    /** Shows or removes the window's background behind the page. */
    fun showWatermarkBg(show: Boolean) {
        val frame = contentFrame ?: return
        if (show) {
            val value = TypedValue()
            // Only a theme background that resolves to a resource id is used; a background given
            // directly as a colour value leaves resourceId 0 and the frame unchanged.
            if (theme.resolveAttribute(android.R.attr.windowBackground, value, true) && value.resourceId != 0) {
                frame.background = ContextCompat.getDrawable(this, value.resourceId)
            }
        } else {
            frame.background = null
        }
    }

    fun showTitleBar(show: Boolean) {
        titleBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    // ---------------------------------------------------------------- loading

    fun showLoading() {
        // Posted through runOnUiThread, so it may be called from a worker thread; on the main
        // thread it runs at once.
        runOnUiThread { loadingLayout?.visibility = View.VISIBLE }
    }

    fun hideLoading() {
        runOnUiThread { loadingLayout?.visibility = View.GONE }
    }

    fun dismissLoading() = hideLoading()

    fun onLoadStart() = showLoading()

    fun onLoadFinish() = hideLoading()

    // ---------------------------------------------------------------- page state

    fun isPaused(): Boolean = paused

    /**
     * True only in the RESUMED state; in STARTED or earlier, including during onCreate, the page
     * counts as hidden.
     */
    fun isPageVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun isPageHidden(): Boolean = !isPageVisible()

    fun isFinishingOrDestroyed(): Boolean = isFinishing || isDestroyed

    fun isPageDestroyed(): Boolean = isFinishingOrDestroyed()

    /** Whether the whole app is in the background (no activity started). */
    fun isInBackground(): Boolean = AppForeground.isInBackground()

    // ---------------------------------------------------------------- running code

    fun <T> lifecycleTransformer(): LifecycleTransformer<T> = bindToLifecycle()

    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** Runs [block] now when the page is resumed, otherwise on its next resume. */
    fun runAction(block: () -> Unit) {
        // On a finishing or destroyed page the block is dropped at once, neither run nor queued.
        if (isFinishingOrDestroyed()) return
        runOnUiThread {
            // The check runs on the main thread, so a block queued here is run by the next
            // onResume on that same thread.
            if (isPageVisible()) runSafely(block) else resumeActions.add(block)
        }
    }

    /** Runs [block] when fragment transactions are allowed: now, or on the next resume. */
    fun runWithFragmentManager(block: () -> Unit) {
        if (isFinishingOrDestroyed()) return
        // isStateSaved is true once the state has been saved, when a fragment commit would throw;
        // unlike runAction, this runs on the calling thread and does not check visibility.
        if (!supportFragmentManager.isStateSaved) {
            runSafely(block)
        } else {
            resumeActions.add(block)
        }
    }
}
