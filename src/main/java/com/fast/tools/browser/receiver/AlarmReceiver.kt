package com.fast.tools.browser.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fast.tools.browser.push.BasePush
import com.fast.tools.browser.push.CleanPush
import daemon.util.PendingIntentFlags

/**
 * Schedules the clean push for later when the home key finds it not due, and enqueues it when the
 * alarm fires and it is due by then.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (CleanPush.isCleanDue()) {
            BasePush.enqueuePush(1201) { CleanPush.showCleanPush() }
        }
    }

    companion object {
        /** One hour between the home key and the next check. */
        const val INTERVAL = 60 * 60 * 1000L

        @JvmStatic
        fun schedule(context: Context) {
            try {
                val manager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
                val pending = PendingIntent.getBroadcast(
                    context, 1201, Intent(context, AlarmReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.flags
                )
                // Inexact: no exact-alarm permission needed; a later schedule replaces this one.
                manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, pending)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
