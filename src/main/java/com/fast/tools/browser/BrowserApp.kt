/*
 * Runs app-wide setup each time a process starts, in an order that matters. The context holder and
 * the WebView data directory are set up in every process, and everything else only in the main
 * process. Storage comes before the launch counter and the analytics that read it, and the
 * foreground counter is reset before its lifecycle callbacks are registered. The companion object
 * holds process-wide values: the instance, the last background time kept in AppForeground, battery
 * and CPU readings set from elsewhere, and the launch and day counters read from KvStore.
 */
package com.fast.tools.browser

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.browser.cleanup.ActivityStackCleaner
import app.browser.cleanup.WebViewProcessInitializer
import app.core.ActivityStack
import app.core.AppContextHolder
import app.event.EventReporter
import app.event.track.InstallEvent
import app.event.track.InteractLaunchEvent
import app.event.track.LaunchEvent
import app.event.track.SessionEvent
import app.event.track.UpdateVersionEvent
import app.locale.LocaleUtils
import app.sdk.stats.core.event.EventManager
import app.util.ConfigStore
import app.core.util.PrefsHelper
import com.appsflyer.AppsFlyerLib
import com.fast.tools.browser.utils.DeepLinkUtil
import com.fast.tools.base.AppForeground
import com.fast.tools.browser.push.HomeWatcherReceiver
import com.fast.tools.browser.push.PushManage
import com.fast.tools.browser.receiver.NetWorkStateReceiver
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig
import device.info.AppInfo2
import device.info.DuidProvider
import device.info.KvStore
import sdk.core.AdSdkManager
import java.util.Calendar

/**
 * The Application. It starts what nothing else starts: the app-context holder, the WebView data
 * directory, storage, the locale, the device id, analytics, the activity stack and the
 * foreground/background tracking (sessions, the hot-start splash rule), and the ad SDK.
 */
class BrowserApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first so anything started below can reach the instance; because mInstance is
        // lateinit, reading it before this line throws.
        mInstance = this
        AppContextHolder.init(this)
        // Must run before any WebView is used in this process.
        WebViewProcessInitializer.initWebViewDataDirectory(this)
        // Other processes of the app stop here, after the WebView setup that every process needs,
        // and skip storage, analytics and ads.
        if (packageName != AppInfo2.getProcessName(this)) {
            return
        }
        // KvStore must be ready before countLaunch and initAnalytics, which both read and write
        // it.
        KvStore.init(this)
        ConfigStore.init(this)
        // The system locale first (the first start saves the language from it), then the saved
        // language on the app's resources; each activity wraps its own context (BaseActivity).
        LocaleUtils.init(this)
        LocaleUtils.updateResources(this)
        // Counted before analytics, so getLaunchCount and startDay already include this start.
        countLaunch()
        // Backend requests and events carry this id (KtHttpHeaderInterceptor).
        DuidProvider.requestDuidInfo(this, null)
        initAnalytics()
        // The install's deep link from the attribution SDK: MainActivity analyses and offers it.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            result.deepLink?.clickEvent?.optString("link")?.takeIf { it.isNotEmpty() }
                ?.let { PrefsHelper.getInstance().putString(DeepLinkUtil.KEY_DEEP_LINK, it) }
        }
        ActivityStack.init(this)
        // Clears the started-activity count before the callbacks that change it are registered.
        AppForeground.reset()
        registerActivityLifecycleCallbacks(ForegroundCallbacks())
        initAdSdk()
        NetWorkStateReceiver.register(this)
        HomeWatcherReceiver.register(this)
        PushManage.fetchFcmToken()
    }

    /**
     * Sets up the event pipeline, then queues the install and launch events and at most one
     * version-change event per start.
     */
    private fun initAnalytics() {
        EventManager.getInstance().init(this, packageName, "official")
        EventReporter.getInstance().init(this)
        // Sent until one succeeds; uploads wait for it.
        EventManager.getInstance().enqueue(InstallEvent())
        EventManager.getInstance().enqueue(LaunchEvent.createEvent(this))
        val versionCode = AppInfo2.getVersionCode(this)
        // 0 means no version has been recorded yet. On a first install with code 13, 13 is stored
        // and no update event is sent. A later start with 14 stores 14 and queues
        // UpdateVersionEvent, and a start with the same code does nothing.
        val lastVersion = KvStore.getInt("event_version_code", 0)
        if (versionCode != lastVersion) {
            KvStore.putInt("event_version_code", versionCode)
            if (lastVersion != 0) EventManager.getInstance().enqueue(UpdateVersionEvent())
        }
    }

    /**
     * Reads the bundled ad_config.json asset in full as the local config, then starts the SDK and
     * reports the app start to it.
     */
    private fun initAdSdk() {
        val adConfig = OptAdSdkConfig.Builder()
            .appKey("browser").channel("official")
            .localConfig(assets.open("ad_config.json").bufferedReader().use { it.readText() })
            .build()
        AdSdkManager.getInstance().init(this, adConfig)
        AdSdkManager.getInstance().onAppStart(this)
    }

    /**
     * Adds one to the launch count and records today's day of month, 1 to 31, as the start day.
     * The install day is written only while it is still 0, so only the first start sets it. A
     * first start on the 15th gives count 1, install day 15 and start day 15.
     */
    private fun countLaunch() {
        KvStore.putInt(KEY_LAUNCH_COUNT, KvStore.getInt(KEY_LAUNCH_COUNT, 0) + 1)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (KvStore.getInt(KEY_INSTALL_DAY, 0) == 0) {
            KvStore.putInt(KEY_INSTALL_DAY, today)
        }
        KvStore.putInt(KEY_START_DAY, today)
    }

    /** Day of month of the latest start of the app (0 before the first). */
    fun startDay(): Int = KvStore.getInt(KEY_START_DAY, 0)

    /** Counts started activities: 0 -> 1 is a return to the foreground, 1 -> 0 a move to the background. */
    private class ForegroundCallbacks : ActivityLifecycleCallbacks {
        // True only when an activity starts while no other is started, so one return to the
        // foreground gives one session start and one launch event, however many activities follow.
        override fun onActivityStarted(activity: Activity) {
            if (AppForeground.onActivityStarted()) {
                val app = activity.application
                SessionEvent.onSessionStart(app)
                EventManager.getInstance().enqueue(InteractLaunchEvent.createEvent(app))
                // Back in the foreground: the splash rule for a long stay in the background.
                ActivityStackCleaner.finishIfSplashExpired()
            }
        }

        // True only when the last started activity stops, which ends the session.
        override fun onActivityStopped(activity: Activity) {
            if (AppForeground.onActivityStopped()) {
                SessionEvent.onSessionStop(activity.application)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private const val KEY_LAUNCH_COUNT = "app_launch_count"
        private const val KEY_INSTALL_DAY = "app_install_day"
        private const val KEY_START_DAY = "app_start_day"
        private const val KEY_PUSH_CLEAN_DAY = "push_clean_day"

        lateinit var mInstance: BrowserApp

        /** SystemClock.elapsedRealtime() when the app last went to the background. */
        var lastBackgroundTime: Long
            get() = AppForeground.lastBackgroundTime
            set(value) {
                AppForeground.lastBackgroundTime = value
            }

        /** Latest CPU temperature, battery level and battery percent (BatteryReceiver). */
        var cpuTemperature: Int = 0
            private set
        var batteryLevel: Int = 0
            private set
        var batteryPercent: Int = 0
            private set

        /**
         * These update functions are the only writers of the three readings, whose setters are
         * private; each reading stays 0 until its first update.
         */
        fun updateCpuTemperature(temperature: Int) {
            cpuTemperature = temperature
        }

        fun updateBatteryLevel(level: Int) {
            batteryLevel = level
        }

        fun updateBatteryPercent(percent: Int) {
            batteryPercent = percent
        }

        /** How many times the app has started. */
        fun getLaunchCount(): Int = KvStore.getInt(KEY_LAUNCH_COUNT, 0)

        /** Day of month of the latest start of the app (0 before the first). */
        fun startDay(): Int = KvStore.getInt(KEY_START_DAY, 0)

        /** Day of month the clean push was last shown (0: never). */
        fun getPushCleanDay(): Int = KvStore.getInt(KEY_PUSH_CLEAN_DAY, 0)

        /** Day of month of the app's first start. */
        fun installDay(): Int = KvStore.getInt(KEY_INSTALL_DAY, 0)
    }
}
