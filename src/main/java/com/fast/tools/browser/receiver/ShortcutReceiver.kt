/*
 * Responds to a shortcut-added broadcast by showing the same "added" toast for either OPEN_TYPE
 * value, and on Android Q or later it stores a preference flag.
 */
package com.fast.tools.browser.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.fast.safe.hyper.browser.R

import app.core.util.PrefsHelper
import app.base.util.ToastUtils
class ShortcutReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or missing extra shows no toast, but the Q flag is still written.
        val type = intent?.getStringExtra("OPEN_TYPE")
        if (type
            == "OPEN_LINE_TYPE"
        ) {
            context?.let { ToastUtils.show(it.getString(R.string.toast_added)) }
        } else if (type
            == "OPEN_APP_TYPE"
        ) {
            context?.let { ToastUtils.show(it.getString(R.string.toast_added)) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrefsHelper.getInstance().putBoolean("androidQ_add_shortcut_permission_key", true)
        }
    }
}
