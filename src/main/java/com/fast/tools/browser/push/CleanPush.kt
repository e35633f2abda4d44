/*
 * Builds and posts a custom-layout "clean" notification based on a stored scan size. isCleanDue
 * gates on screen state and two 24-hour timestamps. showCleanPush checks BasePush.canPush for type
 * 1201, ensures the channel exists, reads scan_result_size, records LAST_PUSH_CLEAN_TIME and posts
 * the spec from createNotification. That spec wires three layouts to updateCompactViews or
 * updateBigViews, each of which renders either a zero-size variant or a formatted size.
 * Notification id 1002 and type 1201 recur in the meta, the delete intent and the click extras, so
 * the receiving components can identify this push.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.receiver.ScreenOnReceiver
import app.core.AppContextHolder
import core.base.app.common.util.FileSizeFormatter
import daemon.util.DaemonLog as Logger
import app.core.util.PrefsHelper
import app.browser.core.stats.StatsTracker
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as ThemeHelper
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import device.info.DensityUtils
import java.text.DecimalFormat
import java.util.Calendar

object CleanPush {
    
    /**
     * Returns true only when the screen is on and both stored timestamps are more than 86,400,000
     * ms (24 h) in the past. A missing key reads as 0, so the time checks pass until a time is
     * stored; for example, a push shown 23 h ago makes this false.
     */
    fun isCleanDue(): Boolean {
        val lastish = PrefsHelper.getInstance().getLong("LAST_PUSH_CLEAN_TIME", 0L)
        val lastscreen = PrefsHelper.getInstance().getLong("LAST_CLEAN_TRASH_CALL_TIME", 0L)
        if (ScreenOnReceiver.screenOn 
            && System.currentTimeMillis() - lastish > 86_400_000L 
            && System.currentTimeMillis() - lastscreen > 86_400_000L) {
            return true
        }
        return false
    }

    /**
     * Returns false when BasePush.canPush rejects type 1201 (force is passed through) or when
     * building or showing throws. Any Throwable is logged at level 6 rather than propagated.
     */
    suspend fun showCleanPush(force: Boolean = false): Boolean {
        val context = AppContextHolder.getInstance().context
        if (!BasePush.canPush(1201, force)) return false
        NotifyHelper.createChannel(
            context,
            ChannelSpec(
                channelId = "global_channel",
                showBadge = true,
                enableLights = false
            )
        )
        // Defaults to 0 when no size has been stored, which selects the no-size variant in both
        // view updaters.
        val size = PrefsHelper.getInstance().getLong("scan_result_size", 0L)
        val log1 = "PushLog: Clean: push $size"
        try {
            val spec = createNotification(context, size)
            // The timestamp is written before showNotification, so a throw from showing still
            // restarts the 24-hour window checked by isCleanDue.
            PrefsHelper.getInstance().putLong("LAST_PUSH_CLEAN_TIME", System.currentTimeMillis())
            NotifyHelper.showNotification(context, spec)
            StatsTracker.trackEvent("On_push_show", "cleanhome")
            CoreEvents.trackPushShow("cleanhome")
            return true
        } catch (e: Throwable) {
            val log2 = "clean:${e.stackTraceToString()}"
            Logger.log(6, "push", log2)
        }
        return false
    }

    /**
     * The title is picked once per call, so every layout shows the same one, and the collapsed
     * spec is reused as the heads-up view.
     */
    fun createNotification(
        context: Context,
        size: Long
    ): RemoteNotificationSpec {
        val meta = NotificationMeta(
            notificationId = 1002,
            channelId = "global_channel",
            smallIconRes = R.drawable.ic_notice
        )
        // A random pick among three string resources; the resource id, not text, is passed to the
        // customizers, which resolve it only in the zero-size case.
        val title = listOf(
            R.string.br,
            R.string.bs,
            R.string.bt
        ).random()
        
        // Collapsed views
        val layoutCollapsed = ViewSpec(
            layoutId = R.layout.l2,
            customizer = { views ->
                CleanPush.updateCompactViews(views, size, title)
            }
        )

        // Compact views
        val layoutCompact = ViewSpec(
            layoutId = R.layout.l3,
            customizer = { views ->
                CleanPush.updateCompactViews(views, size, title)
            }
        )

        // Expanded views
        val layoutExpanded = ViewSpec(
            layoutId = R.layout.l4,
            customizer = { views ->
                CleanPush.updateBigViews(views, size, title)
            }
        )

        // The builder customizer sets colour and content text, and attaches a delete intent that
        // broadcasts to NotificationCleanReceiver with id 1002. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing matching PendingIntent, and FLAG_IMMUTABLE is required for
        // PendingIntents from API 31.
        return RemoteNotificationSpec(
            meta = meta,
            compactView = layoutCollapsed,
            compactView12 = layoutCompact,
            expandedView = layoutExpanded,
            headsUpView = layoutCollapsed,
            customizer = { builder ->
                val context = AppContextHolder.getInstance().appContext
                builder.setColor(context.getColor(R.color.b4))
                builder.setContentText(context.getString(R.string.bl))
                val startDay = BrowserApp.mInstance.startDay()
                if (startDay != 0) {
                     BrowserApp.mInstance.startDay()
                     Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                }
                val intent = Intent(context, NotificationCleanReceiver::class.java)
                intent.putExtra("KEY_NOTIFY_ID", 1002)
                builder.setDeleteIntent(
                    PendingIntent.getBroadcast(
                        context,
                        1002,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
        ).apply {
            // A tap opens NotifyRouterActivity with request code 1002 and the id/type extras added
            // by putNotifyExtras.
            clickIntent = IntentTarget(
                requestCode = 1002,
                intent = Intent(context, NotifyRouterActivity::class.java).apply {
                    putNotifyExtras(this)
                }
            )
        }
    }

    /**
     * Writes the same id (1002) and type (1201) pair that this object uses for the notification id
     * and for the canPush check.
     */
    fun putNotifyExtras(intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1002)
        intent.putExtra("KEY_NOTIFY_TYPE", 1201)
    }

    /**
     * Shared by the collapsed and compact layouts. On API 33+ the icon is hidden, and below API 31
     * the container gets 12 dp horizontal padding.
     */
    private fun updateCompactViews(views: RemoteViews, totalSize: Long, titleRes: Int) {
        val context = AppContextHolder.getInstance().appContext
        
        if (Build.VERSION.SDK_INT >= 33) {
            views.setViewVisibility(R.id.iv_icon, View.GONE)
        }

        if (Build.VERSION.SDK_INT < 31) {
            val p = DensityUtils.dp(12f)
            views.setViewPadding(R.id.zq, p, 0, p, 0)
        }

        if (ThemeHelper.isEnabled()) {
            ThemeHelper.get(context).applyTheme(views, R.id.ah7)
        }

        // With no size, the number and unit views are hidden and the random title is shown.
        // Otherwise a fixed title is shown and the number and unit are coloured red.
        if (totalSize == 0L) {
             views.setViewVisibility(R.id.ak2, View.GONE)
             views.setViewVisibility(R.id.amt, View.GONE)
             views.setTextViewText(R.id.ah7, context.getString(titleRes))
             views.setImageViewResource(R.id.iv_icon, R.drawable.sc)
             views.setTextViewText(R.id.ags, context.getString(R.string.n))
        } else {
            views.setViewVisibility(R.id.ak2, View.VISIBLE)
            views.setViewVisibility(R.id.amt, View.VISIBLE)
            views.setTextViewText(R.id.ah7, context.getString(R.string.dv))
            val red = Color.parseColor("#FA2F53")
            views.setTextColor(R.id.ak2, red)
            views.setTextColor(R.id.amt, red) 
            views.setImageViewResource(R.id.iv_icon, R.drawable.sc)
            val formatted = FileSizeFormatter.format(totalSize)
            // GB values keep one decimal through "#.#", e.g. 1.26 → "1.3" and 2.0 → "2". Any other
            // unit is truncated by toLong, e.g. 512.7 → "512".
            if (formatted.unit == "GB") {
                views.setTextViewText(R.id.ak2, DecimalFormat("#.#").format(formatted.size))
            } else {
                views.setTextViewText(R.id.ak2, formatted.size.toLong().toString())
            }
            views.setTextViewText(R.id.amt, formatted.unit)
            views.setTextViewText(R.id.ags, context.getString(R.string.n))
        }
    }

    /**
     * Differs from updateCompactViews in three ways. The unit is appended to the number text (e.g.
     * "1.3GB"). The unit view's visibility is never changed. On API 31+ a1i is hidden and zq is
     * set to 170 with unit 1 (TypedValue.COMPLEX_UNIT_DIP), using setViewLayoutHeight, which
     * exists only from API 31.
     */
    private fun updateBigViews(views: RemoteViews, totalSize: Long, titleRes: Int) {
        val context = AppContextHolder.getInstance().appContext

        if (ThemeHelper.isEnabled()) {
            ThemeHelper.get(context).applyTheme(views, R.id.ah7)
        }

        if (Build.VERSION.SDK_INT >= 31) {
            views.setViewVisibility(R.id.a1i, View.GONE)
            views.setViewLayoutHeight(R.id.zq, 170f, 1)
            views.setViewPadding(R.id.zj, 0, 0, 0, 0)
        }

        if (totalSize == 0L) {
            views.setViewVisibility(R.id.ak2, View.GONE)
            views.setTextViewText(R.id.ah7, context.getString(titleRes))
            views.setImageViewResource(R.id.iv_icon, R.drawable.sc)
            views.setTextViewText(R.id.ags, context.getString(R.string.n))
        } else {
            views.setViewVisibility(R.id.ak2, View.VISIBLE)
            views.setTextViewText(R.id.ah7, context.getString(R.string.dv))
            val red = Color.parseColor("#FA2F53")
            views.setTextColor(R.id.ak2, red)
            views.setImageViewResource(R.id.iv_icon, R.drawable.sc)
            val formatted = FileSizeFormatter.format(totalSize)
            if (formatted.unit == "GB") {
                views.setTextViewText(R.id.ak2, DecimalFormat("#.#").format(formatted.size) + formatted.unit)
            } else {
                views.setTextViewText(R.id.ak2, formatted.size.toLong()
                    .toString() + formatted.unit)
            }
             views.setTextViewText(R.id.amt, formatted.unit)
             views.setTextViewText(R.id.ags, context.getString(R.string.n))
        }
    }
}
