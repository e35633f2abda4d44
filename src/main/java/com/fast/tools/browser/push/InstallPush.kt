package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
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
            NotifyHelper.showNotification(context, createNotification(context, label))
            StatsTracker.track("On_push_show", "install")
            CoreEvents.logPushShow("install")
            true
        } catch (e: Throwable) {
            Logger.log(6, "push", "install:${e.stackTraceToString()}")
            false
        }
    }

    private fun createNotification(context: Context, label: String): RemoteNotificationSpec {
        val title = context.getString(R.string.notify_install_title, label)
        val views = ViewSpec(R.layout.notify_simple) {
            it.setTextViewText(R.id.tv_title, title)
            it.setTextViewText(R.id.ah7, context.getString(R.string.notify_install_text))
            it.setImageViewResource(R.id.iv_icon, R.drawable.sc)
        }
        val spec = RemoteNotificationSpec(NotificationMeta(1002, "global_channel", R.drawable.ic_notice), views, views) { builder ->
            builder.setColor(context.getColor(R.color.b4))
            builder.setContentText(title)
            val intent = Intent(context, NotificationCleanReceiver::class.java)
            intent.putExtra("KEY_NOTIFY_ID", 1002)
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(context, 1002, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        val click = Intent(context, NotifyRouterActivity::class.java)
        click.putExtra("KEY_NOTIFY_ID", 1002)
        click.putExtra("KEY_NOTIFY_TYPE", 1202)
        spec.clickIntent = IntentTarget(1002, click)
        return spec
    }
}
