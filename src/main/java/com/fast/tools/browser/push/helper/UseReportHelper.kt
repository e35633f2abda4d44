/*
 * Gathers the data behind a daily usage report and triggers its push. startReport runs on an IO
 * coroutine. When appCache is null or the day of month has changed, it runs collectCache and the
 * usage-size scan in parallel and stores the results in the shared appCache and useDataInfo
 * fields. It then pushes the report on the main thread, either directly or through BasePush's
 * queue. shouldShowReport uses the clock, stored preferences and the enable flag to decide whether
 * to call startReport. releaseResources recycles the held bitmaps and clears the shared state,
 * which forces a fresh scan next time.
 */
package com.fast.tools.browser.push.helper

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.core.AppContextHolder
import device.info.DeviceUtils
import app.core.util.ListUtils
import app.core.util.PrefsHelper
import app.browser.core.base.util.StatsSourceFactory
import app.common.Constants
import app.cache.AppInfoLoader
import app.cache.JunkScanner
import app.browser.core.feature.tools.usage.UseDataCollector
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.browser.push.BasePush
import com.fast.tools.filelib.process.AppInfoAccelerate
import com.fast.tools.browser.push.DailyPush
import com.fast.tools.filelib.clean.model.AppCache
import com.fast.tools.filelib.clean.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 日报数据数据源
 */
object UseReportHelper {

    /**
     * Holds the latest app list from startReport. It is null until a scan finishes or after
     * releaseResources, and a null value forces a new scan.
     */
    var appCache: AppCache? = null

    /**
     * Holds the size figures from the latest startReport; getTotalUseData treats null as zero.
     */
    var useDataInfo: UseDataCollector.UseDataInfo? = null

    @JvmStatic
    fun releaseResources() {
        // Recycles every held bitmap before emptying the list, so none of them may be drawn
        // afterwards.
        if (bitmaps.isNotEmpty()) {
            bitmaps.forEach {
                it.recycle()
            }
            bitmaps.clear()
        }
        // Clearing appCache makes the next startReport scan again, even on the same day.
        appCache = null
        useDataInfo = null
    }

    private fun getTotalUseData(): Long {
        return useDataInfo?.let {
            // Sums app, file and trash bytes; mediaBytes is left out. For example, 400 + 100 + 50
            // gives 550.
            it.appsBytes + it.filesBytes + it.trashSize
        } ?: 0L
    }

    fun isCleanReportEnabled(): Boolean {
        // The report is on unless the SHOW_CLEAN_REPORT preference was saved as false.
        return PrefsHelper.getInstance()
            .getBoolean("SHOW_CLEAN_REPORT", true)
    }

    /**
     * Builds up to 8 entries from apps used in the last 24 hours, newest first, skipping this app,
     * system apps and any package that cannot be looked up.
     */
    fun buildAppCache(context: Context): AppCache {
        var recentUsage = getRecentApps(context)
        val packageManager = context.packageManager
        val packageName = context.packageName
        var recentApps = AppCache()
        recentUsage = recentUsage.filter { item ->
            try {
                // A null package name or a failed lookup drops the item, and a set FLAG_SYSTEM bit
                // makes the masked value positive, which excludes it.
                item.packageName?.let { pkgName ->
                    pkgName != packageName && (packageManager.getPackageInfo(pkgName, 0).applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0
                } ?: false
            } catch (e: Throwable) {
                false
            }
        }
        // take(8) is applied before the per-item lookups, so an item that fails below is silently
        // skipped and the result can hold fewer than 8 entries.
        recentUsage.take(8)
            .forEach { item ->
                try {
                    val applicationInfo = item.packageName?.let {
                        packageManager?.getApplicationInfo(it, 0)
                    }
                    // Overwrites ApplicationInfo.name with the user-visible label, so AppInfo.name
                    // below carries that label.
                    applicationInfo?.name = getAppLabel(context, item.packageName)
                    val info = AppInfo().apply {
                        name = applicationInfo?.name
                        this.packageName = applicationInfo?.packageName
                        this.applicationInfo = applicationInfo
                    }
                    recentApps.add(info)
                } catch (e: Throwable) {
                }
            }
        return recentApps
    }

    /**
     * Chooses the app list for the report. The junk scan runs only when CLEAN_TRASH_INTERVAL has
     * passed since last_clean_trash_time and storage permission is granted.
     */
    private fun collectCache(context: Context): AppCache {
        var cache = AppCache()
        val now = System.currentTimeMillis()
        val lastCleanTime =
            PrefsHelper.getInstance().getLong("last_clean_trash_time", 0)
        val diff = now - lastCleanTime
        if (diff > Constants.CLEAN_TRASH_INTERVAL && CleanPermissionHelper.hasStoragePermission()) {
            val appInfoMap = AppInfoLoader.loadAppList(context)
            if (appInfoMap != null && !appInfoMap.isEmpty()) {
                cache = JunkScanner.getInstance().scanAppCache(
                    appInfoMap,
                    false
                )
            }
        }
        val packageNames = DeviceUtils.getPackageNames(context)
        packageNames.size
        val installStorage = if (cache.appList == null) 0 else {
            cache.appList.size
        }
        // The scanned cache only supplies a count here, because every branch returns the output of
        // buildAppCache or buildInstalledCache. The recent-apps list is returned only when the
        // scan found fewer than 8 apps, getPackageNames is empty and the recent list has 8
        // entries. For example, a scan of 3 apps, no package names and 8 recent apps returns the
        // recent list.
        return if (installStorage < 8) {
            if (packageNames.isEmpty()) {
                val buildAppCache = buildAppCache(context)
                val buildAppCacheSize = if (buildAppCache.appList == null) 0 else {
                    buildAppCache.appList.size
                }
                if (buildAppCacheSize < 8) {
                    buildInstalledCache(context)
                } else {
                    buildAppCache
                }
            } else {
                buildInstalledCache(context)
            }
        } else {
            buildInstalledCache(context)
        }
    }

    /**
     * Returns the last 8 non-system installed packages other than this app, in
     * getInstalledPackages order, each named by its label. Any failure returns whatever was added
     * so far, which may be nothing.
     */
    fun buildInstalledCache(context: Context): AppCache {
        val packageManager = context.packageManager
        val recentApps = AppCache()
        try {
            val packageName = context.packageName
            val packageInfos = packageManager.getInstalledPackages(0)
            val installedPackages = packageInfos.filter { pkg ->
                (pkg.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0
                        && pkg.applicationInfo.packageName != packageName
            }.takeLast(8)

            installedPackages.forEach { pkg ->
                val info = AppInfo()
                pkg.applicationInfo.name = getAppLabel(context, pkg.packageName)
                info.name = pkg.applicationInfo.name
                info.packageName = pkg.packageName
                info.applicationInfo = pkg.applicationInfo
                recentApps.add(info)
            }
        } catch (e: Throwable) {
        }
        return recentApps
    }

    /**
     * 加载使用信息数据
     */
    private fun loadUseData(context: Context): UseDataCollector.UseDataInfo {
        // 收集使用数据
        return UseDataCollector.collectUseData(context)
    }

    /**
     * 开始上报
     */
    fun startReport(context: Context, isTest: Boolean) {
        // This try covers only starting the coroutine; exceptions thrown inside the launched block
        // are not caught here.
        try {
            MainScope().launch(Dispatchers.IO) {
                // Scans only when there is no cached result or the day of month differs from the
                // last scan. Otherwise the earlier appCache and useDataInfo are reused and only
                // the push runs. Because only the day of month is compared, the same date in
                // another month also counts as already scanned.
                if (appCache == null || showedDate != Calendar.getInstance()[Calendar.DAY_OF_MONTH]) {
                    // 当天首次打开
                    showedDate = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                    // 记录扫描开始时间
                    val startTime = SystemClock.elapsedRealtime()
                    // 开始扫描App缓存
                    statsSource = StatsSourceFactory.create()
                    // async inside launch starts immediately by default, so the start calls below
                    // add nothing, and both jobs run concurrently on the IO dispatcher.
                    var appCacheAsync = async {
                        collectCache(context)
                    }
                    //  扫描app使用时长
                    val useDataAsync = async {
                        if (CleanPermissionHelper.hasStoragePermission()) {
                            loadUseData(context)
                        } else {
                            // Without storage permission the sizes come from
                            // statsSource.totalSize(): apps get 40–50% of it, and media and files
                            // get 10–20% each. For example, a total of 100 GB gives apps between
                            // 40 and 50 GB.
                            val useDataInfo = UseDataCollector.UseDataInfo()
                            useDataInfo.appsBytes =
                                (statsSource.totalSize() * (Math.random() * 0.1 + 0.4)).toLong()
                            useDataInfo.mediaBytes =
                                (statsSource.totalSize() * (Math.random() * 0.1 + 0.1)).toLong()
                            useDataInfo.filesBytes =
                                (statsSource.totalSize() * (Math.random() * 0.1 + 0.1)).toLong()
                            useDataInfo
                        }
                    }
                    appCacheAsync.start()
                    useDataAsync.start()
                    // Awaiting one job after the other still lets both run in parallel, and both
                    // fields are set before any totals are read.
                    appCache = appCacheAsync.await()
                    useDataInfo = useDataAsync.await()
                    val totalUseData: Long = getTotalUseData()
                    val systemCacheSize = statsSource.freeSize() - statsSource.usedSize()
                    recordElapsed(systemCacheSize - totalUseData)
                    val scanMessage = "FileScanManager \u6574\u4f53\u626b\u63cf\u7ed3\u675f \u4e00\u5171\u8017\u65f6" +
                            (SystemClock.elapsedRealtime() - startTime) + "\u6beb\u79d2"
                }
                // The push happens on the main thread whether or not a scan ran. Test mode pushes
                // at once with the flag; otherwise pushDailyReport is queued through
                // BasePush.enqueuePush with 1204.
                withContext(Dispatchers.Main) {
                    if (isTest) {
                        DailyPush.pushDailyReport(isTest)
                    } else {
                        BasePush.enqueuePush(1204) {
                            DailyPush.pushDailyReport()
                        }
                    }
                }

            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Holds bitmaps for the report; releaseResources recycles and empties this list.
     */
    val bitmaps: ArrayList<Bitmap> = ArrayList()

    /**
     * A fresh instance replaces this one at the start of each scan.
     */
    var statsSource = StatsSourceFactory.create()

    /**
     * Stores the day of month of the last scan start; 0 means no scan yet in this process.
     */
    var showedDate = 0

    fun recordElapsed(elapsed: Long) {
    }

    /**
     * Returns an empty string for a null or empty package. A missing package throws
     * NameNotFoundException, which the callers in this object catch.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppLabel(context: Context, pkg: String?): String {
        if (pkg.isNullOrEmpty()) {
            return ""
        }
        val pm = context.packageManager
        return pm?.getApplicationLabel(pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)).toString()
    }

    /**
     * Keeps usage entries whose package passes ListUtils.isValidPackage and sorts them newest
     * first with LastUsedComparator.
     */
    private fun getRecentApps(context: Context?): List<AppInfoAccelerate> {
        val recentApps = getUsageStatsMap(context, Handler(Looper.getMainLooper())).values.filter { stats ->
            val packageName = stats.packageName
            packageName != null && ListUtils.isValidPackage(packageName)
        }

        val debugMessage = "getUsageStatses  allApps : " + recentApps.size
        return recentApps.sortedWith(LastUsedComparator())
    }

    /**
     * Returns one AppInfoAccelerate per package that spent more than MIN_FOREGROUND_TIME in the
     * foreground and was last used within 24 hours. A null context falls back to the application
     * context.
     */
    fun getUsageStatsMap(context: Context?, handler: Handler?): Map<String, AppInfoAccelerate> {
        var context = context
        if (context == null) {
            context = AppContextHolder.get().application
        }
        val usageStatsList: List<UsageStats>
        val packageStats: MutableMap<String, AppInfoAccelerate> = HashMap()
        val gapTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24)
        usageStatsList = (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
            .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, gapTime, System.currentTimeMillis()) as List<UsageStats>
        // A failure while iterating returns the entries gathered so far.
        try {
            // Each kept package posts a what=1 message carrying its name to the handler, spaced
            // 100 ms apart: 100, 200, 300 ms and so on.
            var delayTime = 100L
            for (usageStats in usageStatsList) {
                val packageName: String? = usageStats.packageName
                val foregroundMillis = usageStats.totalTimeInForeground
                if (usageStats.totalTimeInForeground > Constants.MIN_FOREGROUND_TIME &&
                    usageStats.lastTimeUsed > gapTime
                ) {
                    if (packageName != null) {
                        if (handler != null) {
                            val filterMessage = Message()
                            filterMessage.what = 1
                            val bundle = Bundle()
                            bundle.putString("package", packageName)
                            filterMessage.data = bundle
                            handler.sendMessageDelayed(filterMessage, delayTime)
                        }
                        delayTime += 100L
                        val info = AppInfoAccelerate().apply {
                            this.packageName = packageName
                            totalTime = foregroundMillis
                            lastTimeUsed = usageStats.lastTimeUsed
                        }
                        // If the list holds a package more than once, the later entry replaces the
                        // earlier one in the map.
                        packageStats[packageName] = info
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return packageStats
    }

    /**
     * 是否显示日报
     */
    fun shouldShowReport(forceShowReport: Boolean): Boolean {
        // Decides whether the report is due and, if so, starts it and returns true; any exception
        // yields false.
        try {
            val context = AppContextHolder.get().application
            val calendar = Calendar.getInstance()
            val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
            var isShowTime = false
            // During hour 17 the report waits for a per-device minute between 1 and 50, stored in
            // DAILY_REPORT_MINUTE and chosen randomly on first use. From 18 to 22 it is always
            // time, and at other hours never. For example, with 23 stored, 17:10 gives false and
            // 17:30 gives true.
            isShowTime = if (17 == hourOfDay) {
                val minutesNow = calendar[Calendar.MINUTE]
                val shouldReportTime =
                    PrefsHelper.getInstance().getInt("DAILY_REPORT_MINUTE", 0)
                if (shouldReportTime != 0) {
                    minutesNow >= shouldReportTime
                } else {
                    val mand = (1..50).random()
                    PrefsHelper.getInstance().putInt("DAILY_REPORT_MINUTE", mand)
                    minutesNow >= mand
                }
            } else {
                17 <= hourOfDay && hourOfDay < 23
            }
            var hasShownToday = false
            // This compares FUNCTION_USE_REPORT_TODAY_SHOWEDDATE with today's day of month; this
            // method only reads that key and never writes it.
            hasShownToday = if (forceShowReport) {
                false
            } else {
                val showedDay = PrefsHelper.getInstance()
                    .getInt("FUNCTION_USE_REPORT_TODAY_SHOWEDDATE", 0)
                val currentDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                showedDay == currentDay
            }
            // Forcing skips the time, shown-today and enable checks and runs startReport in test
            // mode.
            if (forceShowReport) {
                startReport(context, forceShowReport)
                return true
            }
            // The normal path needs all three conditions: the right time, not yet shown today, and
            // the report enabled.
            if (isShowTime && !hasShownToday && isCleanReportEnabled()) {
                startReport(context, forceShowReport)
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

}
