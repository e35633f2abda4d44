/*
 * Picks one news item, either from a pool cached for four hours or from a fresh recommendation
 * fetch, and posts it as a notification with custom layouts. showNews first gates by hour using a
 * per-day bitmask in prefs, then selects the item and loads three bitmaps synchronously through
 * Glide. It then checks BasePush.canPush, creates the channel and shows the spec built by
 * createNotification. createNotification assembles compact, big and heads-up RemoteViews specs,
 * each filled by populateViews, plus delete and click intents. The prefs keys for hour, date and
 * pool are state shared between successive calls.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.navigation.model.NewsInfoListBean
import app.core.AppContextHolder
import app.base.util.AdConfig
import daemon.util.DaemonLog as Logger
import app.core.util.PrefsHelper
import app.browser.core.base.util.RoundedCornersTransform
import app.util.GsonHolder
import device.info.DensityUtils
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as RemoteViewsTweaker
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import app.browser.core.stats.StatsTracker
import app.settings.PreferenceHelper
import java.util.Calendar

object NewsPush {

    /**
     * Returns true when the notification is shown. Returns false when gated, when no item is
     * available, or when showing or tracking fails. content is an hour of day: 8 to 21 map to bits
     * 0 to 13 of the stored mask. A content of -1 or isForce skips both the hourly gate and the
     * day reset, so the stored mask is then used as-is.
     */
    suspend fun showNews(content: Int, isForce: Boolean = false): Boolean {
        var hour = PrefsHelper.getPrefs().getInt("TODAY_PUSH_NEWS_HOUR2", 0)
        val date = PrefsHelper.getPrefs().getInt("TODAY_PUSH_NEWS_DATE2", 0)
        // The stored date is a day of month (1 to 31), compared against today's.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (!isForce) {
            if (content != -1) {
                if (date == today) {
                    // 日期相同
                    val pushMode = AdConfig.getPushMode()
                    // Any pushMode other than 0 or 1 applies no hourly gate.
                    if (pushMode == 0) {
                        // Mode 0 blocks hours 8 to 21 once their bit is set, while hours outside
                        // that range pass. Example: content 10 tests 0x01 shl 2 = 0x04.
                        if (!(content < 8 || content >= 22) && (hour and (0x01 shl (content - 8))) != 0) {
                            return false
                        }
                    } else if (pushMode == 1) {
                        // 间隔2小时逻辑
                        if (!(8..21 step 2).contains(content)) {
                            // 逻辑间隔限制
                            return false
                        }

                        // Mode 1 only reaches here for the even hours 8, 10, ..., 20. For example,
                        // content 14 gives mask 0x40, and if that bit is already set the slot was
                        // used today.
                        val mask = (0x01 shl (content - 8))
                        if ((hour and mask) != 0) {
                            return false
                        }
                    }
                } else {
                    // 日期不同，重置之前记录
                    hour = 0
                    // On a new day, the date and a cleared mask are persisted before selection, so
                    // the reset holds even if this call later returns false.
                    PrefsHelper.getPrefs().putInt("TODAY_PUSH_NEWS_DATE2", today)
                    PrefsHelper.getPrefs().putInt("TODAY_PUSH_NEWS_HOUR2", hour)
                }
            }
        }
        val ctx = AppContextHolder.getHolder().getApplication()
        var newsInfo: NewsInfo? = null
        // The pool is reusable for 4 hours (14,400,000 ms) after the last fetch. Reading it does
        // not refresh this timestamp, so the window counts from the fetch.
        if (System.currentTimeMillis() - PrefsHelper.getPrefs().getLong(
                "LAST_FETCH_NEWS_POOL",
                0L
            ) <= 3600000 * 4
        ) {
            // 可以使用缓存
            // read the cached pool, one JSON entry per indexed key
            val pool = arrayListOf<NewsInfo>()
            try {
                // The pool is stored as a count under LAST_FETCH_NEWS_POOL_array_index plus one
                // JSON NewsInfo per key LAST_FETCH_NEWS_POOL0, LAST_FETCH_NEWS_POOL1, and so on.
                // Empty entries are skipped, and an exception keeps whatever was parsed so far.
                val size = PrefsHelper.getPrefs().readInt("LAST_FETCH_NEWS_POOL" + "_array_index")
                for (index in 0 until size) {
                    val json = PrefsHelper.getPrefs().getString("LAST_FETCH_NEWS_POOL$index", "")
                    if (!TextUtils.isEmpty(json)) {
                        pool.add(GsonHolder.getGson().fromJson<NewsInfo>(json, NewsInfoTypeToken().type))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (pool.isNotEmpty()) {
                // Math.random() is in [0, 1), so the index lies in 0..size-1. For example, size 5
                // and 0.93 give index 4.
                val index = (Math.random() * pool.size).toInt()
                val info = pool[index]
                val newPool = arrayListOf<NewsInfo>()
                for (i in pool) {
                    // Removal is by equality, so every entry equal to the picked one is dropped.
                    // The rest is saved back, so a shown item is not picked again from this pool.
                    if (i != info) {
                        newPool.add(i)
                    }
                }
                PreferenceHelper.saveList("LAST_FETCH_NEWS_POOL", newPool)
                newsInfo = info
            } else {
                // An empty pool inside the 4-hour window returns false without fetching, and keeps
                // doing so until the window lapses.
                return false
            }
        } else {
            // need fetch!
            val response1 = DataManager.getNewsRecommend()

            // A fetch counts only with code 0 and a non-empty list. Otherwise nothing is stored
            // and the old timestamp stays.
            if (response1 == null || response1.code != 0 || response1.data == null) {
                return false
            } else {
                val data = response1.data as NewsInfoListBean?
                if (data?.list.isNullOrEmpty()) {
                    return false
                } else {
                    val data = response1.data as NewsInfoListBean?
                    if (data?.list != null) {
                        if (data.list.size > 0) {
                            val index = (Math.random() * data.list.size).toInt()
                            val info = data.list[index]
                            val newPool = arrayListOf<NewsInfo>()
                            for (i in data.list) {
                                if (i != info) {
                                    newPool.add(i)
                                }
                            }
                            // The unpicked items become the new cache, and the fetch time is
                            // stamped, opening a new 4-hour window.
                            PreferenceHelper.saveList("LAST_FETCH_NEWS_POOL", newPool)
                            PrefsHelper.getPrefs()
                                .putLong("LAST_FETCH_NEWS_POOL", System.currentTimeMillis())
                            newsInfo = info
                        } else {
                            return false
                        }
                    }
                }
            }
        }
        if (newsInfo == null) {
            return true
        }
        val data = newsInfo

        // Any bitmap stays null if its load fails, and populateViews then falls back to bundled
        // drawables.
        var bigIcon: Bitmap? = null
        var smallRoundIcon: Bitmap? = null
        var smallIcon: Bitmap? = null
        try {
            // Sizes are dp values multiplied by screen density. For example, 344 dp at density 3.0
            // gives 1032 px.
            val androidDensity = DensityUtils.getDensity()

            // load image
            if (data.thumbnail_url.isNullOrEmpty()) {
                // use cover
                val transform = RoundedCornersTransform(
                    ctx,
                    DensityUtils.dpToPx(16f)
                )
                // Rounded at 16 dp with only the first two corner flags set.
                transform.setCornerFlags(true, true, false, false)
                // The source is thumbnail_url when non-empty, otherwise org_img_url, and the same
                // choice repeats for each bitmap. submit().get() blocks until Glide delivers the
                // decoded bitmap.
                bigIcon = Glide.with(ctx).asBitmap()
                    .load(data.org_img_url).override(
                        (344 * androidDensity).toInt(),
                        (180 * androidDensity).toInt()
                    )
                    .transform(transform)
                    .submit().get()
            } else {
                val transform = RoundedCornersTransform(
                    ctx,
                    DensityUtils.dpToPx(16f)
                )
                transform.setCornerFlags(true, true, false, false)
                bigIcon = Glide.with(ctx).asBitmap()
                    .load(data.thumbnail_url).override(
                        (344 * androidDensity).toInt(),
                        (180 * androidDensity).toInt()
                    )
                    .transform(transform)
                    .submit().get()
            }
            if (data.thumbnail_url.isNullOrEmpty()) {
                // This 94 by 64 dp bitmap gets no corner transform. It is used only for the
                // compact view before Android 12.
                smallRoundIcon = Glide.with(ctx).asBitmap()
                    .load(data.org_img_url).override(
                        (94 * androidDensity).toInt(),
                        (64 * androidDensity).toInt()
                    )
                    .submit().get()
            } else {
                smallRoundIcon = Glide.with(ctx).asBitmap()
                    .load(data.thumbnail_url).override(
                        (94 * androidDensity).toInt(),
                        (64 * androidDensity).toInt()
                    )
                    .submit().get()
            }
            // A failure inside this inner try leaves smallIcon null but keeps the two bitmaps
            // already loaded. A failure in the outer try stops at whichever load threw.
            try {
                // load image
                if (data.thumbnail_url.isNullOrEmpty()) {
                    // use cover
                    val transform = RoundedCornersTransform(
                        ctx,
                        DensityUtils.dpToPx(2f)
                    )
                    // All four corners are rounded at 2 dp. This bitmap feeds the compact views on
                    // Android 12 and later.
                    transform.setCornerFlags(true, true, true, true)
                    smallIcon = Glide.with(ctx).asBitmap()
                        .load(data.org_img_url).override(
                            (94 * androidDensity).toInt(),
                            (64 * androidDensity).toInt()
                        )
                        .transform(transform)
                        .submit().get()
                } else {
                    val transform = RoundedCornersTransform(
                        ctx,
                        DensityUtils.dpToPx(2f)
                    )
                    transform.setCornerFlags(true, true, true, true)
                    smallIcon = Glide.with(ctx).asBitmap()
                        .load(data.thumbnail_url).override(
                            (94 * androidDensity).toInt(),
                            (64 * androidDensity).toInt()
                        )
                        .transform(transform)
                        .submit().get()
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }

        // This check runs after the images load. It uses type 1207, the same type putNotifyExtras
        // places on the click intent.
        if (!BasePush.canPush(1207, isForce)) {
            return false
        }

        // The channel id global_channel matches the one given to NotificationMeta in
        // createNotification.
        NotifyHelper.createChannel(
            ctx, ChannelSpec(
                "global_channel",
                showBadge = true,
                enableVibration = false
            )
        )

        try {
            // An exception while building the spec leaves the mask unwritten. The hour bit is then
            // recorded before showNotification, so a failure while showing still marks the hour as
            // used. A content outside 8..21 writes the mask unchanged.
            val spec = createNotification(ctx, data, bigIcon, smallRoundIcon, smallIcon)
            // 记录本小时已推送
            PrefsHelper.getPrefs()
                .putInt("TODAY_PUSH_NEWS_HOUR2", hour or (if (content in 8..21) 0x01 shl (content - 8) else 0))
            NotifyHelper.showNotification(ctx, spec)
        } catch (e: Throwable) {
            Logger.log(6, "push", "news:" + e.stackTraceToString())
            return false
        }
        try {
            // 统计推送展示
            StatsTracker.track("On_push_show", "news")
            // A tracking failure returns false even though the notification has already been
            // shown.
            CoreEvents.onPushShow("news")
        } catch (e: Throwable) {
            Logger.log(6, "push", "news:" + e.stackTraceToString())
            return false
        }
        return true
    }

    /**
     * Id 1003 is reused as the notification id, the delete and click request codes, and the
     * KEY_NOTIFY_ID extra.
     */
    private fun createNotification(
        context: Context,
        data: NewsInfo,
        cover: Bitmap?,
        smallCover: Bitmap?,
        smallCornerCover: Bitmap?
    ): RemoteNotificationSpec {
        val meta = NotificationMeta(
            1003,
            "global_channel",
            com.fast.safe.hyper.browser.R.drawable.ic_notice
        )
        val nfRemoteViews64dp: ViewSpec
        // From Android 12 (API 31) the compact view takes the 2 dp rounded bitmap; earlier
        // versions take the untransformed one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // android 12
            nfRemoteViews64dp = ViewSpec(
                com.fast.safe.hyper.browser.R.layout.kt
            ) { view ->
                populateViews(view, data, smallCornerCover, false)
            }
        } else {
            nfRemoteViews64dp = ViewSpec(
                com.fast.safe.hyper.browser.R.layout.kt
            ) { view ->
                populateViews(view, data, smallCover, false)
            }
        }
        val nfAndroid12RemoteViews48dp = ViewSpec(
            com.fast.safe.hyper.browser.R.layout.ks
        ) { view ->
            populateViews(view, data, smallCornerCover, false)
        }
        // Only the big view passes isExpanded true and the 344 by 180 dp bitmap.
        val nfRemoteViewsBig = ViewSpec(
            com.fast.safe.hyper.browser.R.layout.ku
        ) { view ->
            populateViews(view, data, cover, true)
        }
        // The heads-up view reuses the compact spec. The customizer sets the accent color and a
        // delete intent broadcast to NotificationCleanReceiver with action News. FLAG_IMMUTABLE is
        // required when targeting Android 12, and FLAG_UPDATE_CURRENT replaces the extras on a
        // matching existing PendingIntent.
        val notification = RemoteNotificationSpec(
            meta,
            compactView = nfRemoteViews64dp,
            compactView12 = nfAndroid12RemoteViews48dp,
            bigView = nfRemoteViewsBig,
            headsUpView = nfRemoteViews64dp,
            customizer = { builder: NotificationCompat.Builder ->
                val appContext = AppContextHolder.getHolder().getContext()
                builder.setColor(appContext.getColor(com.fast.safe.hyper.browser.R.color.b4))
                if (BrowserApp.getLaunchCount() != 0) {
                    BrowserApp.getLaunchCount()
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                }
                val intent = Intent(appContext, NotificationCleanReceiver::class.java)
                intent.putExtra("KEY_NOTIFY_ID", 1003)
                intent.action = "News"
                builder.setDeleteIntent(
                    PendingIntent.getBroadcast(
                        appContext,
                        1003,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            },
        )
        // A tap opens NotifyRouterActivity carrying the extras set by putNotifyExtras.
        val intent = Intent(context, NotifyRouterActivity::class.java)
        putNotifyExtras(data, intent)

        notification.clickIntent = (
            IntentTarget(1003, intent)
        )
        return notification
    }

    /**
     * Fills one RemoteViews layout. Each ViewSpec calls it with its own bitmap, and isExpanded
     * picks the fallback drawable when that bitmap is null.
     */
    private fun populateViews(
        view: RemoteViews,
        data: NewsInfo,
        icon: Bitmap?,
        isExpanded: Boolean
    ) {
        val context = AppContextHolder.getHolder().getContext()
        // Theme styling is applied to the title only when RemoteViewsTweaker reports it is
        // enabled.
        if (RemoteViewsTweaker.isEnabled()) {
            val viewsTweaker = RemoteViewsTweaker.get(context)
            viewsTweaker.applyTheme(view, R.id.tv_title)
        }

        view.setTextViewText(com.fast.safe.hyper.browser.R.id.tv_title, data.title)
        view.setTextViewText(com.fast.safe.hyper.browser.R.id.ah7, data.content)
        // A white background is the default behind the placeholder drawable. It is switched to
        // transparent once a real bitmap is set.
        view.setInt(
            com.fast.safe.hyper.browser.R.id.iv_icon,
            "setBackgroundColor",
            Color.WHITE
        )

        // Types 3 and 4 set different drawables on yv; any other type leaves the layout's own
        // image.
        if (data.type == 3) {
            view.setImageViewResource(
                com.fast.safe.hyper.browser.R.id.yv,
                com.fast.safe.hyper.browser.R.drawable.uj
            )
        } else if (data.type == 4) {
            view.setImageViewResource(
                com.fast.safe.hyper.browser.R.id.yv,
                com.fast.safe.hyper.browser.R.drawable.qo
            )
        }

        if (icon != null) {
            view.setImageViewBitmap(com.fast.safe.hyper.browser.R.id.iv_icon, icon)
            view.setInt(
                com.fast.safe.hyper.browser.R.id.iv_icon,
                "setBackgroundColor",
                Color.TRANSPARENT
            )
        } else {
            if (isExpanded) {
                view.setImageViewResource(
                    com.fast.safe.hyper.browser.R.id.iv_icon,
                    com.fast.safe.hyper.browser.R.drawable.ro
                )
            } else {
                view.setImageViewResource(
                    com.fast.safe.hyper.browser.R.id.iv_icon,
                    com.fast.safe.hyper.browser.R.drawable.rp
                )
            }
        }
    }

    /**
     * Tags the intent with id 1003, type 1207 (the type given to BasePush.canPush) and news_id
     * under KEY_NOTIFY_OTHER.
     */
    fun putNotifyExtras(data: NewsInfo, intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1003)
        intent.putExtra("KEY_NOTIFY_TYPE", 1207)
        intent.putExtra("KEY_NOTIFY_OTHER", data.news_id)
    }

}
