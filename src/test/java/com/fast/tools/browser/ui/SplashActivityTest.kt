/*
 * Checks SplashActivity under Robolectric with BrowserApp as the application: whether it shows an
 * open ad, how long that ad holds it, and that it then starts MainActivity with the launch
 * intent's extras and data and finishes. Ads come from StandInAds and ATStandIn, whose failure
 * switches each test sets. Before every test, ads() resets those switches, clears the loader
 * registry and zeroes the last show time, so one test's ads do not affect the next. Ad views are
 * found in the window by content description, and the main looper is advanced by hand, so the test
 * controls every wait.
 */
package com.fast.tools.browser.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.ads.sdk.loader.LoaderRegistry
import com.anythink.core.api.ATStandIn
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.util.DragUtil
import com.jalvator.ads.standin.StandInAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserApp::class)
class SplashActivityTest {

    @Before
    fun ads() {
        StandInAds.reset()
        ATStandIn.fail = false
        LoaderRegistry.getInstance().clear()
        // Zeroed so that a show recorded by an earlier test does not count for this one.
        BrowserAdUtil.adHolder.lastShowTime = 0
    }

    private fun adView(splash: SplashActivity, description: String): View? {
        val found = ArrayList<View>()
        // Searches the whole decor view by content description, so ad views added to the window
        // are found along with the splash's own views.
        splash.window.decorView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // Only a visible match counts, so hidden views do not pass as a shown ad.
        return found.firstOrNull { it.isShown }
    }

    @Test
    fun launcherShowsTheOpenAdThenHandsItsExtrasAndDataOnToMainActivityAndFinishes() {
        // As NotifyRouterActivity starts it for a news notification.
        val launch = Intent(Intent.ACTION_MAIN)
            .putExtra("INTENT_PARAM_MODE", 7)
            .putExtra("EXTRA_NOTIFICATION_TYPE", 42L)
            .putExtra("OTHER_DATA", "other")
            .putExtra("INTENT_PARAM_FROM", 2)
            .setData(Uri.parse("https://example.com/page"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        // Runs the posted work so the ad can load and show.
        shadowOf(Looper.getMainLooper()).idle()

        // The open ad shows (its show reported as an open ad) and holds the splash until it closes.
        assertNotNull(adView(splash, "stand-in ad"))
        // Reads Robolectric's captured log for the tag StatsTracker; the message names the show as
        // an open ad at Open_Splash.
        assertTrue(ShadowLog.getLogsForTag("StatsTracker").any { it.msg == "ad_show type=open:Open_Splash" })
        // Advancing twice AD_WAIT_MS shows that the ad holds the splash past its usual wait, since
        // nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(SplashActivity.AD_WAIT_MS * 2))
        assertNull(shadowOf(splash).nextStartedActivity)
        // Closing the ad releases the hand-over, so the started activity can be read straight
        // after the click.
        adView(splash, "close ad")!!.performClick()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals("com.fast.tools.browser.ui.MainActivity", next.component!!.className)
        // Each extra keeps its type (the int mode and source, the long notification type, the
        // string other data), and the data URI is carried over too.
        assertEquals(7, next.getIntExtra("INTENT_PARAM_MODE", 0))
        assertEquals(42L, next.getLongExtra("EXTRA_NOTIFICATION_TYPE", 0L))
        assertEquals("other", next.getStringExtra("OTHER_DATA"))
        assertEquals(2, next.getIntExtra("INTENT_PARAM_FROM", 0))
        assertEquals("https://example.com/page", next.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutAnOpenAdTheSplashHandsOnAtOnce() {
        // With StandInAds entries 1 and 2 and ATStandIn all failing, there is no open ad to show.
        listOf(1, 2).forEach { StandInAds.setFailing(it, true) }
        ATStandIn.fail = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

        shadowOf(Looper.getMainLooper()).idle()

        assertNull(adView(splash, "stand-in ad"))
        // With no ad, the hand-over happens within the one idle, with no added wait.
        assertEquals("com.fast.tools.browser.ui.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun anAppOpenPlacementShowsOverTheSplashAndCountsAsAFullScreenAd() {
        // Changes the placement with instanceId 80 from adType 3 to 5, keeping the whitespace
        // between the two through group 1: "\"adType\": 3,\n  \"instanceId\": 80" becomes
        // "\"adType\": 5,\n  \"instanceId\": 80".
        val config = java.io.File("src/main/assets/ad_config.json").readText()
            .replace(Regex("\"adType\": 3,(\\s+\"instanceId\": 80)"), "\"adType\": 5,$1")
        // Set before the splash is built, so its ad load sees the edited placement.
        sdk.core.AdConfigManager.getInstance().setLocalConfig(config)
        val shows = mutableListOf<Any>()
        // Collects every AdShowEvent on the bus while the splash runs; disposing right afterwards
        // keeps later events out of the list.
        val sub = app.core.ad.bus.EventBus.get().toObservable(app.ad.command.AdShowEvent::class.java).subscribe { shows += it }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

        shadowOf(Looper.getMainLooper()).idle()
        sub.dispose()

        assertEquals(listOf(app.ad.command.AdShowEvent(5)), shows)
        // A non-zero showTime means the show was recorded as a full-screen ad.
        assertTrue(BrowserAdUtil.showTime > 0)
        assertNull(shadowOf(splash).nextStartedActivity)
        adView(splash, "close ad")!!.performClick()
        assertEquals("com.fast.tools.browser.ui.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipNextSplashHandsOnAtResumeExactlyOnce() {
        // The flag covers the next splash only.
        SplashActivity.skipNextSplash(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val shadow = shadowOf(controller.get())

        // Handed on at resume; the posted hand-over then starts nothing more.
        assertEquals("com.fast.tools.browser.ui.MainActivity", shadow.nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes each started intent, so null after idling means the posted
        // hand-over started nothing more.
        assertNull(shadow.nextStartedActivity)

        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aFirstStartWithoutTheBackendSeedsTheDefaultSites() {
        // Built without an intent, so it runs as a first start; the seeding happens in the
        // background, so the test polls the database.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val defaults = DragUtil.loadDefaultNavigations().map { it.url }.sorted()
        val io = Executors.newSingleThreadExecutor()
        // Each query runs on its own single-thread executor and blocks on get(), which keeps
        // database work off the test's main thread.
        val saved = { io.submit<List<String>> { BrowserDB.getInstance().navigationDao().queryAllNavigation().map { it.url }.sorted() }.get() }
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the saved count matches the defaults, then compares sorted
        // URLs so that insertion order does not matter.
        while (saved().size != defaults.size && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(defaults, saved())
        io.shutdown()
    }
}
