package com.fast.tools.browser.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.fast.safe.hyper.browser.R
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.data.model.AuthHelper
import app.common.core.async.scope.AppScopes
import kotlinx.coroutines.launch

/**
 * The launcher. Notification, shortcut and widget clicks reach it through NotifyRouterActivity with
 * INTENT_PARAM_MODE, EXTRA_NOTIFICATION_TYPE, OTHER_DATA and INTENT_PARAM_FROM; it hands the
 * intent's extras and data on to MainActivity unchanged (MainActivity.routeByPushType and
 * openUrlFromIntent read them) and finishes. First it asks for the open ad (BrowserAdUtil.showOpenAd)
 * and hands on when the ad closes or fails, or when none showed within [AD_WAIT_MS].
 */
class SplashActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private var launched = false
    private val launchMain = Runnable { launchMain() }
    private lateinit var adContainer: FrameLayout

    override fun initView(savedInstanceState: Bundle?) {
        val name = TextView(this)
        name.setText(R.string.app_name)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        name.gravity = Gravity.CENTER
        addContentView(name, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The open ad's place, over the name.
        adContainer = FrameLayout(this)
        addContentView(adContainer, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun initData() {
        // The app's session (a signed-in user's re-auth, else the visitor); offline it seeds the
        // speed dial's default sites.
        AppScopes.getScope().launch { AuthHelper.auth() }
        val asked = BrowserAdUtil.showOpenAd(this, adContainer, object : BrowserAdUtil.AdCallback {
            override fun onShow() {
                handler.removeCallbacks(launchMain)
            }

            override fun onClose() = launchMain()

            override fun onFail() = launchMain()
        })
        // Posted, so the hand-over runs once this first frame's work has returned; with an open ad
        // asked for, once the wait for it is over.
        if (!launched) handler.postDelayed(launchMain, if (asked) AD_WAIT_MS else 0L)
    }

    override fun onResume() {
        super.onResume()
        // Back from the background after the splash time ran out (ActivityStackCleaner):
        // go on to the main screen at once.
        if (skipNext) {
            skipNext = false
            handler.removeCallbacks(launchMain)
            launchMain()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(launchMain)
        super.onDestroy()
    }

    private fun launchMain() {
        if (launched || isFinishingOrDestroyed()) return
        launched = true
        val main = Intent().setClassName(this, MAIN_ACTIVITY)
        intent.extras?.let { main.putExtras(it) }
        main.data = intent.data
        startActivity(main)
        finish()
    }

    companion object {
        private const val MAIN_ACTIVITY = "com.fast.tools.browser.ui.MainActivity"

        /** How long the splash waits for the open ad to show. */
        const val AD_WAIT_MS = 3_000L

        @Volatile
        private var skipNext = false

        /** true: the next time the splash resumes, it goes on to the main screen at once. */
        @JvmStatic
        fun skipNextSplash(skip: Boolean) {
            skipNext = skip
        }
    }
}
