/*
 * Builds and posts the boost push, a notification that may name how many user apps are installed.
 * pushBoost works in this order: it stores a memory-usage percent in ResidentNotification, counts
 * the apps, asks BasePush.canPush for type 1208, creates the channel, then builds the spec in
 * createNotification. createNotification picks one string resource and hands it to the compact and
 * big layout fillers, so every layout shows the same text. The last-show time saved here is one of
 * the two timestamps that canShowBoost checks against a 24-hour window. The click intent and the
 * dismiss intent both carry notification id 1002.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.RemoteViews
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.receiver.ScreenOnReceiver
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as NotifyStyleHelper
import app.cache.JunkScanner
import device.info.DensityUtils
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import daemon.util.DaemonLog as Logger
import app.core.util.PrefsHelper
import java.util.Calendar

object BoostPush {

    /**
     * Marks a click intent with notification id 1002 and push type 1208, the same type that
     * pushBoost passes to BasePush.canPush.
     */
    fun putNotifyExtras(intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1002)
        intent.putExtra("KEY_NOTIFY_TYPE", 1208)
    }

    /**
     * Fills the collapsed layouts. createNotification calls it for both l2 and l3 with the same
     * arguments, so the two compact variants show matching text.
     */
    internal fun fillCompactViews(views: RemoteViews, appCountStr: String, textRes: Int) {
        val app = AppContextHolder.get().context
        // Android 13+ ẩn icon
        if (Build.VERSION.SDK_INT >= 33) {
            views.setViewVisibility(R.id.iv_icon, android.view.View.GONE)
        }
        // Dưới Android 12: thêm lề trái/phải
        if (Build.VERSION.SDK_INT < 31) {
            val padding = DensityUtils.dpToPx(12f)
            views.setViewPadding(R.id.zq, padding, 0, padding, 0)
        }
        if (NotifyStyleHelper.isEnabled()) {
            NotifyStyleHelper.get(app).applyTheme(views, R.id.ah7)
        }
        views.setViewVisibility(R.id.ak2, android.view.View.GONE)
        views.setViewVisibility(R.id.amt, android.view.View.GONE)
        
        // Cập nhật nội dung chữ
        if (textRes == R.string.k7) {
            // Only k7 takes a format argument, the app count; every other resource is read without
            // arguments in the else branch.
            val msg = app.getString(R.string.k7, appCountStr)
            val spannable = SpannableString(msg)
            // Colors the first match of the count. For example, with count "12" and the message
            // "12 apps running", start is 0 and the span covers indices 0 to 2.
            val start = msg.indexOf(appCountStr)
            // indexOf returns -1 when the formatted text does not contain the count, so the
            // message is then shown without a colored span.
            if (start != -1) {
                spannable.setSpan(ForegroundColorSpan(app.getColor(R.color.w9)), start, start + appCountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            views.setTextViewText(R.id.ah7, spannable)
        } else {
            // Xử lý các string resource còn lại
            views.setTextViewText(R.id.ah7, app.getString(textRes))
        }
        
        views.setImageViewResource(R.id.iv_icon, R.drawable.rw)
        views.setTextViewText(R.id.ags, app.getString(R.string.a4j))
    }

    /**
     * Fills the expanded l8 layout with the same text rules as the compact filler. On API 31+ it
     * also hides a1i, sets zq to a fixed height of 162dp and clears the padding on zj.
     */
    internal fun fillBigViews(views: RemoteViews, appCountStr: String, textRes: Int) {
        val app = AppContextHolder.get().context
        if (NotifyStyleHelper.isEnabled()) {
            NotifyStyleHelper.get(app).applyTheme(views, R.id.ah7)
        }
        if (Build.VERSION.SDK_INT >= 31) {
            views.setViewVisibility(R.id.a1i, android.view.View.GONE)
            views.setViewLayoutHeight(R.id.zq, 162f, TypedValue.COMPLEX_UNIT_DIP)
            views.setViewPadding(R.id.zj, 0, 0, 0, 0)
        }
        
        if (textRes == R.string.k7) {
            val msg = app.getString(R.string.k7, appCountStr)
            val spannable = SpannableString(msg)
            val start = msg.indexOf(appCountStr)
            if (start != -1) {
                spannable.setSpan(ForegroundColorSpan(app.getColor(R.color.w9)), start, start + appCountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            views.setTextViewText(R.id.ah7, spannable)
        } else {
            views.setTextViewText(R.id.ah7, app.getString(textRes))
        }
        
        views.setImageViewResource(R.id.iv_icon, R.drawable.rw)
        views.setTextViewText(R.id.ags, app.getString(R.string.a4j))
    }

    private fun createNotification(app: Context, appCountStr: String): RemoteNotificationSpec {
        val meta = NotificationMeta(1002, "global_channel", R.drawable.ic_notice)
        
        // An empty count means counting failed or found nothing, so k7, which needs the number, is
        // left out of the pool. The pick is made once and shared by all three views.
        val randomText = if (appCountStr == "") {
            listOf(R.string.a4, R.string.a5, R.string.k6).random()
        } else {
            listOf(R.string.k7, R.string.a4, R.string.a5, R.string.k6).random()
        }
        
        // Compact 64dp view
        val compactView = ViewSpec(R.layout.l2) {
            fillCompactViews(it, appCountStr, randomText)
        }
        // Compact 48dp view for Android 12+
        val compactAndroid12 = ViewSpec(R.layout.l3) {
            fillCompactViews(it, appCountStr, randomText)
        }
        
        // Toàn bộ Push Boost sẽ xài chung Big View
        val bigView = ViewSpec(R.layout.l8) {
            fillBigViews(it, appCountStr, randomText)
        }
        
        // Besides the layouts, the builder lambda sets the accent color and the fallback content
        // text, and attaches a delete intent that broadcasts to NotificationCleanReceiver when the
        // user dismisses the notification.
        val notificationSpec = RemoteNotificationSpec(meta, compactView, compactAndroid12, bigView, null, compactView) { builder ->
            val context = AppContextHolder.get().context
            builder.setColor(context.getColor(R.color.b4))
            val builderText = AppContextHolder.get().context.getString(R.string.dm)
            builder.setContentText(builderText)
            
            if (BrowserApp.startDay() != 0) {
                BrowserApp.startDay()
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            }
            
            val dismissIntent = Intent(context, NotificationCleanReceiver::class.java)
            dismissIntent.putExtra("KEY_NOTIFY_ID", 1002)
            // Request code 1002 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
            // pushes and refreshes its extras. FLAG_IMMUTABLE is required for apps that target API
            // 31+.
            val pDismissIntent = PendingIntent.getBroadcast(context, 1002, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setDeleteIntent(pDismissIntent)
        }
        
        val clickIntent = Intent(app, NotifyRouterActivity::class.java)
        putNotifyExtras(clickIntent)
        notificationSpec.clickIntent = IntentTarget(1002, clickIntent)
        
        return notificationSpec
    }

    /**
     * Returns true only if the screen is on and both stored times are more than 24 hours
     * (86,400,000 ms) old. A missing preference defaults to 0 and so counts as long ago. If the
     * last boost was 23 hours ago, the result is false.
     */
    fun canShowBoost(): Boolean {
        val lastBoostNotiTime = PrefsHelper.get().getLong("LAST_PUSH_BOOST_TIME", 0L)
        val lastProcessUseTime = PrefsHelper.get().getLong("LAST_PROCESS_USE_TIME", 0L)
        return (ScreenOnReceiver.screenOn &&
            (System.currentTimeMillis() - lastBoostNotiTime > 86400000L) &&
            (System.currentTimeMillis() - lastProcessUseTime > 86400000L))
    }

    /**
     * Returns true only when the notification was actually posted. The percent and app count are
     * computed before the BasePush gate, so they still run when the push is refused.
     */
    suspend fun pushBoost(forceFirst: Boolean = false): Boolean {
        val app = AppContextHolder.get().application
        // The usage value is treated as a fraction and truncated. For example, 0.734 becomes 73.
        val percent = (JunkScanner.getMemoryUsage(app) * 100).toInt()
        ResidentNotification.setPercent(percent)
        
        val appCountStr = try {
            val pm = app.packageManager
            // On Android 11+, this list contains only packages visible to this app.
            val installedApps = pm.getInstalledPackages(0)
            val selfPkg = app.packageName
            // Bỏ qua ứng dụng hệ thống và ứng dụng đã dừng
            val count = installedApps.count { 
                // applicationInfo can be null on the platform type, so any exception here counts
                // that package as not matching rather than stopping the count.
                try {
                    it.packageName != selfPkg && 
                    ((it.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_STOPPED)) == 0)
                } catch (e: Exception) {
                    false
                }
            }
            // A count of zero also becomes an empty string, which drops k7 from the pool of texts.
            if (count > 0) count.toString() else ""
        } catch (e: Throwable) {
            ""
        }
        
        if (!BasePush.canPush(1208, forceFirst)) return false
        
        // The channel must exist before showNotification posts to global_channel on API 26+.
        NotifyHelper.createChannel(app, ChannelSpec(
            channelId = "global_channel",
            enableLights = true,
            showBadge = false
        ))
        
        return try {
            val notificationSpec = createNotification(app, appCountStr)
            
            // The timestamp is written before the notification is shown, so a failing
            // showNotification still starts the 24-hour cooldown used by canShowBoost.
            PrefsHelper.get().putLong("LAST_PUSH_BOOST_TIME", System.currentTimeMillis())
            
            NotifyHelper.showNotification(app, notificationSpec)
            StatsTracker.track("On_push_show", "boostunlock")
            CoreEvents.logPushShow("boostunlock")
            true
        } catch (e: Throwable) {
            Logger.log(6, "push", "boost:${e.stackTraceToString()}")
            false
        }
    }
}
