/*
 * Follows a tapped push through NotifyRouterActivity, then SplashActivity, then MainActivity, to
 * the screen for the push's type. tapped posts a notification, runs the router with the tap
 * intent, and checks that the notification is cancelled and the router finishes with a splash
 * intent carrying the expected INTENT_PARAM_MODE. It then runs the splash and returns the intent
 * the splash started. opens feeds that intent to MainActivity and drains the activities it starts
 * until the wanted screen appears. Each test starts signed out and online with a fixed device id,
 * and tabs and MainActivity are torn down afterwards because tabs live in the shared
 * TabManagerFacade.
 */
package com.fast.tools.browser.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.browser.misc.tabs.TabManagerFacade
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.SplashActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.novel.NovelTabFragment
import com.fast.tools.browser.ui.news.NewsDetailActivity
import com.fast.tools.browser.ui.novel.NovelChapterActivity
import com.fast.tools.browser.weather.WeatherDetailActivity
import com.fast.tools.filelib.process.ProcessActivity
import device.info.DuidProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths

/** A tap on a push: NotifyRouterActivity -> SplashActivity with the push's mode -> MainActivity -> the mode's screen. */
@RunWith(RobolectricTestRunner::class)
class NotifyRouterTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // If another test class already set the property, its server is reused rather than
            // starting a second one.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    /**
     * Robolectric makes a new application for each test, so the getter reads it again on every use
     * instead of holding an old one.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val nm get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun device() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        DuidProvider.duid = "a1b2c3d4e5f6rout"
        // Removing the stored auth and clearing needReauth makes every test start without a saved
        // session.
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // The INTERNET capability makes the active network count as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    @After
    fun close() {
        TabManagerFacade.getNewManager().closeAllTabs()
        // main is null when a test never built MainActivity, and then nothing is torn down.
        main?.pause()?.stop()?.destroy()
    }

    private fun waitFor(check: () -> Boolean): Boolean {
        // Allows 10 s of wall-clock time; each round runs pending main-looper work, then sleeps 20
        // ms for background threads. The final check means a success that arrives on the last
        // round still counts.
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return check()
    }

    /** The push [id] is shown; a tap sends [tap]. Returns the intent SplashActivity got, once it handed on to MainActivity. */
    private fun tapped(id: Int, tap: Intent, mode: Int): Intent {
        // The notification is posted first so the test can show that the router cancels it by the
        // same id.
        nm.notify(id, Notification.Builder(context, "global_channel").setSmallIcon(R.drawable.ic_notice).build())
        val router = Robolectric.buildActivity(NotifyRouterActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(nm).getNotification(id))
        assertTrue(router.isFinishing)
        val toSplash = shadowOf(router).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component!!.className)
        // The default of 0 means a missing extra fails against any nonzero expected mode.
        assertEquals(mode, toSplash.getIntExtra("INTENT_PARAM_MODE", 0))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The splash's open ad, when it shows one: closing it hands on.
        val close = ArrayList<View>()
        // Looks for a view whose content description is "close ad"; with no ad on screen the list
        // stays empty and nothing is clicked.
        splash.window.decorView.findViewsWithText(close, "close ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        close.firstOrNull()?.performClick()
        return shadowOf(splash).nextStartedActivity
    }

    /** MainActivity started as the splash hands on; true once it (or a page of it) opened [screen]. */
    private fun opens(toMain: Intent, screen: Class<*>, check: (Intent) -> Boolean = { true }): Boolean {
        main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        var opened = false
        waitFor {
            // generateSequence stops at the first null, so each round pops every intent started
            // since the last round. opened stays true once set, because popped intents cannot be
            // seen again.
            opened = opened || generateSequence { shadowOf(main!!.get()).nextStartedActivity }
                .any { it.component?.className == screen.name && check(it) }
            opened
        }
        return opened
    }

    @Test
    fun newsTapOpensTheArticle() {
        val tap = Intent(context, NotifyRouterActivity::class.java)
        // The tap must end in NewsDetailActivity carrying news_id 42 from the NewsInfo written
        // into the intent.
        NewsPush.putNotifyExtras(NewsInfo().apply { news_id = 42L }, tap)
        val toMain = tapped(1003, tap, 7)
        assertTrue(opens(toMain, NewsDetailActivity::class.java) { it.getLongExtra("news_id", 0L) == 42L })
    }

    @Test
    fun aTappedPushLetsTheNextPushShow() {
        // A push is marked as showing before the tap. The push enqueued after the tap must still
        // be shown within the wait.
        BasePush.setPushing(true)
        val tap = Intent(context, NotifyRouterActivity::class.java)
            .putExtra("KEY_NOTIFY_ID", 1002).putExtra("KEY_NOTIFY_TYPE", 1202)
        tapped(1002, tap, 8)
        var shown = false
        // The callback records that it ran and returns true.
        BasePush.enqueuePush(1202) { shown = true; true }
        assertTrue(waitFor { shown })
    }

    @Test
    fun novelTapOpensTheBookInANovelTabShownAgain() {
        // Blocks on an IO-dispatcher call to fetch a book; each !! fails the test if that part of
        // the answer is missing.
        val book = runBlocking(Dispatchers.IO) { DataManager.getRecommendBook() }!!.data!!.book_info!!
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The novel tab is opened once and the browser tab selected after it, so the push must
        // bring the novel tab back.
        TabManagerFacade.switchToTab(NovelTabFragment::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        TabManagerFacade.switchToTab(BrowserTabFragment::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val tap = Intent(context, NotifyRouterActivity::class.java)
        NovelPush.putNotifyExtras(book, tap)
        // newIntent hands the splash's intent to the MainActivity already running, unlike opens,
        // which builds a new one.
        main!!.newIntent(tapped(1001, tap, 1))
        var opened = false
        waitFor {
            opened = opened || generateSequence { shadowOf(main!!.get()).nextStartedActivity }
                .any { it.component?.className == NovelChapterActivity::class.java.name }
            opened
        }
        assertTrue(opened)
    }

    @Test
    fun weatherTapOpensTheWeatherScreen() {
        val tap = Intent(context, NotifyRouterActivity::class.java)
            .putExtra("KEY_NOTIFY_ID", 1004).putExtra("KEY_NOTIFY_TYPE", 1206).putExtra("KEY_NOTIFY_OTHER", WeatherPush.ALERT)
        assertTrue(opens(tapped(1004, tap, 2), WeatherDetailActivity::class.java))
    }

    @Test
    fun novelTapOpensTheBook() {
        val book = runBlocking(Dispatchers.IO) { DataManager.getRecommendBook() }!!.data!!.book_info!!
        val tap = Intent(context, NotifyRouterActivity::class.java)
        NovelPush.putNotifyExtras(book, tap)
        assertTrue(opens(tapped(1001, tap, 1), NovelChapterActivity::class.java))
    }

    @Test
    fun boostTapOpensTheBoostScreen() {
        val tap = Intent(context, NotifyRouterActivity::class.java)
            .putExtra("KEY_NOTIFY_ID", 1002).putExtra("KEY_NOTIFY_TYPE", 1208)
        // The boost push must lead to ProcessActivity.
        assertTrue(opens(tapped(1002, tap, 9), ProcessActivity::class.java))
    }
}
