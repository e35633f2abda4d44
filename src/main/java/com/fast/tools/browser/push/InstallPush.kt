package com.fast.tools.browser.push

import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import daemon.util.DaemonLog as Logger

/** The install push (type 1202, id 1002): an app was installed, clean what it left behind. */
object InstallPush {

    suspend fun installNotification(pkg: String, force: Boolean = false): Boolean {
        if (!BasePush.canPush(1202, force)) return false
        val context = AppContextHolder.getInstance().context
        val label = try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString()
        } catch (e: Exception) {
            pkg
        }
        NotifyHelper.createChannel(context, ChannelSpec("global_channel", showBadge = true))
        return try {
            val title = context.getString(R.string.notify_install_title, label)
            NotifyHelper.showNotification(context, BasePush.simpleNotification(context, 1002, 1202, title, context.getString(R.string.notify_install_text), R.drawable.sc))
            StatsTracker.track("On_push_show", "install")
            CoreEvents.logPushShow("install")
            true
        } catch (e: Throwable) {
            Logger.log(6, "push", "install:${e.stackTraceToString()}")
            false
        }
    }
}
