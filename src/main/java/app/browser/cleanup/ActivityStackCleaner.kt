/*
 * Finishes every non-null activity on the shared ActivityStack that is not a BaseActivity.
 * finishNonBaseActivities does this directly. finishIfSplashExpired does it only after it scans
 * the stack, checks the top activity and finds that the splash-again interval has passed since the
 * app went to the background. In that case it marks the next splash as skipped before finishing.
 * Both methods swallow any Throwable, so a failure leaves the stack partly or wholly unchanged and
 * gives no signal.
 */
package app.browser.cleanup

import android.app.Activity
import android.os.SystemClock
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.ui.SplashActivity
import app.core.ActivityStack
import app.base.util.AdConfig

object ActivityStackCleaner {

    fun finishNonBaseActivities(){
        try {
            // Targets are collected first and finished afterwards, so ActivityStack.remove is
            // never called during the forEach over that same stack.
            val activitysCouldFinish = ArrayList<Activity>()
            val activityStack = ActivityStack.getInstance().activityStack
            activityStack?.forEach { currentActivity ->
                if (currentActivity != null) {
                    if (currentActivity !is BaseActivity) {
                        activitysCouldFinish.add(currentActivity)
                    }
                }
            }
            for (it in activitysCouldFinish) {
                it.finish()
                ActivityStack.getInstance().remove(it)
            }
        } catch (e: Throwable) {
        }
    }

    fun finishIfSplashExpired() {
        try {
            val activityStack = ActivityStack.getInstance().activityStack
            var bBaseActivity = false
            var bSplashActivity = false
            activityStack.forEach { activity ->
                if (activity != null) {
                    if (!bBaseActivity) {
                        if (activity !is BaseActivity) {
                            bBaseActivity = true
                        }
                    }
                    if (!bSplashActivity) {
                        if (activity is SplashActivity) {
                            bSplashActivity = true
                        }
                    }
                }
            }
            if (bBaseActivity && bSplashActivity) {
                val topActivity = ActivityStack.getInstance().currentActivity
                if (topActivity is BaseActivity && !(topActivity is SplashActivity)) {
                } else {
                    // splashAgainTime is treated as seconds and the elapsed gap as milliseconds:
                    // with 30, a gap of 45000 ms exceeds 30000 and triggers the skip.
                    val splashAgainTime = AdConfig.getSplashAgainTime()
                    val lastBackTime = SystemClock.elapsedRealtime() - BrowserApp.lastBackgroundTime
                    val shouldSkipSplash = lastBackTime > splashAgainTime * 1000
                    if (shouldSkipSplash) {
                        SplashActivity.skipNextSplash(true)
                        finishNonBaseActivities()
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }
}
