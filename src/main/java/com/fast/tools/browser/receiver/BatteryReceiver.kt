/*
 * Handles battery broadcasts: it drops any broadcast that arrives within 3 seconds of the last
 * accepted one, and turns level and scale into a percentage. It then reads a temperature on a
 * background thread and sends temperature, level and percent to BrowserApp on the UI thread. The
 * resident notification is refreshed only when the temperature or level changed, or when the
 * shared 10-second update window has passed. It is also refreshed at most once a minute per
 * receiver instance, and only while the screen is on and isNougatMr1 is false. lastUpdateTime
 * lives in the companion and is shared by every instance, while the other throttle fields belong
 * to each instance.
 */
package com.fast.tools.browser.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.SystemClock

import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.push.ResidentNotification

import lib.app.core.device.hardware.cpu.CpuTemperatureReader
import bolts.Task

class BatteryReceiver : BroadcastReceiver() {
    /**
     * Together with lastTemp, holds the values last accepted in applyBatteryUpdate; both start at
     * 0, so any first reading other than 0 counts as a change.
     */
    private var lastBatteryLevel = 0
    private var lastTemp = 0
    private val tag: String = BatteryReceiver::class.java.name
    /**
     * Holds the SystemClock.elapsedRealtime of the last notification refresh; 0 means never, which
     * skips the one-minute limit.
     */
    private var lastShowStatusTime: Long = 0
    /**
     * Holds the wall-clock ms of the last broadcast that passed isReceiveThrottled.
     */
    private var lastReceiveTime: Long = 0

    override fun onReceive(context: Context?, intent: Intent?) {
        ("$tag onReceive")

        if (isReceiveThrottled()) return

        try {
            var level = 0
            var scale = 0
            try {
                // Missing extras leave level or scale at 0.
                level = intent?.extras?.getInt(BatteryManager.EXTRA_LEVEL) ?: 0
                scale = intent?.extras?.getInt(BatteryManager.EXTRA_SCALE) ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A scale of 0 gives 99 rather than dividing by zero; level 45 with scale 200 gives
            // 4500 / 200 = 22 through integer division.
            val batteryPercent = if (scale == 0) 99 else level * 100 / scale
            if (intent != null && Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // This is the raw, unscaled level, so it differs from batteryPercent whenever the
                // scale is not 100.
                val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

                // Reads the temperature in the background, then applies the update on the UI thread
                Task.callInBackground { readCpuTemperature(intent, this@BatteryReceiver) }
                    .continueWith(
                        { applyBatteryUpdate(batteryLevel, batteryPercent, this@BatteryReceiver, it); null },
                        Task.UI_THREAD_EXECUTOR
                    )
            }
        } catch (e: Throwable) {
        }
    }

    companion object BatteryCompanion {
        /**
         * Shared by all instances; it is written by isFastBatteryUpdate and by markLastUpdateTime.
         */
        private var lastUpdateTime: Long = 0

        fun markLastUpdateTime(time: Long) {
            lastUpdateTime = time
        }

        private fun readCpuTemperature(intent: Intent, receiver: BatteryReceiver): Int {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31; a missing
            // extra gives -1 / 10, which is 0 in integer division.
            var temp = intent.getIntExtra(
                BatteryManager.EXTRA_TEMPERATURE, -1
            ) / 10
            val cpuTemperature = CpuTemperatureReader.read()
            // A valid CPU reading replaces the battery temperature.
            if (CpuTemperatureReader.isValid(cpuTemperature)) {
                temp = cpuTemperature.toInt()
            }
            ("${receiver.tag} CPU温度为:$temp")
            return temp
        }

        private fun applyBatteryUpdate(batteryLevel: Int, batteryPercent: Int, receiver: BatteryReceiver, task: Task<Int>) {

            val cpuTemperature: Int = task.result
            BrowserApp.updateCpuTemperature(cpuTemperature)
            //电量状态
            BrowserApp.updateBatteryLevel(batteryLevel)
            BrowserApp.updateBatteryPercent(batteryPercent)
            ("${receiver.tag} 电量为:$batteryLevel")
            ("${receiver.tag} lastTemp:${receiver.lastTemp} ，cpuTemperature:$cpuTemperature,lastBatteryLevel:${receiver.lastBatteryLevel},batteryLevel:$batteryLevel")
            // Short-circuiting means isFastBatteryUpdate, which resets lastUpdateTime when it
            // returns false, runs only when both the temperature and the level are unchanged.
            if (receiver.lastTemp != cpuTemperature || receiver.lastBatteryLevel != batteryLevel || !receiver.isFastBatteryUpdate()) {
                ("${receiver.tag} lastTemp != cpuTemperature || lastBatteryLevel != batteryLevel || !isFastBatteryUpdate()")
                // The new values are stored before the one-minute check, so a change held back by
                // that check does not fire again later unless the values change again.
                receiver.lastTemp = cpuTemperature
                receiver.lastBatteryLevel = batteryLevel
                // For example, a refresh 30000 ms ago returns here, and one 61000 ms ago goes on
                // to refresh.
                if (0L != receiver.lastShowStatusTime && SystemClock.elapsedRealtime() - receiver.lastShowStatusTime < (60 * 1000)) {
                    ("${receiver.tag} elapsedRealtime - lastShowStatus < 60000")
                    return
                }
                receiver.lastShowStatusTime = SystemClock.elapsedRealtime()
                // screenOn is the flag kept by ScreenOnReceiver.
                if (!ResidentNotification.isNougatMr1() && ScreenOnReceiver.screenOn) {
                    ResidentNotification.updateResidentNoti()
                }
            }
        }
    }

    // Ignores broadcasts arriving within 3 seconds of the previous one
    private fun isReceiveThrottled(): Boolean {
        val nowTime = System.currentTimeMillis()

        val duration = nowTime - lastReceiveTime
        // A gap of 1500 ms is dropped without moving lastReceiveTime, so the window is measured
        // from the last accepted broadcast; a zero or negative gap is not throttled.
        if (duration > 0 && duration < 3000) {
            return true
        }

        lastReceiveTime = nowTime
        return false
    }

    // True when the last battery update was less than 10 seconds ago
    private fun isFastBatteryUpdate(): Boolean {
        val nowTime = System.currentTimeMillis()

        val duration = nowTime - lastUpdateTime
        // Same pattern as isReceiveThrottled, with a 10000 ms window against the shared companion
        // timestamp.
        if (duration > 0 && duration < 10000) {
            return true
        }

        lastUpdateTime = nowTime
        return false
    }

}
