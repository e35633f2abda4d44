package com.fast.tools.browser.service

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.fast.tools.browser.push.ResidentNotification
import com.fast.tools.browser.receiver.BatteryReceiver
import com.fast.tools.browser.receiver.ScreenOnReceiver

/**
 * The resident service the main screen starts: keeps the resident notification posted and holds
 * the screen and battery receivers, which can only be registered at run time.
 */
class NotifyService : Service() {

    private var screenOnReceiver: ScreenOnReceiver? = null
    private var batteryReceiver: BatteryReceiver? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        registerReceivers()
        ResidentNotification.updateResidentNoti()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ResidentNotification.updateResidentNoti()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        isRunning = false
        unregisterReceivers()
        super.onDestroy()
    }

    private fun registerReceivers() {
        try {
            if (screenOnReceiver == null) {
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_SCREEN_ON)
                filter.addAction(Intent.ACTION_SCREEN_OFF)
                filter.addAction(Intent.ACTION_USER_PRESENT)
                screenOnReceiver = ScreenOnReceiver()
                ContextCompat.registerReceiver(this, screenOnReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            if (batteryReceiver == null) {
                batteryReceiver = BatteryReceiver()
                ContextCompat.registerReceiver(this, batteryReceiver,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun unregisterReceivers() {
        try {
            screenOnReceiver?.let { unregisterReceiver(it) }
            batteryReceiver?.let { unregisterReceiver(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        screenOnReceiver = null
        batteryReceiver = null
    }

    companion object {
        @JvmStatic
        var isRunning: Boolean = false
    }
}
