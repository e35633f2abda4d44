/*
 * Robolectric tests that drive each push through the same entry point the app uses (a home-key
 * broadcast, an alarm, the screen-on receiver, a direct suspending call, a test screen's button)
 * and check the result. For each push they check the posted notification's channel, its visible
 * texts, the extras its tap intent carries, and when it is held back. The class-level setup starts
 * a stub HTTP server serving files from stubs/server/data, so pushes that fetch news, books,
 * config or weather read fixed data. Before each test, shared singletons are reset: auth, network
 * capability, the pushing flag and the screen state. Posting hops from IO to the main thread, so
 * every check first pumps the main looper through waitFor or call.
 */
package com.fast.tools.browser.push

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.receiver.ScreenOnReceiver
import device.info.DuidProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** Each push as the app triggers it: posted with its texts on its channel when due, held back when not. */
@RunWith(RobolectricTestRunner::class)
class PushesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A server address already set as a system property is kept. Otherwise the stub server
            // is started once for the whole class, and its base URL becomes the API address.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    /**
     * These are getters rather than stored values, so each read goes through the application
     * Robolectric creates for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val nm get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val prefs get() = PrefsHelper.getInstance()
    /**
     * Captured when the instance is built, before any atHour call. JUnit builds one instance per
     * test, so this holds the zone in force at that test's start.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun device() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // A fixed device id, so requests to the stub server carry the same id every run.
        DuidProvider.duid = "a1b2c3d4e5f6push"
        // Any saved auth bean from an earlier test is dropped, so requests start from the same
        // signed-out state.
        prefs.remove("auth_bean_key")
        AuthHelper.needReauth = false
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability, so connectivity checks see the
        // device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // The shared pushing flag is cleared. While it is set the next push is held back, as
        // swipeAway shows.
        BasePush.setPushing(false)
        // Pushes are held back while the screen is off (see the uninstall case), so every test
        // starts with it on.
        ScreenOnReceiver.screenOn = true
    }

    /**
     * The default time zone is JVM-wide and atHour changes it, so it is put back after each test.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Runs the main looper until [check] holds (posting hops IO -> main), or 10 s pass. */
    private fun waitFor(check: () -> Boolean): Boolean {
        // Ten-second deadline from now. The loop stops early once check holds.
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            // idle runs every task already queued on the main looper. The short sleep then gives
            // IO threads time to queue more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checked once more so that a condition met on the last pass still counts as success.
        return check()
    }

    /** A suspending push call as a caller's coroutine runs it, the main looper turning meanwhile. */
    private fun <T> call(block: suspend () -> T): T {
        // Unconfined starts block on this thread and resumes it on whichever thread resumes it, so
        // the main looper must keep turning in waitFor until the job completes.
        val job = GlobalScope.async(Dispatchers.Unconfined) { block() }
        assertTrue(waitFor { job.isCompleted })
        // The job is already complete here, so await returns at once with its value or rethrows
        // its exception.
        return runBlocking { job.await() }
    }

    /**
     * Null when nothing with this id was posted, or after it was cancelled.
     */
    private fun posted(id: Int): Notification? = shadowOf(nm).getNotification(id)

    /** Every text the notification's view shows. */
    private fun texts(views: RemoteViews): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // The RemoteViews are inflated into a throwaway FrameLayout parent to get real views.
        // TextViews are then collected depth-first, so callers test membership rather than order.
        walk(views.apply(context, FrameLayout(context)))
        return out
    }

    /** The intent a tap on the notification sends (to NotifyRouterActivity). */
    private fun tap(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /** Swiped away: gone, and its delete intent tells the app the next push may show. */
    private fun swipeAway(id: Int) {
        // Taken before cancel, because the shadow stops returning a cancelled notification.
        val n = posted(id)!!
        nm.cancel(id)
        n.deleteIntent.send()
        // Delivers the broadcast the delete intent sent, so the flag is cleared before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BasePush.isPushing())
    }

    /** Local time in the [hour]th hour of the day, by the default time zone the app's Calendar reads. */
    private fun atHour(hour: Int) {
        // Offset needed so the local hour equals hour. For hour 19 at 03 UTC, diff is 16.
        var diff = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Differences are folded into the real offset range of -12..+14. Example: 16 becomes -8,
        // and "GMT-08:00" makes 03 UTC read as 19 local. At 22 UTC, diff is -3 and stays as it is.
        if (diff > 14) diff -= 24
        if (diff < -12) diff += 24
        // %+03d always writes a sign and two digits, for example "GMT+05:00". Only the hour is
        // matched; minutes stay as they are.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", diff)))
    }

    private fun unlock() {
        val receiver = ScreenOnReceiver()
        // Screen on followed by user present, the pair a real unlock delivers.
        receiver.onReceive(context, Intent(Intent.ACTION_SCREEN_ON))
        receiver.onReceive(context, Intent(Intent.ACTION_USER_PRESENT))
        // Advances the main looper's clock by 1.1 s, so tasks the receiver posts with a delay
        // inside that window also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    @Test
    fun cleanPushWaitsADayAfterTheLastCleanAndComesWithTheAlarm() {
        // 2L shl 30 is 2,147,483,648 bytes, which the push shows as "2" and "GB" (asserted below).
        prefs.putLong("scan_result_size", 2L shl 30)
        prefs.putLong("LAST_PUSH_CLEAN_TIME", 0L)
        prefs.putLong("LAST_CLEAN_TRASH_CALL_TIME", System.currentTimeMillis() - 3600_000L)
        // The home key an hour after a clean: not due, an alarm is set for later instead.
        HomeWatcherReceiver().onReceive(context, Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertNull(posted(1002))
        // The alarm scheduled when the push was not yet due. The double-bang fails the test if no
        // alarm was set.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!

        // When the alarm fires the clean is a day old: the push shows the junk found.
        prefs.putLong("LAST_CLEAN_TRASH_CALL_TIME", System.currentTimeMillis() - 25 * 3600_000L)
        // The alarm's PendingIntent is sent directly instead of waiting for its time.
        alarm.operation!!.send()
        assertTrue(waitFor { posted(1002) != null })
        val n = posted(1002)!!
        assertEquals("global_channel", n.channelId)
        // The junk size appears split into a number and a unit, next to the string dv.
        assertTrue(texts(n.contentView).containsAll(listOf(context.getString(R.string.dv), "2", "GB")))
        assertEquals(1201, tap(n).getIntExtra("KEY_NOTIFY_TYPE", 0))
        assertTrue(prefs.getLong("LAST_PUSH_CLEAN_TIME", 0L) > 0L)
    }

    @Test
    fun eveningUnlockWithoutBoostBringsTheDailyReportThenTheWeatherEachOnceADay() {
        atHour(19)
        // Location permission plus a fresh last-known network location, so the weather push has a
        // place to ask the stub server about.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 51.51; longitude = -0.12; time = System.currentTimeMillis() })
        // Boosted an hour ago: no boost push.
        prefs.putLong("LAST_PROCESS_USE_TIME", System.currentTimeMillis() - 3600_000L)

        unlock()
        // The daily report arrives under id 1002 ahead of the weather.
        assertTrue(waitFor { posted(1002) != null })
        val report = posted(1002)!!
        assertEquals("global_channel", report.channelId)
        assertTrue(texts(report.contentView).contains(context.getString(R.string.u)))
        assertEquals(1204, tap(report).getIntExtra("KEY_NOTIFY_TYPE", 0))

        // The report was shown today: the next unlock brings the weather (the place has an alert).
        swipeAway(1002)
        unlock()
        assertTrue(waitFor { posted(1004) != null })
        val weather = posted(1004)!!
        assertEquals("global_channel", weather.channelId)
        assertTrue(texts(weather.contentView).contains("Yellow wind warning"))
        assertEquals(1206, tap(weather).getIntExtra("KEY_NOTIFY_TYPE", 0))
        // KEY_NOTIFY_OTHER carries the weather kind, here WeatherPush.ALERT.
        assertEquals(WeatherPush.ALERT, tap(weather).getIntExtra("KEY_NOTIFY_OTHER", -1))
        // The report already shown today is not posted again.
        assertNull(posted(1002))

        // Both shown today: nothing more.
        swipeAway(1004)
        unlock()
        // Nothing is expected this time, so a short fixed idle replaces waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(posted(1002))
        assertNull(posted(1004))
    }

    @Test
    fun dailyReportExpandsIntoItsShares() {
        // call returns the push's Boolean. True here goes together with a posted 1002.
        assertTrue(call { DailyPush.pushDailyReport(true) })
        // The expanded view, not contentView, holds the strings n6 and wp.
        val big = texts(posted(1002)!!.bigContentView)
        assertTrue(big.containsAll(listOf(context.getString(R.string.n6), context.getString(R.string.wp))))
    }

    @Test
    fun newsPushShowsARecommendedArticleOnceAnHour() {
        // Zeroed, so no earlier news-pool fetch time is on record.
        prefs.putLong("LAST_FETCH_NEWS_POOL", 0L)
        // Fetched straight from the stub server, so the test can match the article the push picks.
        val served = runBlocking(Dispatchers.IO) { DataManager.getNewsRecommend() }!!.data!!.list

        assertTrue(call { NewsPush.showNews(10) })
        val n = posted(1003)!!
        assertEquals("global_channel", n.channelId)
        assertEquals(1207, tap(n).getIntExtra("KEY_NOTIFY_TYPE", 0))
        // first throws when no served article has the tapped id. This also proves the tap carries
        // a served news_id.
        val article = served.first { it.news_id == tap(n).getLongExtra("KEY_NOTIFY_OTHER", 0L) }
        assertTrue(texts(n.contentView).contains(article.title!!))

        // A second call within the same hour shows nothing.
        assertFalse(call { NewsPush.showNews(10) })
    }

    @Test
    fun novelPushShowsTheRecommendedBookOncePerSlotADay() {
        // Today's novel push record is reset.
        prefs.putInt("TODAY_PUSH_NOVEL", 0)
        // The served global config is stored under SERVICE_CONFIG, where the app keeps it.
        prefs.putObject("SERVICE_CONFIG", runBlocking(Dispatchers.IO) { DataManager.getGlobalConfig() }!!.data)
        val book = runBlocking(Dispatchers.IO) { DataManager.getRecommendBook() }!!.data!!.book_info!!

        assertTrue(call { NovelPush.showNovelPush(12) })
        val n = posted(1001)!!
        assertEquals("global_channel", n.channelId)
        assertTrue(texts(n.contentView).contains(book.book_name))
        assertEquals(1205, tap(n).getIntExtra("KEY_NOTIFY_TYPE", 0))
        assertEquals(book.book_id, tap(n).getLongExtra("KEY_NOTIFY_OTHER", 0L))
        // Cancelled so that the null check after the repeat call means nothing new was posted.
        nm.cancel(1001)

        // The same slot again is refused. Slot 20 below is a different slot and shows.
        assertFalse(call { NovelPush.showNovelPush(12) })
        assertNull(posted(1001))
        assertTrue(call { NovelPush.showNovelPush(20) })
        assertTrue(posted(1001) != null)
    }

    @Test
    fun testScreenPostsUninstallOnlyWithTheScreenOnAndInstallOnlyForcedWhileInFront() {
        // setup runs the screen through create, start and resume, so the app counts as in front
        // for the install case.
        val screen = Robolectric.buildActivity(PushTestActivity::class.java).setup().get()

        // Forced, as this screen calls it, yet the screen is off: held back.
        ScreenOnReceiver.screenOn = false
        // Forced, yet returns false while screenOn is false.
        assertFalse(call { UninstallPush.showUninstallNotification(true) })
        assertNull(posted(1002))
        ScreenOnReceiver.screenOn = true
        // The screen's button posts asynchronously, so the result is awaited with waitFor.
        screen.findViewById<View>(R.id.tv_noti_8).performClick()
        assertTrue(waitFor { posted(1002) != null })
        val uninstall = posted(1002)!!
        assertEquals("global_channel", uninstall.channelId)
        assertTrue(texts(uninstall.contentView).contains(context.getString(R.string.bq)))
        assertEquals(1203, tap(uninstall).getIntExtra("KEY_NOTIFY_TYPE", 0))
        nm.cancel(1002)

        // The app in front: an install push waits unless forced (as this screen does).
        assertFalse(call { InstallPush.installNotification(context.packageName) })
        assertNull(posted(1002))
        assertTrue(call { InstallPush.installNotification(context.packageName, true) })
        val install = posted(1002)!!
        assertEquals("global_channel", install.channelId)
        val label = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        // notify_install_title is formatted with the app's own label, since the installed package
        // is this app.
        assertTrue(texts(install.contentView).contains(context.getString(R.string.notify_install_title, label)))
        assertEquals(1202, tap(install).getIntExtra("KEY_NOTIFY_TYPE", 0))
    }
}
