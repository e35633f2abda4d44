/*
 * Asks for all-files access and reports the answer once per request. request() answers at once
 * when the OS is older than Android 11 or access is already held. Otherwise it registers a
 * one-shot lifecycle observer, opens the settings page, and reads the access state when the user
 * comes back. deliver() passes the answer to both optional callbacks.
 */
package com.fast.tools.baseui.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * All-files access (Android 11+): opens the system page for this package, then reports
 * Environment.isExternalStorageManager() on the activity's next resume.
 */
class Storage11PermissionCheck {

    interface PermissionListener {
        fun onGranted()
        fun onDenied()
    }

    private var onResult: ((Boolean) -> Unit)? = null
    private var listener: PermissionListener? = null

    fun setOnResultListener(l: (Boolean) -> Unit) {
        onResult = l
    }

    fun setPermissionListener(l: PermissionListener) {
        listener = l
    }

    fun request(activity: AppCompatActivity) {
        // Below Android 11 there is no such permission, so both cases report granted
        // synchronously, before request returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            deliver(true)
            return
        }
        // The paused flag is needed because adding an observer to a resumed activity replays
        // ON_RESUME at once; without it the result would be read before the settings page ever
        // opened.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            private var paused = false
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    paused = true
                } else if (paused && event == Lifecycle.Event.ON_RESUME) {
                    source.lifecycle.removeObserver(this)
                    deliver(Environment.isExternalStorageManager())
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // If the activity is destroyed before coming back, the observer goes and no
                    // result is delivered.
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // If the package page cannot be opened, the general all-files list is shown instead.
            activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
        }
    }

    /**
     * When both callbacks are set, both fire, the listener first.
     */
    private fun deliver(granted: Boolean) {
        if (granted) listener?.onGranted() else listener?.onDenied()
        onResult?.invoke(granted)
    }
}
