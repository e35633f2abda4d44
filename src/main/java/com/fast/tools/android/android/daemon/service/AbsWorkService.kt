/*
 * Subclasses supply the work through three hooks. The base starts the work on start or bind unless
 * it already runs, and stops it when the service is destroyed.
 */
package com.fast.tools.android.android.daemon.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger

/** Base of the keep-alive work services that DaemonManager starts: sticky, runs its work on start. */
abstract class AbsWorkService : Service() {

    /**
     * Its handler defines no handling, so messages sent to this binder do nothing; it only gives
     * bound clients a connection.
     */
    private val messenger by lazy { Messenger(Handler(Looper.getMainLooper())) }

    abstract fun startWork()

    abstract fun stopWork()

    abstract fun isWorkRunning(): Boolean

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isWorkRunning()) startWork()
        // START_STICKY has the system recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        if (!isWorkRunning()) startWork()
        return messenger.binder
    }

    override fun onDestroy() {
        stopWork()
        super.onDestroy()
    }
}
