/*
 * A debug screen whose buttons each show one kind of push notification on demand, and each passes
 * true as the last argument to its push helper. The first button only flips isDelay and rewrites
 * its own label. Every other button launches a new coroutine from AppScopes.appScope() that checks
 * isDelay when it starts, optionally waits 3 seconds, and then calls one helper. The title bar
 * styling and the layout come from the com.fast.safe.hyper.browser R class rather than this
 * module's R.
 */
package com.fast.tools.browser.push

import android.os.Bundle
import android.widget.TextView
import com.fast.tools.base.coustom.view.PTitleBarView
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R
import com.fast.tools.browser.push.helper.UseReportHelper
import app.core.AppContextHolder
import app.ui.util.setOnSafeClickListener as setOnSingleClickListener
import app.common.core.async.scope.AppScopes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class PushTestActivity : BaseActivity() {
    // When set, every test notification waits 3 seconds before it is shown
    private var isDelay = false

    /**
     * Each handler reads isDelay inside its coroutine, not when the listener is attached, so a
     * toggle affects any tap whose coroutine has not yet started its check.
     */
    override fun initListener() {
        // Sets the label once before any tap so it shows the initial false value; the toggle
        // handler rewrites it the same way after each flip.
        findViewById<TextView>(R.id.tv_noti_0).text = "是否延迟3秒弹:$isDelay"
        findViewById<TextView>(R.id.tv_noti_0).setOnSingleClickListener {
            isDelay = !isDelay
            findViewById<TextView>(R.id.tv_noti_0).text = "是否延迟3秒弹:$isDelay"
        }
        findViewById<TextView>(R.id.tv_noti_1).setOnSingleClickListener {
            // Each tap starts its own coroutine, so several quick taps can queue several
            // notifications, each with its own wait.
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                NovelPush.showNovelPush(-1, true)
                if (isDelay) {
                    delay(3000L)
                }
            }
        }
        findViewById<TextView>(R.id.tv_noti_2).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                WeatherPush.showNotification(-1, true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_3).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                WeatherPush.showNotification(-2, true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_4).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                // This passes the current 24-hour clock hour in the default time zone, e.g. 14 at
                // 2:30 pm, instead of the fixed -1 or -2 used by the other weather buttons.
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // Unlike the -1 and -2 buttons, the result here depends on when the button is
                // pressed, so repeated tests at different times can differ.
                WeatherPush.showNotification(hour, true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_5).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                NewsPush.showNews(-1, true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_6).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                CleanPush.showCleanPush(true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_7).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }

                // The package name is hard-coded, so testing the install notification for another
                // package means changing this literal.
                InstallPush.installNotification("com.fast.safe.turbo.browser", true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_8).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                UninstallPush.showUninstallNotification(true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_9).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                // Uses the holder's application context rather than this activity as the context
                // for the report.
                val application = AppContextHolder.getInstance().context
                UseReportHelper.startReport(application, true)
            }
        }
        findViewById<TextView>(R.id.tv_noti_10).setOnSingleClickListener {
            AppScopes.appScope().launch {
                if (isDelay) {
                    delay(3000L)
                }
                BoostPush.pushBoost(true)
            }
        }
    }

    /**
     * The colors and the back-arrow drawable are looked up by id in the
     * com.fast.safe.hyper.browser R class.
     */
    override fun setupTitleBar(bundle: Bundle?) {
        setStatusBarColor(com.fast.safe.hyper.browser.R.color.az)
        titleBarView.setBackgroundColor(resources.getColor(com.fast.safe.hyper.browser.R.color.ay))
        val pTitleBarView: PTitleBarView? = titleBarView
        // The back drawable is set only when titleBarView is non-null; otherwise this step is
        // skipped.
        if (pTitleBarView != null) {
            pTitleBarView.setPageLeftBackDrawable(applicationContext, com.fast.safe.hyper.browser.R.drawable.a0s)
        }
    }

    /**
     * The layout must contain every tv_noti_0 to tv_noti_10 id, because initListener looks each
     * one up without a null check.
     */
    override fun getLayoutId(): Int {
        return com.fast.safe.hyper.browser.R.layout.a5
    }

    /**
     * Left empty because this screen loads no data; all wiring happens in initListener.
     */
    override fun initData() {
    }

    companion object
}
