/*
 * Builds and shows a notification with custom layouts, id 1002, on the global_channel channel, and
 * tags it with notification type 1203. showUninstallNotification checks that the screen is on and
 * that BasePush.canPush allows it, then creates the channel. It then builds a
 * RemoteNotificationSpec from three RemoteViews layouts, which applyStandardViews and
 * applyBigViews fill in. Dismissing the notification sends a broadcast to
 * NotificationCleanReceiver. Tapping it opens NotifyRouterActivity with the extras from
 * putNotifyExtras.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.widget.RemoteViews
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.receiver.ScreenOnReceiver
import app.core.AppContextHolder
import daemon.util.DaemonLog as Logger
import app.browser.core.stats.StatsTracker
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as NotifyStyle
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import device.info.DensityUtils
import java.util.Calendar

object UninstallPush {
    /**
     * Returns true only when the notification was shown and both show events were tracked; force
     * is passed on to canPush. Any exception while building or showing is logged at level 6 and
     * returns false, and by then the channel already exists.
     */
    suspend fun showUninstallNotification(force: Boolean = false): Boolean {
        if (!ScreenOnReceiver.screenOn || !BasePush.canPush(1203, force)) {
            return false
        }
        val context = AppContextHolder.getInstance().context
        // The channel is created before posting because Android 8 and later do not show
        // notifications on a channel that does not exist.
        val channelSpec = ChannelSpec("global_channel", showBadge = true, bypassDnd = false)
        NotifyHelper.createChannel(context, channelSpec)
        runCatching {
            val notify = createNotification(context)
            NotifyHelper.showNotification(context, notify)
            StatsTracker.track("On_push_show", "uninstall")
            CoreEvents.onPushShow("uninstall")
        }.onFailure {
            Logger.log(6, "push", "uninstall:${it.stackTraceToString()}")
            return false
        }
        return true
    }


    private fun createNotification(context: Context): RemoteNotificationSpec {
        // l6 and l7 are both filled by applyStandardViews, and l6 also serves as the heads-up
        // view; l9 is the expanded layout.
        val nfRemoteViews64dp = ViewSpec(R.layout.l6) { applyStandardViews(it) }
        val nfAndroid12RemoteViews48dp = ViewSpec(R.layout.l7) { applyStandardViews(it) }
        val nfRemoteViewsBig = ViewSpec(R.layout.l9) { applyBigViews(it) }
        val notification = RemoteNotificationSpec(
            meta = NotificationMeta(1002, "global_channel", R.drawable.ic_notice),
            nfRemoteViews64dp,
            nfAndroid12RemoteViews48dp,
            nfRemoteViewsBig,
            headsUpView = nfRemoteViews64dp,
        ) { builder ->
            val ctx = AppContextHolder.getInstance().appContext
            builder.setColor(ctx.getColor(R.color.b4))

            if (BrowserApp.installDay() != 0) {
                BrowserApp.installDay()
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            }
            builder.setContentText(AppContextHolder.getInstance().appContext.getString(R.string.bm))

            // 滑除通知时发送广播，不拉起页面
            val dismiss = Intent(ctx, NotificationCleanReceiver::class.java).apply {
                putExtra("KEY_NOTIFY_ID", 1002)
            }
            // Request code 1002 matches the notification id. FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT replaces the extras of
            // an existing matching PendingIntent.
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(
                    ctx,
                    1002,
                    dismiss,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

        }
        // 统一点击行为
        val t = IntentTarget(1002, Intent(context, NotifyRouterActivity::class.java).apply { putNotifyExtras(this) }, )
        // The click intent carries id 1002 and type 1203 in its extras.
        notification.clickIntent = t

        return notification
    }

    private fun applyStandardViews(rv: RemoteViews) {
        val context = AppContextHolder.getInstance().appContext
        // On Android 13 and later u7 is hidden; below Android 12, zq gets 12dp of horizontal
        // padding, converted to pixels.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rv.setViewVisibility(R.id.u7, View.GONE)
        }
        if (SDK_INT < Build.VERSION_CODES.S) {
            val horizontalPadding = DensityUtils.dpToPx(12f)
            rv.setViewPadding(R.id.zq, horizontalPadding, 0, horizontalPadding, 0)
        }
        // Theme styling applies to ah6 and agh only when NotifyStyle is enabled; the texts and
        // colours set below apply either way.
        if (NotifyStyle.isEnabled()) {
            NotifyStyle.get(context).applyTheme(rv, R.id.ah6)
            NotifyStyle.get(context).applyTheme(rv, R.id.agh)
        }
        rv.setTextViewText(R.id.ah7, context.getString(R.string.bq))
        rv.setTextViewText(R.id.agh, context.getString(R.string.bp))
        rv.setViewVisibility(R.id.ys, View.GONE)
        rv.setTextColor(R.id.ah7, Color.parseColor("#FA2F53"))

        rv.setImageViewResource(R.id.iv_icon, R.drawable.sc)
        rv.setTextViewText(R.id.ags, context.getString(R.string.n))
    }

    private fun applyBigViews(rv: RemoteViews) {
        val context = AppContextHolder.getInstance().appContext
        // From Android 12, a1i is hidden, zq is set to 195 in unit 1 (TypedValue.COMPLEX_UNIT_DIP)
        // and zj's padding is cleared. setViewLayoutHeight exists only from API 31, so it must
        // stay inside this check.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            rv.setViewVisibility(R.id.a1i, View.GONE)
            rv.setViewLayoutHeight(R.id.zq, 195f,1)
            rv.setViewPadding(R.id.zj, 0, 0, 0, 0)
        }

        if (NotifyStyle.isEnabled()) {
            NotifyStyle.get(context).applyTheme(rv, R.id.ah6)
            NotifyStyle.get(context).applyTheme(rv, R.id.agh)
        }
        rv.setTextViewText(R.id.ah7, context.getString(R.string.bm))

        // Unlike in the collapsed layouts, agh is INVISIBLE, so it keeps its space. ah7 above
        // shows string bm, the same text set as the content text.
        rv.setViewVisibility(R.id.agh, View.INVISIBLE)
        rv.setViewVisibility(R.id.ys, View.GONE)
        rv.setImageViewResource(R.id.iv_icon, R.drawable.sc)
        rv.setTextViewText(R.id.ags, context.getString(R.string.n))
    }

    /**
     * Writes the same id and type extras that the click intent carries.
     */
    fun putNotifyExtras(intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1002)
        intent.putExtra("KEY_NOTIFY_TYPE", 1203)
    }
}
