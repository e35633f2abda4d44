/*
 * Replies to a ping over a Messenger. Whenever its last client unbinds, it starts
 * DaemonManager.watchServiceClass again, once DaemonManager is initialized.
 */
package com.fast.tools.android.android.daemon.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import daemon.manager.DaemonManager

/**
 * The watch service DaemonManager binds: answers its hello (what = 100) on replyTo, and restarts
 * the work service when unbound.
 */
class WatchDogService : Service() {

    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                val reply = Message.obtain()
                reply.what = 100
                // Example: a hello with msg "ping" gets back what 100 and msg "WDS:ack ping";
                // without a data string the reply reads "WDS:ack null".
                reply.data = Bundle().apply { putString("msg", "WDS:ack " + msg.data?.getString("msg")) }
                try {
                    // A sender without replyTo gets nothing, and a failed send is only printed.
                    msg.replyTo?.send(reply)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    })

    override fun onBind(intent: Intent?): IBinder = messenger.binder

    override fun onUnbind(intent: Intent?): Boolean {
        restartWork()
        return super.onUnbind(intent)
    }

    private fun restartWork() {
        // Nothing starts before DaemonManager has a class and is initialized.
        val cls = DaemonManager.watchServiceClass ?: return
        if (DaemonManager.initialized) {
            DaemonManager.startServiceQuietly(Intent(this, cls))
        }
    }
}
