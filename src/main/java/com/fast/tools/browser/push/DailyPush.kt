/*
 * Builds and shows a daily usage-report notification whose expanded view carries an
 * offscreen-rendered pie chart and icons of the largest apps. pushDailyReport is the entry point.
 * On the main thread it has buildPieImage fill a shared entries list and draw the chart bitmap. It
 * then passes both to createNotification, whose view callbacks fill the compact and expanded
 * RemoteViews. The entries list is the state these steps share: buildPieImage must have added its
 * five slices before populateBigViews reads indices 1 to 4. Bitmaps made along the way are added
 * to UseReportHelper.bitmaps.
 */
package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.push.helper.UseReportHelper
import com.fast.tools.filelib.clean.model.AppCache
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ColorTemplate
import app.core.AppContextHolder
import app.weather.time.TimeFormatter as DateFormatter
import daemon.util.DaemonLog as Logger
import app.core.util.PrefsHelper
import app.cache.NumberFormatUtil
import app.browser.core.stats.StatsTracker
import device.info.DensityUtils
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import lib.shared.core.system.notify.util.RemoteViewsStyler as NotificationTextStyler
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

object DailyPush {
    /**
     * Orders apps by size, largest first, because the arguments are swapped in compareValues;
     * sizes 5 and 9 sort as 9, 5.
     */
    class SizeComparator : Comparator<AppCache.TmpAppInfo> {
        override fun compare(o1: AppCache.TmpAppInfo, o2: AppCache.TmpAppInfo): Int {
            return compareValues(o2.size, o1.size)
        }
    }

    /**
     * Returns true only when the notification was shown. It returns false when BasePush.canPush
     * refuses type 1204, or when building or showing the notification throws; that failure is only
     * logged.
     */
    suspend fun pushDailyReport(isRemind: Boolean = false): Boolean {
        if (BasePush.canPush(1204, isRemind)) {
            val context = AppContextHolder.getInstance().context
            NotifyHelper.createChannel(
                context, ChannelSpec("global_channel", showBadge = true, enableVibration = false)
            )

            // Starts empty and receives exactly five slices from buildPieImage; populateBigViews
            // later reads indices 1 to 4 from this same list.
            val entries = ArrayList<PieEntry>()
            var img: Bitmap? = null
            // 在主线程绘制饼状图
            withContext(Dispatchers.Main) {
                // The chart view is inflated and drawn here, so this runs on Dispatchers.Main. A
                // null result still leaves the entries filled, because buildPieImage adds them
                // before its try block.
                img = buildPieImage(context, entries)
                img?.let { UseReportHelper.bitmaps.add(it) }
            }

            try {
                val spec = createNotification(context, img, entries)

                NotifyHelper.showNotification(context, spec)
                StatsTracker.track("On_push_show", "dailyreport")
                CoreEvents.logPushShow("dailyreport")
                // 保存通知时间
                PrefsHelper.getInstance().putInt("FUNCTION_USE_REPORT_TODAY_SHOWEDDATE", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                // Stores only the day of the month, so the saved value repeats each month.
                return true
            } catch (th: Throwable) {
                Logger.log(6, "push", "daily:" + th.stackTraceToString())
            }
        }
        return false
    }

    /**
     * Id 1002 is used in four places: the notification meta, the delete broadcast's request code
     * and extra, and the click target. They must stay in step so the receivers can match this
     * notification.
     */
    fun createNotification(context: Context, bitmap: Bitmap?, entries: ArrayList<PieEntry>): RemoteNotificationSpec {
        val meta = NotificationMeta(1002, "global_channel", R.drawable.ic_notice)

        // 构造样式
        val sCollapsedView = ViewSpec(R.layout.la) { views -> populateCompactViews(views) }

        // Two compact layouts share the same fill logic; the heads-up view reuses the first one.
        val sCollapsedView12 = ViewSpec(R.layout.lb) { views -> populateCompactViews(views) }

        // The bitmap and entries are captured here and read only when the expanded view is
        // populated.
        val sExpandedView = ViewSpec(R.layout.l_) { views -> populateBigViews(views, bitmap, entries) }

        // 构建样式对象
        val spec = RemoteNotificationSpec(
            meta,
            sCollapsedView, sCollapsedView12, sExpandedView, headsUpView = sCollapsedView
        ) { builder ->
            val context1 = AppContextHolder.getInstance().context
            // The builder callback uses the holder's application context, not the context
            // parameter.
            builder.setColor(context1.getColor(R.color.b4))

            builder.setContentText(AppContextHolder.getInstance().context.getString(R.string.dj, DateFormatter.format(System.currentTimeMillis())))
            if (BrowserApp.getPushCleanDay() != 0) {
                val cleanDay = BrowserApp.getPushCleanDay()
                val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            }
            // The delete intent reaches NotificationCleanReceiver when the user dismisses the
            // notification. FLAG_IMMUTABLE is required from Android 12 on, and FLAG_UPDATE_CURRENT
            // replaces the extras of an existing PendingIntent with request code 1002.
            val intent = Intent(context1, NotificationCleanReceiver::class.java)
            intent.putExtra("KEY_NOTIFY_ID", 1002)
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(context1, 1002, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        // Clicks go to NotifyRouterActivity with the shared id and type extras.
        val clickIntent = Intent(context, NotifyRouterActivity::class.java)
        putNotifyExtras(clickIntent)
        spec.clickIntent = IntentTarget(1002, clickIntent)
        return spec
    }

    /**
     * Fills the small layouts with the icon, the dated subtitle and two fixed strings.
     */
    fun populateCompactViews(contentView: RemoteViews) {
        val context = AppContextHolder.getInstance().context
        // The icon is hidden on Android 13 and later; the same check runs again after the image is
        // set.
        if (Build.VERSION.SDK_INT >= 33) {
            contentView.setViewVisibility(R.id.iv_icon, View.GONE)
        }
        // Below Android 12, 12dp of horizontal padding is added to the root zq.
        if (Build.VERSION.SDK_INT < 31) {
            val paddingHorizontal = DensityUtils.dp2px(12f)
            contentView.setViewPadding(R.id.zq, paddingHorizontal, 0, paddingHorizontal, 0)
        }
        // Theming is applied only to the two text views when the styler reports it is enabled.
        if (NotificationTextStyler.isEnabled()){
            NotificationTextStyler.get(context).applyTheme(contentView, R.id.agh)
            NotificationTextStyler.get(context).applyTheme(contentView, R.id.ah7)
        }
        val img = R.drawable.r0

        contentView.setImageViewResource(R.id.iv_icon, img)
        contentView.setTextViewText(R.id.ah7, context.getString(R.string.dj, DateFormatter.format(System.currentTimeMillis())))
        contentView.setTextViewText(R.id.agh, context.getString(R.string.u))
        contentView.setTextViewText(R.id.ags, context.getString(R.string.n))
        if (Build.VERSION.SDK_INT >= 33) {
            contentView.setViewVisibility(R.id.iv_icon, View.GONE)
        }
    }

    /**
     * Reads entries[1] to entries[4], so the list needs at least five items or this throws
     * IndexOutOfBoundsException.
     */
    fun populateBigViews(remoteViews: RemoteViews, bitmap: Bitmap?, entries: ArrayList<PieEntry>) {
        val context = AppContextHolder.getInstance().context
        // setViewLayoutHeight exists only from Android 12 on; unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP, so zq becomes 220dp tall.
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews.setViewVisibility(R.id.a1i, View.GONE)
            remoteViews.setViewLayoutHeight(R.id.zq, 220f, 1)
            remoteViews.setViewPadding(R.id.zj, 0, 0, 0, 0)
        }
        if (NotificationTextStyler.isEnabled()){
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.agh)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.amj)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.amk)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.aml)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.amm)

            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ak3)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ak4)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ak5)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ak6)


            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ah9)

            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ak2)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.amt)
            NotificationTextStyler.get(context).applyTheme(remoteViews, R.id.ah7)
        }

        //设置饼状图
        remoteViews.setImageViewBitmap(R.id.iv_icon, bitmap)

        //设置百分百上的数字
        remoteViews.setTextViewText(R.id.ak2, (entries[1].y
            .toInt() + entries[2].y
            .toInt() + entries[3].y
            .toInt() + entries[4].y
            .toInt()).toString()
        )

        // R.string.v is filled with an empty string argument.
        remoteViews.setTextViewText(R.id.ah9, context.getString(R.string.v, ""))
        remoteViews.setTextViewText(R.id.ah7, context.getString(R.string.dj, DateFormatter.format(System.currentTimeMillis())))

        //设置百分比
        remoteViews.setTextViewText(R.id.ak3, entries[1].y.toInt().toString() + "%")
        // Each label truncates its slice, so 20.9 shows as "20%"; ak2 above sums the same
        // truncated values, e.g. 20+10+5+0 = 35.
        remoteViews.setTextViewText(R.id.ak4, entries[2].y.toInt().toString() + "%")
        remoteViews.setTextViewText(R.id.ak5, entries[3].y.toInt().toString() + "%")
        remoteViews.setTextViewText(R.id.ak6, entries[4].y.toInt().toString() + "%")

        remoteViews.setTextViewText(R.id.agh, context.getString(R.string.w) + ":")

        remoteViews.setTextViewText(R.id.amj, context.getString(R.string.n6))
        remoteViews.setTextViewText(R.id.amk, context.getString(R.string.nb))
        remoteViews.setTextViewText(R.id.aml, context.getString(R.string.n_))
        remoteViews.setTextViewText(R.id.amm, context.getString(R.string.wp))

        // There are eight icon slots. Apps beyond eight are dropped by take, and the loop below
        // counts on this array holding exactly eight ids.
        val rows = intArrayOf(R.id.u7, R.id.u8, R.id.u9, R.id.u_, R.id.ua, R.id.ub, R.id.uc, R.id.ud)
        val appCache = UseReportHelper.appCache
        var infos: List<AppCache.TmpAppInfo>? = null
        // If appCache or appList is null, infos stays null: no icons are set and no slot
        // visibility is changed.
        appCache?.appList?.apply {
            infos = sortedWith(SizeComparator()).take(rows.size)
        }

        // Counts every app visited, whether or not it got an icon, because return@run leaves only
        // the run block and i++ still runs.
        var i = 0
        infos?.forEach { info: AppCache.TmpAppInfo ->
            run {
                try {
                    // The cached drawable is tried first. A converted non-BitmapDrawable yields a
                    // fresh bitmap, which is tracked for later handling.
                    info.appInfo?.drawable?.let { bmp ->
                        val bitmap = BasePush.drawableToBitmap(bmp)
                        if (bmp !is BitmapDrawable && bitmap != null) {
                            UseReportHelper.bitmaps.add(bitmap)
                        }
                        remoteViews.setImageViewBitmap(rows[i], bitmap)
                        return@run
                    }
                    // With no drawable, an app whose name matches R.string.b_ gets the fixed r6
                    // resource instead of a package-manager icon.
                    if (TextUtils.equals(
                            info.appInfo.name,
                            context.getString(R.string.b_)
                        )
                    ) {
                        remoteViews.setImageViewResource(rows[i], R.drawable.r6)
                        return@run
                    }
                } catch (exception: java.lang.Exception) {
                    // An exception here leaves that slot's icon unset, but the slot stays visible
                    // and still counts.
                    exception.printStackTrace()
                    return@run
                }
                // Last resort: the icon is loaded through the PackageManager; any failure is
                // silently ignored.
                try {
                    info.appInfo.getIcon(context.packageManager)?.let { drawable ->
                        val bitmap = BasePush.drawableToBitmap(drawable)
                        if (drawable !is BitmapDrawable && bitmap != null) {
                            UseReportHelper.bitmaps.add(bitmap)
                        }
                        remoteViews.setImageViewBitmap(rows[i], bitmap)

                        return@run
                    }
                } catch (th: Throwable) {
                }
            }
            i++
        }

        // Runs only for fewer than eight apps. Zero apps hides the agh heading; otherwise slots i
        // to 7 become INVISIBLE, keeping their space. With three apps, slots 3 to 7 are hidden.
        if (infos != null && i != 8) {
            if (i == 0) {
                remoteViews.setViewVisibility(R.id.agh, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.agh, View.VISIBLE)
            }

            for (i in i until 8) {
                remoteViews.setViewVisibility(rows[i], View.INVISIBLE)
            }
        }

        remoteViews.setTextViewText(R.id.ags, context.getString(R.string.n))
    }

    /**
     * 把一些公共的属性提出来
     */
    fun putNotifyExtras(intent: Intent) {
        intent.putExtra("KEY_NOTIFY_ID", 1002)
        intent.putExtra("KEY_NOTIFY_TYPE", 1204)
    }

    /**
     * Every call is null-safe, so a null chart does nothing. The 84f hole radius is a percentage
     * of the pie radius, so the chart draws as a thin ring.
     */
    fun styleChart(chart: PieChart?) {
        chart?.setBackgroundColor(Color.WHITE)
        chart?.setTransparentCircleRadius(0f)
        chart?.setTouchEnabled(false)
        chart?.setUsePercentValues(true)
        chart?.description?.setEnabled(false)
        chart?.setDrawHoleEnabled(true)
        chart?.setHoleColor(Color.WHITE)
        chart?.legend?.setEnabled(false)
        chart?.holeRadius = 84f
    }

    /**
     * Reads the night bits of the application configuration's uiMode, not an activity's, so it
     * follows the app-wide setting.
     */
    val isDarkMode: Boolean
        get() {
            val resources: Resources = AppContextHolder.getInstance().context.resources
            val config: Configuration = resources.configuration
            val mode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return mode == Configuration.UI_MODE_NIGHT_YES
        }

    /**
     * Colors are used in slice order. Slice 0 gets a dark or light grey depending on isDarkMode;
     * slices 1 to 4 get green, orange, blue and purple. setDrawValues(false) keeps text off the
     * slices.
     */
    fun fillChartData(chart: PieChart?, entries: List<PieEntry>) {
        val dataSet = PieDataSet(entries, "")
        dataSet.setSliceSpace(0f)
        dataSet.setSelectionShift(5f)
        val colors = intArrayOf(
            if (isDarkMode ) ColorTemplate.rgb("#3f3f43") else ColorTemplate.rgb("#D6D6E3"),
            ColorTemplate.rgb("#0ABB51"),
            ColorTemplate.rgb("#FF6737"),
            ColorTemplate.rgb("#2E68FC"),
            ColorTemplate.rgb("#C78CF5")
        )
        dataSet.setColors(*colors)
        dataSet.setValueFormatter(PercentFormatter(chart))
        val data = PieData(dataSet)
        data.setDrawValues(false)
        chart?.data = data
        chart?.invalidate()
    }

    /**
     * Returns 0f if the division throws; the result is a ratio that callers scale by 100.
     */
    fun roundValue(percent: Float, total: Float): Float {
        var weight = 0f
        try {
            weight = NumberFormatUtil.divide(percent.toDouble(), total.toDouble(), 2).toFloat()
        } catch (th: Exception) {
        }
        return weight
    }

    /**
     * Adds five slices to entries, in this order: screen time, apps, media, files, and the
     * remainder. It returns a 104dp square bitmap, or null if sizing or drawing throws.
     */
    fun buildPieImage(context: Context, entries: ArrayList<PieEntry>): Bitmap? {
        // Inflated with no parent, so the chart is never measured or attached; drawing is done by
        // hand below.
        val inflate = LayoutInflater.from(context).inflate(R.layout.mp, null, false)
        val chart: PieChart = inflate.findViewById(R.id.a7x)
        //饼状图的样式
        styleChart(chart)
        val timeChart = UseReportHelper.statsSource
        val totalTime = timeChart.getTotalTime().toFloat()
        // Screen time is a share of total time: 30 out of 120 gives 25. A zero total makes this a
        // non-finite float.
        val screenPer = (UseReportHelper.statsSource.getScreenTime() / totalTime) * 100f
        entries.add(PieEntry((screenPer), ""))
        val dataInfo = UseReportHelper.useDataInfo
        // The three size figures are each divided by the same total time; a missing useDataInfo
        // counts as 0.
        val systemPer = roundValue(dataInfo?.appsSize() ?: 0f, totalTime) * 100f
        entries.add(PieEntry(systemPer, ""))
        val useDataInfo = UseReportHelper.useDataInfo
        val userPer = roundValue(useDataInfo?.mediaSize() ?: 0f, totalTime) * 100f
        entries.add(PieEntry(userPer, ""))
        val adInfo = UseReportHelper.useDataInfo
        val adPer = roundValue(adInfo?.filesSize() ?: 0f, totalTime) * 100f
        entries.add(PieEntry(adPer, ""))
        // The remainder uses truncated shares. For 40.7, 20.5, 10.2 and 5.9 it gives
        // 100-40-20-10-5 = 25, so the five slices can sum to more than 100.
        entries.add(PieEntry(100f - screenPer.toInt() - systemPer.toInt() - userPer.toInt() - adPer.toInt() ,""))

        fillChartData(chart, entries)
        try {
            val min = DensityUtils.dp2px(104.0f).toInt()

            // The hole paint is recolored from R.color.wn after fillChartData and before drawing.
            val renderer  = chart.renderer
            (renderer as? PieChartRenderer)?.getPaintHole()
            ?.apply {
                color = ContextCompat.getColor(context, R.color.wn)
            }

            val createBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
            val createCanvas = Canvas(createBitmap)
            // The view is never laid out, so the viewport is sized by hand, and
            // notifyDataSetChanged recomputes the data to fit it.
            chart.viewPortHandler.setChartDimens(min.toFloat(), min.toFloat())
            chart.notifyDataSetChanged()
            (renderer as? PieChartRenderer)?.run {
                drawData(createCanvas)
                drawExtras(createCanvas)
            }
            return createBitmap
        } catch (th: Throwable) {
        }

        return null
    }
}
