/*
 * Tracks screen and unlock state in static flags that other code reads, such as BatteryReceiver
 * checking screenOn. On unlock it cancels any pending showNotifyLine run and schedules a new one a
 * second later on the main handler. showNotifyLine prefers a boost push. If that can't be shown,
 * it queues a weather push with the current hour, but only when the usage report should not be
 * shown.
 */
package com.fast.tools.browser.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fast.tools.browser.push.BasePush
import com.fast.tools.browser.push.BoostPush
import com.fast.tools.browser.push.WeatherPush
import com.fast.tools.browser.push.helper.UseReportHelper

import app.core.AppContextHolder
import java.util.Calendar

import kotlin.jvm.JvmField

class ScreenOnReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        var screenOn = false
        @JvmField
        var lastScreenOnTime = 0L
        @JvmField
        var userPresent = false
        @JvmField
        val showNotifyRunnable: Runnable = Runnable { showNotifyLine() }

        fun showNotifyLine() {
            // If the boost push is not allowed and shouldShowReport(false) is true, nothing is
            // queued.
            if (BoostPush.canShowBoost()) {
                BasePush.enqueuePush(
                    1208,
                    { BoostPush.pushBoost() })
            } else if (!UseReportHelper.shouldShowReport(false)) {
                BasePush.enqueuePush(1206, { WeatherPush.pushWeather(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) })
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ("ScreenOnReceiver onReceive action=" + intent.action)

        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                try {
                    // Screen-off clears both flags, so userPresent stays false until the next
                    // unlock broadcast.
                    screenOn = false
                    userPresent = false
                    onScreenOff(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            Intent.ACTION_USER_PRESENT -> {
                userPresent = true
                // Removing before posting collapses several unlocks within one second into one
                // run.
                AppContextHolder.mainHandler().removeCallbacks(showNotifyRunnable)
                AppContextHolder.mainHandler().postDelayed(showNotifyRunnable, 1000)
            }
            Intent.ACTION_SCREEN_ON -> {
                try {
                    screenOn = true
                    val currentTime = System.currentTimeMillis()
                    onScreenOn(context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onScreenOff(context: Context) {
    }

    private fun onScreenOn(context: Context) {
    }
}
