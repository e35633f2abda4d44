/*
 * Turns a tap on a notification, touch entry or widget into a launch of SplashActivity.
 * handleIntent reads the type, ID and source extras, cancels the notification when an ID is
 * present, and records a click statistic. It then maps the type and source to a numeric mode and
 * posts routeRunnable on a main-thread handler. That runnable calls launchSplash, which starts the
 * splash screen with the collected fields and finishes this activity. initData creates the handler
 * before handleIntent runs; if the handler were null, the post would be skipped and nothing would
 * open.
 */
package com.fast.tools.browser.push

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.ui.SplashActivity
import app.browser.core.stats.StatsTracker
class NotifyRouterActivity : BaseActivity() {
    /**
     * Routing code sent to SplashActivity as INTENT_PARAM_MODE. It stays 0 when the type matches
     * no branch.
     */
    var mode = 0

    /**
     * Long payload read only for types 1001, 1205, 1003 and 1207. launchSplash forwards it only
     * when it is non-zero.
     */
    var notifyOther = 0L

    /**
     * Source of the tap, from KEY_NOTIFY_FROM with default 0. For several types it chooses both
     * the mode variant and the statistics event name.
     */
    var notifyFrom = 0

    /**
     * Forwarded as OTHER_DATA only while it is non-null.
     */
    var otherData: String? = null

    var handler: Handler? = null

    private var routeRunnable: Runnable? = null

    init {
        // The runnable is built during construction, so it already exists when handleIntent posts
        // it with a non-null assertion. Passing this hands launchSplash the same activity whose
        // fields handleIntent filled.
        routeRunnable = Runnable { launchSplash(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.w
    }

    override fun initData() {
        // Posting to the main looper runs launchSplash after the current lifecycle callback
        // returns, not inside it.
        handler = Handler(Looper.getMainLooper())
        handleIntent()
    }

    fun handleIntent() {
        val intent = getIntent()
        // Missing extras fall back to safe values: type 0 matches no branch, and ID -1 skips
        // cancelling.
        val type = intent.getIntExtra("KEY_NOTIFY_TYPE", 0)
        val notificationId = intent.getIntExtra("KEY_NOTIFY_ID", -1)
        val from = intent.getIntExtra("KEY_NOTIFY_FROM", 0)
        if (notificationId > 0) {
            NotificationManagerCompat.from(this).cancel(notificationId)
            // Only pushes carry an ID; the tapped push is gone, so the next push may show.
            BasePush.setPushing(false)
        }
        notifyFrom = from
        // Tracking runs after notifyFrom is assigned, because trackNotifyClick reads it for
        // several types.
        trackNotifyClick(type)
        when (type) {
            // Example: type 1202 from source 2 gives mode 12, while source 0 or any unknown source
            // gives 8.
            1002, 1201, 1202, 1203, 1204 -> mode =
                if (notifyFrom == 1) 10 else if (notifyFrom == 2) 12 else if (notifyFrom == 3) 14 else 8

            1001, 1205 -> {
                mode = 1
                notifyOther = intent.getLongExtra("KEY_NOTIFY_OTHER", 0L)
            }

            1100 -> mode = 4
            1101 -> mode = 5
            1102 -> mode = 3
            1103 -> mode = 6
            // Only sources 1, 2 and 3 set a mode here. Any other source leaves mode at 0.
            1104 -> if (notifyFrom == 1) mode = 11 else if (notifyFrom == 2) mode =
                13 else if (notifyFrom == 3) mode = 15
            1206 -> mode = 2
            1003, 1207 -> {
                mode = 7
                notifyOther = intent.getLongExtra("KEY_NOTIFY_OTHER", 0L)
            }
            1208 -> mode = 9
        }
        // The non-null assertion relies on the init block having set routeRunnable.
        handler?.post(routeRunnable!!)
    }

    override fun initView(bundle: Bundle?) {
        setStatusBarColor(R.color.wn)
        applyStatusBar()
    }

    /**
     * Mode and source are always sent, and the other values only when present. finish removes the
     * router so it does not stay behind the splash screen.
     */
    private fun launchSplash(activity: NotifyRouterActivity) {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.putExtra("INTENT_PARAM_MODE", activity.mode)
        // Zero means "no payload", so a real payload of 0 is not forwarded.
        if (activity.notifyOther != 0L) {
            intent.putExtra("EXTRA_NOTIFICATION_TYPE", activity.notifyOther)
        }
        if (activity.otherData != null) {
            intent.putExtra("OTHER_DATA", activity.otherData)
        }
        intent.putExtra("INTENT_PARAM_FROM", activity.notifyFrom)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Each handled type sends one StatsTracker event, and many also send a CoreEvents call. For
     * the feature types, the event name follows the source: 1 gives On_push_per_click, 2 gives
     * Touch_Click and 3 gives widget_function_click. Types not listed record nothing.
     */
    private fun trackNotifyClick(type: Int) {

        when (type) {
            1201 -> {
                StatsTracker.track("On_push_click", "cleanhome")
                CoreEvents.logPushClick("cleanhome")
            }

            1202 -> {
                StatsTracker.track("On_push_click", "install")
                CoreEvents.logPushClick("install")
            }

            1203 -> {
                StatsTracker.track("On_push_click", "uninstall")
                CoreEvents.logPushClick("uninstall")
            }

            1204 -> {
                StatsTracker.track("On_push_click", "dailyreport")
                CoreEvents.logPushClick("dailyreport")
            }

            1205 -> {
                StatsTracker.track("On_push_click", "libri")
                CoreEvents.logPushClick("libri")
            }

            1206 -> {
                // A weather subtype of 0, 1 or 2 picks the event. Any other value records nothing.
                val weatherType = getIntent().getIntExtra("KEY_NOTIFY_OTHER", 0)
                if (weatherType == 0) {
                    StatsTracker.track("On_push_click", "todayweather")
                    CoreEvents.logPushClick("todayweather")
                } else if (weatherType == 1) {
                    StatsTracker.track("On_push_click", "tomorrowweather")
                    CoreEvents.logPushClick("tomorrowweather")
                } else if (weatherType == 2) {
                    StatsTracker.track("On_push_click", "warnweather")
                    CoreEvents.logPushClick("warnweather")
                }
            }

            1208 -> {
                StatsTracker.track("On_push_click", "boostunlock")
                CoreEvents.logPushClick("boostunlock")
            }

            1207 -> {
                StatsTracker.track("On_push_click", "news")
                CoreEvents.logPushClick("news")
            }

            // Only the widget source (3) records a click for 1003.
            1003 -> if (notifyFrom == 3) {
                StatsTracker.track("widget_function_click", "news")
            }

            // For 1102, any source other than 1 and 2, including 0, logs the On_push_click name
            // but still calls logPerClick.
            1102 -> when (notifyFrom) {
                1 -> {
                    StatsTracker.track("On_push_per_click", "download")
                    CoreEvents.logPerClick("download")
                }

                2 -> StatsTracker.track("Touch_Click", "download")

                else -> {
                    StatsTracker.track("On_push_click", "download")
                    CoreEvents.logPerClick("download")
                }
            }

            // Sources other than 1 and 2 record nothing for this type.
            1100 -> when (notifyFrom) {

                1 -> {
                    StatsTracker.track("On_push_per_click", "scan")
                    CoreEvents.logPerClick("scan")
                }

                2 -> StatsTracker.track("Touch_Click", "scan")

            }

            1101 -> when (notifyFrom) {
                1 -> {
                    StatsTracker.track("On_push_per_click", "search")
                    CoreEvents.logPerClick("search")
                }

                2 -> StatsTracker.track("Touch_Click", "search")
            }

            1103 -> when (notifyFrom) {
                1 -> {
                    StatsTracker.track("On_push_per_click", "incognito")
                    CoreEvents.logPerClick("incognito")
                }

                2 -> StatsTracker.track("Touch_Click", "incognito")

            }

            1104 -> when (notifyFrom) {
                1 -> {
                    StatsTracker.track("On_push_per_click", "process")
                    CoreEvents.logPerClick("process")
                }

                3 -> StatsTracker.track("widget_function_click", "process")

                2 -> StatsTracker.track("Touch_Click", "process")
            }

            1002 -> when (this.notifyFrom) {
                1 -> {
                    StatsTracker.track("On_push_per_click", "clean")
                    CoreEvents.logPerClick("clean")
                }

                3 -> StatsTracker.track("widget_function_click", "clean")

                2 -> StatsTracker.track("Touch_Click", "clean")
            }

            1001 ->  if (notifyFrom == 3) {
                StatsTracker.track("widget_function_click", "libri")
            }

        }
    }

    /**
     * The router has no views to listen to; it only forwards and finishes.
     */
    override fun initListener() {}

}
