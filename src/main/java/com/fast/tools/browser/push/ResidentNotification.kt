/*
 * Keeps one resident notification (id 900 on channel "ongoing_channel") that shows a memory
 * percentage and a junk size, and refreshes it together with the browser widget whenever either
 * value changes. The object's fields hold the shared state: percent feeds a rendered icon bitmap,
 * junkSize feeds the junk label, and isShown with lastUpdateTime records whether the notification
 * was last seen posted. Setters call updateResidentNoti, which launches updateResidentNotification
 * on an app coroutine scope; that creates the channel, rechecks whether id 900 is active, builds a
 * two-layout spec through createNotification and posts it. updateAfterClean runs computeCleanLevel
 * to decide whether the junk size becomes zero or the new total.
 */
package com.fast.tools.browser.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.provider.BrowserAppWidget
import com.fast.tools.browser.receiver.BatteryReceiver
import kotlinx.coroutines.launch
import app.common.core.async.scope.AppScopes
import app.core.AppContextHolder
import daemon.util.DaemonLog as AppLogger
import core.base.app.common.util.FileSizeFormatter
import app.core.util.PrefsHelper
import lib.shared.core.feature.icon.PercentIconRenderer
import app.trash.scan.TrashScanner
import lib.shared.core.module.clean.status.CleanStatus
import app.cache.NumberFormatUtil
import app.browser.core.stats.StatsTracker
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import daemon.util.PendingIntentFlags
import lib.shared.core.system.notify.util.RemoteViewsStyler
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec

object ResidentNotification {

    /**
     * Starts at 50 until a caller sets it; read back through getPercent when the layouts are
     * filled.
     */
    private var percent = 50
    /**
     * Replaced by each generateIcon call and stays null until the first render.
     */
    private var bitmap: Bitmap? = null
    /**
     * Size in bytes; 0 hides the junk label when the notification is built.
     */
    private var junkSize = 0L
    /**
     * Three states: null until the first checkNotificationPosted call, then false or true from
     * isNotificationActive, and forced to true after each successful post.
     */
    private var isShown:Boolean?=null
    /**
     * Start of the current 5-second throttle window used by isThrottled and seeded by the first
     * checkNotificationPosted call.
     */
    private var lastUpdateTime: Long= 0
    fun getPercent() = percent
    fun getJunkSize() = junkSize

    /**
     * Renders the icon first so the refresh started by updateResidentNoti can pick up the new
     * bitmap.
     */
    fun setPercent(percent: Int) {
        this.percent = percent
        generateIcon()
        updateResidentNoti()
    }

    /**
     * Updates state and icon without posting anything, so the change appears only on the next
     * refresh; render errors are dropped so the caller is never interrupted.
     */
    fun setPercentQuietly(percent: Int) {
        try {
            this.percent = percent
            generateIcon()
        } catch (e: Throwable) {}
    }

    fun getBitmap() = bitmap
    /**
     * The range N_MR1 until O covers API 25 only; on that level the layouts use a static icon
     * resource instead of the rendered bitmap.
     */
    fun isNougatMr1(): Boolean {
        val api = Build.VERSION.SDK_INT
        return api in Build.VERSION_CODES.N_MR1 until Build.VERSION_CODES.O
    }
    // True when the previous check happened less than 5 seconds ago.
    fun isThrottled(): Boolean {
        val now = System.currentTimeMillis()
        val dt = now - lastUpdateTime
        // The timestamp moves only when the check is not throttled, so the window runs from the
        // last unthrottled check: last 10 000, now 13 000 gives dt 3 000 and returns true without
        // moving it. A dt of 0 or below is not throttled.
        if (dt in 1..4999) return true
        lastUpdateTime = now
        return false
    }
    /**
     * Creates a new renderer on every call; the previous bitmap is simply replaced in the field.
     */
    private fun generateIcon() {
        val generator = PercentIconRenderer()
        generator.setPercent(percent)
        bitmap = generator.render()
    }
    /**
     * Posting runs asynchronously in the coroutine while the widget update happens at once on the
     * calling thread, so the widget can refresh before the notification does.
     */
    fun updateResidentNoti() {
        AppScopes.scope().launch {
            updateResidentNotification {
            }
        }
        BrowserAppWidget.update(null)
    }
    fun updateJunkSize(size: Long) {
        junkSize = size
        updateResidentNoti()
    }

    /**
     * Level 0 zeroes the stored junk size and any other level stores totalSize; any exception
     * leaves the previous size in place.
     */
    fun updateAfterClean(totalSize: Long, realClean: Long?, cleanType:Int?, from: Int) {
        try {
            val cleanLevel = computeCleanLevel(totalSize, realClean, cleanType)
            if (cleanLevel == 0) {
                updateJunkSize(0L)
            } else {
                updateJunkSize(totalSize)
            }
        } catch (e: Throwable) {

        }
    }

    // Returns 0 when there is nothing worth showing.
    fun computeCleanLevel(totalSize: Long, realClean: Long?, cleanType:Int?): Int {
        var cleanLevel = 0
        // A null realClean falls back to the size the scanner currently reports.
        val selectedSize = realClean ?: TrashScanner.getInstance().getSize()
        // What would remain after cleaning: total 300 MB with 150 MB selected leaves 150 MB.
        val realSize = totalSize - selectedSize
        val memory = android.app.ActivityManager.MemoryInfo().also { (AppContextHolder.get().application.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).getMemoryInfo(it) }
        when (cleanType) {
            0 -> {
                // A click-clean recorded within the last 30 seconds suppresses every type-0 level,
                // so the method returns 0.
                val lastClean = PrefsHelper.get().getLong("CLICK_CLEAN_TIME", 0L)
                val isCleanedJustNow = lastClean != 0L && System.currentTimeMillis() - lastClean < 30 * 1000L
                if (!isCleanedJustNow) {
                    cleanLevel = when {
                        // Branches are tested in order: 150 MB remaining gives 1; 50 MB remaining
                        // with a 1.5 GB total gives 2; otherwise 1.2 GB free of 4 GB is a ratio of
                        // 0.3, which is not below 0.3 and gives 0.
                        realSize > 100 * 1024 * 1024L -> 1
                        totalSize > 1024 * 1024 * 1024L -> 2
                        memory.availMem.toDouble() / memory.totalMem < 0.3 -> 3
                        else -> 0
                    }
                }
            }
            // Type 1 and every other type, null included, share the 10 MB threshold but report
            // levels 5 and 6 respectively.
            1 -> if (realSize > 10 * 1024 * 1024L) {
                cleanLevel = 5
            }
            else -> if (realSize > 10 * 1024 * 1024L) {
                cleanLevel = 6
            }
        }
        return cleanLevel
    }
    suspend fun updateResidentNotification(showDo: (Notification) -> Unit) {
        // Stamps the battery receiver's timestamp before any building, so the stamp is set even
        // when posting later fails.
        BatteryReceiver.markLastUpdateTime(System.currentTimeMillis())
        val ctx = AppContextHolder.get().application

        NotifyHelper.createChannel(
            ctx,
            ChannelSpec(
                channelId = "ongoing_channel",
                importance = NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
        )


        // This id has to match notificationId in createNotification, or the check would look for a
        // notification that is never posted.
        checkNotificationPosted(900)
        try {
            val notification = createNotification(ctx)
            NotifyHelper.showNotification(ctx, notification)
            // The event fires whenever the notification is not known to be showing: on the first
            // post after startup, and again after a check finds id 900 gone. A throttled check
            // keeps isShown true, so no event fires in that case.
            if (isShown != true) {
                StatsTracker.track("On_push_per_show")
            }
            isShown = true
            // The callback receives a Notification built by a separate buildNotification call, and
            // it runs only when posting did not throw; errors are logged with the full stack
            // trace.
            showDo(NotifyHelper.buildNotification(ctx, notification))
        } catch (e: Throwable) {
            AppLogger.log(Log.ERROR, "push", "resident:" + e.stackTraceToString())
        }

    }

    /**
     * The first call only initializes isShown to false and starts the throttle window without
     * querying the system; later calls query at most once per 5 seconds and otherwise keep the
     * last known value.
     */
    fun checkNotificationPosted(id: Int) {
        if (isShown == null) {
            isShown = false
            lastUpdateTime = System.currentTimeMillis()
            return
        }
        if (isThrottled()) {
            return
        }
        isShown = isNotificationActive(id)
    }

    /**
     * Any failure or missing data yields false, which makes the next successful post count as a
     * new show.
     */
    private  fun isNotificationActive(notificationId: Int): Boolean {
        return try {
            val manager =
                AppContextHolder.get().application
                    .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // activeNotifications needs API 23, so older devices always report the notification as
            // absent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
            val notifications =
                try {
                    manager?.activeNotifications
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                    ?: return false
            for (notification in notifications) {
                if (notification.id == notificationId) {
                    return true
                }
            }
            false
        } catch (e: Throwable) {
            false
        }
    }
    /**
     * Builds the same content into a 64dp layout and a 48dp layout; the ViewSpec blocks receive
     * the RemoteViews as it and fill them when the spec is built.
     */
    fun createNotification(ctx: Context): RemoteNotificationSpec {
        val meta = NotificationMeta(
            notificationId = 900,
            channelId = "ongoing_channel",
            smallIconRes = R.drawable.ic_notice
        )

        val nfRemoteViews64dp = ViewSpec(layoutId = R.layout.notification_resident_64dp) {
            it.setTextViewText(R.id.tv_home, ctx.getString(R.string.notify_home_title))
            it.setTextViewText(R.id.tv_memory_title, ctx.getString(R.string.notify_memory_title))
            it.setTextViewText(R.id.tv_junk_title, ctx.getString(R.string.notify_junk_title))
            it.setTextViewText(R.id.tv_home_mem_title, ctx.getString(R.string.notify_home_memory_title))
            if (RemoteViewsStyler.isEnabled()) {
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_home)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_memory_title)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_junk_title)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_home_mem_title)
            }

            // Until the junk size is ready the label is hidden and the idle icon is used.
            if(!CleanStatus.isSizeReady()) {
                it.setViewVisibility(R.id.tv_junk_size, View.GONE)
                it.setImageViewResource(R.id.iv_junk, R.mipmap.ic_notify_junk_idle)
            } else {
                it.setImageViewResource(R.id.iv_junk, R.mipmap.ic_notify_junk)
                var junkSize: CharSequence? = ""
                // A zero size, or formatted text equal to "0G" or "0M", leaves junkSize empty, so
                // the label is hidden instead of showing a zero.
                if (getJunkSize() > 0L) {
                    val size = FileSizeFormatter.format(getJunkSize())
                    val text = NumberFormatUtil.formatSize(size.value, size.unit)
                    if (text != "0G" && "0M" != text) {
                        junkSize = text
                    }
                }
                if(junkSize.isNullOrEmpty()) {
                    it.setViewVisibility(R.id.tv_junk_size, View.GONE)
                } else {
                    it.setViewVisibility(R.id.tv_junk_size, View.VISIBLE)
                    it.setTextViewText(R.id.tv_junk_size, junkSize)
                }
            }

            // Until memory data is ready the idle icon is shown and both the percent and unit
            // views are hidden.
            if(!CleanStatus.isMemoryReady()) {
                it.setImageViewResource(R.id.iv_home_icon, R.mipmap.ic_notify_memory_idle)
                it.setViewVisibility(R.id.tv_home_normal, View.GONE)
                it.setViewVisibility(R.id.tv_home_mem_unit, View.GONE)
            } else {
                it.setViewVisibility(R.id.tv_home_normal, View.VISIBLE)
                it.setViewVisibility(R.id.tv_home_mem_unit, View.VISIBLE)
                // Outside API 25 the icon is re-rendered from the current percent on every build;
                // a recycled bitmap is skipped, leaving the icon view unchanged.
                if(!isNougatMr1()) {
                    generateIcon()
                    getBitmap()?.let { bmp ->
                        if (bmp.isRecycled) return@let
                        it.setImageViewBitmap(R.id.iv_home_icon, bmp)
                    }
                } else {
                    it.setImageViewResource(R.id.iv_home_icon, R.mipmap.ic_notify_memory)
                }
                // One color derived from the percent is applied to both the number and its unit so
                // they always match.
                val level = PercentIconRenderer.getPercentColor(ctx, getPercent())
                it.setTextViewText(R.id.tv_home_normal, getPercent().toString())
                it.setTextColor(R.id.tv_home_normal, level)
                it.setTextColor(R.id.tv_home_mem_unit, level)
            }

            // Each tap target uses its type as both request code and KEY_NOTIFY_TYPE; the distinct
            // request codes keep the four PendingIntents separate, since intents that differ only
            // in extras would otherwise share one PendingIntent and FLAG_UPDATE_CURRENT would
            // overwrite its extras.
            createPendingIntent(ctx, IntentTarget(1100, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1100)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_junk, pendingIntent)
            }

            createPendingIntent(ctx, IntentTarget(1101, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1101)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_mem, pendingIntent)
            }
            createPendingIntent(ctx, IntentTarget(1002, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1002)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_top, pendingIntent)
            }
            createPendingIntent(ctx, IntentTarget(1104, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1104)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_gps_clean, pendingIntent)
            }
        }

        // Repeats the 64dp logic for the 48dp layout, so any content change must be made in both
        // blocks.
        val nfAndroid12RemoteViews48dp = ViewSpec(layoutId = R.layout.notification_resident_48dp) {
            it.setTextViewText(R.id.tv_home, ctx.getString(R.string.notify_home_title))
            it.setTextViewText(R.id.tv_memory_title, ctx.getString(R.string.notify_memory_title))
            it.setTextViewText(R.id.tv_junk_title, ctx.getString(R.string.notify_junk_title))
            it.setTextViewText(R.id.tv_home_mem_title, ctx.getString(R.string.notify_home_memory_title))
            if (RemoteViewsStyler.isEnabled()) {
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_home)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_memory_title)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_junk_title)
                RemoteViewsStyler.get(ctx).applyTheme(it, R.id.tv_home_mem_title)
            }

            if(!CleanStatus.isSizeReady()) {
                it.setViewVisibility(R.id.tv_junk_size, View.GONE)
                it.setImageViewResource(R.id.iv_junk, R.mipmap.ic_notify_junk_idle)
            } else {
                it.setImageViewResource(R.id.iv_junk, R.mipmap.ic_notify_junk)
                var junkSize: CharSequence? = ""
                if (getJunkSize() > 0L) {
                    val size = FileSizeFormatter.format(getJunkSize())
                    val text = NumberFormatUtil.formatSize(size.value, size.unit)
                    if (text != "0G" && "0M" != text) {
                        junkSize = text
                    }
                }
                if(junkSize.isNullOrEmpty()) {
                    it.setViewVisibility(R.id.tv_junk_size, View.GONE)
                } else {
                    it.setViewVisibility(R.id.tv_junk_size, View.VISIBLE)
                    it.setTextViewText(R.id.tv_junk_size, junkSize)
                }
            }

            if(!CleanStatus.isMemoryReady()) {
                it.setImageViewResource(R.id.iv_home_icon, R.mipmap.ic_notify_memory_idle)
                it.setViewVisibility(R.id.tv_home_normal, View.GONE)
                it.setViewVisibility(R.id.tv_home_mem_unit, View.GONE)
            } else {
                it.setViewVisibility(R.id.tv_home_normal, View.VISIBLE)
                it.setViewVisibility(R.id.tv_home_mem_unit, View.VISIBLE)

                if(!isNougatMr1()) {
                    generateIcon()
                    getBitmap()?.let { bmp ->
                        if (bmp.isRecycled) return@let
                        it.setImageViewBitmap(R.id.iv_home_icon, bmp)
                    }
                } else {
                    it.setImageViewResource(R.id.iv_home_icon, R.mipmap.ic_notify_memory)
                }
                val level = PercentIconRenderer.getPercentColor(ctx, getPercent())
                it.setTextViewText(R.id.tv_home_normal, getPercent().toString())
                it.setTextColor(R.id.tv_home_normal, level)
                it.setTextColor(R.id.tv_home_mem_unit, level)
            }

            createPendingIntent(ctx, IntentTarget(1100, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1100)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_junk, pendingIntent)
            }

            createPendingIntent(ctx, IntentTarget(1101, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1101)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_mem, pendingIntent)
            }
            createPendingIntent(ctx, IntentTarget(1002, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1002)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_clean_top, pendingIntent)
            }
            createPendingIntent(ctx, IntentTarget(1104, Intent(ctx, NotifyRouterActivity::class.java).apply {
                putExtra("KEY_NOTIFY_TYPE", 1104)
                putExtra("KEY_NOTIFY_FROM", 1)
            }))?.let { pendingIntent ->
                it.setOnClickPendingIntent(R.id.rl_gps_clean, pendingIntent)
            }
        }

        // From API 31 (S) the expanded view uses the 48dp layout; below that it reuses the 64dp
        // one.
        val collapsed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            nfAndroid12RemoteViews48dp
        } else nfRemoteViews64dp

        // The customizer sets minimum priority, no default sound, vibration or lights, the accent
        // color and no content text.
        val notification = RemoteNotificationSpec(
            meta = meta,
            compactView = nfRemoteViews64dp,
            compactView12 = nfAndroid12RemoteViews48dp,
            expandedView = collapsed,
            customizer = {
                it.setPriority(NotificationCompat.PRIORITY_MIN)
                it.setDefaults(0)
                it.setColor(AppContextHolder.get().resources.getColor(R.color.notification_accent))
                it.setContentText(null)
            }
        )
        notification.ongoing = true
        return notification
    }

    /**
     * The flags combine FLAG_UPDATE_CURRENT with PendingIntentFlags.flags; on any exception this
     * returns null, and callers then skip the click handler, leaving that area without an action.
     */
    fun createPendingIntent(context: Context, wrapper: IntentTarget): PendingIntent? {
        return try {
            PendingIntent.getActivity(
                context, wrapper.requestCode, wrapper.intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.flags
            )
        } catch (e: Throwable) {
            null
        }
    }
}
