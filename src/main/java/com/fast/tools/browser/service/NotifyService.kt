package com.fast.tools.browser.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The resident notification service the main screen starts; the notifications issue fills in its work. */
class NotifyService : Service() {

    override fun onCreate() {
        super.onCreate()
        isRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        var isRunning: Boolean = false
    }
}
