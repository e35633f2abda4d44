/*
 * Watches system-dialog-close broadcasts for the home key, recent apps or fs_gesture reasons. On a
 * match it clears FIRST_HOME and schedules a check one second later on the shared handler.
 * checkAndNotify throttles checks to one per 30 s, then, if PushPolicy allows, either enqueues the
 * clean push or schedules AlarmReceiver. register creates and registers at most one instance.
 */
package com.fast.tools.browser.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import com.fast.tools.browser.receiver.AlarmReceiver
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import lib.push.core.config.policy.PushPolicy

class HomeWatcherReceiver : BroadcastReceiver() {
    /**
     * Per-instance and starting at 0, so the first check after registration always passes the
     * throttle.
     */
    private var lastCheckTime: Long = 0
    
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            val reason = intent.getStringExtra("reason")
            val log = "reason =$reason"
            if (TextUtils.equals("homekey", reason)) {
                PrefsHelper.getInstance().putBoolean("FIRST_HOME", false)
                // Removing before posting collapses repeated presses within one second into a
                // single check.
                AppContextHolder.getHandler().removeCallbacks(checkRunnable)
                AppContextHolder.getHandler().postDelayed(checkRunnable, 1000)
            } else if (TextUtils.equals("recentapps", reason) || TextUtils.equals("fs_gesture", reason)) {
                PrefsHelper.getInstance().putBoolean(
                    "FIRST_HOME",
                    false
                )
                AppContextHolder.getHandler().removeCallbacks(checkRunnable)
                AppContextHolder.getHandler().postDelayed(checkRunnable, 1000)
            }
        }
    }

    private val checkRunnable = Runnable {
        val context = AppContextHolder.getInstance().context
        checkAndNotify(context)
    }

    fun checkAndNotify(context: Context) {
        // The throttle also skips the alarm fallback: a check at t=0 followed by one at t=20 s
        // does nothing the second time.
        if (System.currentTimeMillis() - lastCheckTime > 30_000) {
            lastCheckTime = System.currentTimeMillis()
            if (PushPolicy.isAllowed()) {
                if (CleanPush.isCleanDue()) {
                    BasePush.enqueuePush(1201) { CleanPush.showCleanPush() }
                } else {
                    AlarmReceiver.schedule(context)
                }
            }
        }
    }

    companion object {
        private var instance: HomeWatcherReceiver? = null
        
        /**
         * Returns early for a null context or an existing instance. Because instance is assigned
         * before registerReceiver, a failed registration still blocks later attempts.
         */
        fun register(context: Context?) {
            try {
                if (context == null || instance != null) {
                    return
                }
                instance = HomeWatcherReceiver()
                val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                context.registerReceiver(instance, filter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
