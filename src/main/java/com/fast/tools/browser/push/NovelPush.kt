/*
 * Shows a book-recommendation notification, limited per day by two time slots. showNovelPush
 * checks a packed day-and-slot value in preferences, fetches a recommended book and loads its
 * cover through Glide. When BasePush allows it, the method builds a RemoteNotificationSpec and
 * shows it on the global channel. buildNotification fills the small, normal and big layouts
 * through bindRemoteViews and adds a delete broadcast to NotificationCleanReceiver. It also adds a
 * click intent to NotifyRouterActivity, whose extras come from putNotifyExtras. Notification ID
 * 1001 and type 1205 tie the push to the router's libri branch.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.widget.RemoteViews
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.ServiceConfig
import com.bumptech.glide.Glide
import app.core.AppContextHolder
import daemon.util.DaemonLog
import app.core.util.PrefsHelper
import app.browser.core.stats.StatsTracker
import device.info.DensityUtils
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as ThemeHelper
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import java.text.DecimalFormat
import java.util.Calendar

object NovelPush {
    /**
     * Returns false when today's slot is already used, when BasePush refuses, or when building,
     * showing or tracking throws. Returns true once shown, and also when no book comes back.
     * Passing force or mode -1 skips the slot check. Modes other than 12 and 20 are never blocked
     * and add no bit. The cover load blocks the calling thread.
     */
    suspend fun showNovelPush(mode: Int, force: Boolean = false): Boolean {
        var gcsDomain: String

        // Stored value packs the day of month (value / 4) with a bit for slot 12 (1) and slot 20 (2)
        var lastPush = PrefsHelper.get().getInt("TODAY_PUSH_NOVEL", 0)
        // For example, day 17 after slot 12 stores 17 * 4 + 1 = 69, which splits back as
        // 69 / 4 = 17 and 69 % 4 = 1.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        if (!force && mode != -1) {
            val lastDay = lastPush / 4
            val flags = lastPush % 4
            // Example: a stored 69 on day 17 with mode 12 gives flags 1 and returns false, while
            // mode 20 would go on.
            if (lastDay == today) {
                if (mode == 12) {
                    if ((flags and 1) != 0) {
                        return false
                    }
                } else if (mode == 20 && (flags and 2) != 0) {
                    return false
                }
            } else {
                // On a new day the local value restarts as the day times 4, for example day 18
                // gives 72, and the stored value is cleared. The day is only recorded after a push
                // succeeds.
                lastPush = today shl 2
                PrefsHelper.get().putInt("TODAY_PUSH_NOVEL", 0)
            }
        }
        val context = AppContextHolder.get().application()
        val baseResponse = DataManager.getRecommendBook();

        // A failed response or a missing book_info returns true without showing anything.
        if (baseResponse != null && baseResponse.code == 0 && baseResponse.data != null && baseResponse.data?.book_info != null) {
            val bookInfo = baseResponse.data?.book_info ?: return true
            try {
                val serviceConfig =
                    PrefsHelper.get().getObject("SERVICE_CONFIG", ServiceConfig::class.java)
                // Falls back to the default domain when the config or its domain is missing, or
                // when reading it throws.
                gcsDomain = serviceConfig?.gcs_domain ?: "https://cdn.example"
            } catch (e: Exception) {
                gcsDomain = "https://cdn.example";
            }
            // The cover is requested at 71 by 100 density units, so density 3 gives 213 by 300
            // pixels. get() waits for the load. Any failure leaves bitmap null, and
            // bindRemoteViews then shows a drawable instead.
            val density = DensityUtils.density()
            var bitmap = null as Bitmap?
            try {
                bitmap  = Glide.with(context)
                    .asBitmap()
                    .load("$gcsDomain/${bookInfo.book_cover_thumb}")
                    .override((density * 71f).toInt(), (density * 100f).toInt())
                    .submit()
                    .get() as Bitmap?
            } catch (ignored: Exception) {
            }
            if (BasePush.canPush(1001, force)) {
                // The channel is created before every show, so the notification always has a
                // channel to post to.
                NotifyHelper.createChannel(
                    context,
                    ChannelSpec("global_channel", "Notification", 4, false, 0, true, false, false)
                )
                try {
                    val buildNotification = buildNotification(context, bookInfo, bitmap)
                    // The slot bit is saved before posting. Example: day 17 with mode 20 stores 68
                    // or 2, which is 70.
                    PrefsHelper.get().putInt("TODAY_PUSH_NOVEL", lastPush or (if (mode == 12) 1 else if (mode == 20) 2 else 0))
                    NotifyHelper.showNotification(context, buildNotification)
                }  catch (e: Throwable) {
                    DaemonLog.log(Log.ERROR, "push", "novel:${e.stackTraceToString()}")

                    return false
                }

                // A tracking failure returns false even though the notification was already shown.
                try {
                    StatsTracker.track("On_push_show", "libri")
                    CoreEvents.logPushShow("libri")
                } catch (e: Throwable) {
                    DaemonLog.log(Log.ERROR, "push", "novel:${e.stackTraceToString()}")

                    return false
                }
                return true
            }
            return false
        }
        return true
    }

    private fun buildNotification(
        appContext: Context,
        recommendData: Book,
        bitmap: Bitmap?
    ): RemoteNotificationSpec {
        // The big view binds the shared fields first, then adds two images and a label string.
        val nfRemoteViewsBig = ViewSpec(R.layout.kx) { views ->
            bindRemoteViews(
                views,
                recommendData,
                bitmap
            )
            views.setImageViewResource(R.id.xl, R.drawable.w7)
            views.setImageViewResource(R.id.xm, R.drawable.w8)
            views.setTextViewText(R.id.amk, appContext.getString(R.string.dn))
        }
        // The big layout is used for both the expanded view and its Android 12 variant
        val remoteNotificationSpec = RemoteNotificationSpec(
            NotificationMeta(1001, "global_channel", R.drawable.ic_notice),
            (ViewSpec(R.layout.kw) { views ->
                bindRemoteViews(views, recommendData, bitmap)
            }),
            (ViewSpec(R.layout.kv) { views ->
                bindRemoteViews(views, recommendData, bitmap)
            }),
            nfRemoteViewsBig,
            null,
            nfRemoteViewsBig
        ) { builder ->
            val context = AppContextHolder.get().context()
            // The builder callback sets the accent colour and attaches the delete intent.
            builder.setColor(context.getColor(R.color.b4))
            if (BrowserApp.startDay() != 0) {
                BrowserApp.startDay()
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            }
            // Dismissing the notification broadcasts to NotificationCleanReceiver with ID 1001 and
            // action Novel.
            val intent = Intent(context, NotificationCleanReceiver::class.java)
            intent.putExtra("KEY_NOTIFY_ID", 1001)
            intent.action = "Novel"
            // With FLAG_UPDATE_CURRENT a later push refreshes the extras of the same request
            // code 1001.
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(
                    context,
                    1001,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        // Tapping opens the router with type 1205, which it maps to mode 1 and a libri click
        // statistic.
        val intent = Intent(appContext, NotifyRouterActivity::class.java)
        putNotifyExtras(recommendData, intent)
        remoteNotificationSpec.clickIntent = IntentTarget(1001, intent)
        return remoteNotificationSpec
    }

    /**
     * Every layout goes through this shared binding. The theme is applied to the title only when
     * ThemeHelper is enabled. The score is formatted to one decimal place, so 7.56 shows as "7.6"
     * and 9 as "9.0".
     */
    private fun bindRemoteViews(views: RemoteViews, bookInfo: Book, bitmap: Bitmap?) {
        val context = AppContextHolder.get().context()
        if (ThemeHelper.isEnabled()) {
            ThemeHelper.get(context).applyTheme(views, R.id.tv_title)
        }
        views.setTextViewText(R.id.tv_title, bookInfo.book_name)
        views.setTextViewText(R.id.ah7, AppContextHolder.get().context().getString(R.string.s0))
        views.setTextViewText(R.id.ah8, DecimalFormat("0.0").format(bookInfo.score))
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.iv_icon, bitmap)
        } else {
            views.setImageViewResource(R.id.iv_icon, R.drawable.rq)
        }
        views.setImageViewResource(R.id.xk, R.drawable.w6)
    }

    /**
     * The router reads KEY_NOTIFY_OTHER with getLongExtra for type 1205 and forwards it as
     * EXTRA_NOTIFICATION_TYPE when it is non-zero.
     */
    fun putNotifyExtras(bookInfo: Book, intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1001)
        intent.putExtra("KEY_NOTIFY_TYPE", 1205)
        intent.putExtra("KEY_NOTIFY_OTHER", bookInfo.book_id)
    }
}
