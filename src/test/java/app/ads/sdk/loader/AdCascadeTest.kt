package app.ads.sdk.loader

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.anythink.core.api.ATStandIn
import android.widget.FrameLayout
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptNative
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import com.jalvator.ads.standin.StandInAds
import app.ad.command.AdCloseEvent
import app.ad.command.AdRewardCommand
import app.ad.command.AdShowEvent
import app.core.ad.bus.EventBus
import com.fast.tools.ad.BrowserAdUtil
import device.info.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.core.AdConfigManager
import sdk.core.AdSdkManager
import sdk.task.TaskExecutor
import sdk.track.EventTracker
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdCascadeTest {

    private lateinit var app: Application
    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * module root.
     */
    private val config = File("src/main/assets/ad_config.json").readText()

    /**
     * Keeps only the last load outcome; a test reads loaded or failed after idle().
     */
    private class Loads : OptAdLoadListener {
        var loaded: OptAdInfo? = null
        var failed: OptAdError? = null
        override fun onAdLoaded(info: OptAdInfo?) { loaded = info }
        override fun onAdLoadFailed(error: OptAdError?) { failed = error }
    }

    /**
     * Records callbacks as strings in arrival order, so a test can compare the whole sequence; a
     * show success also records the positionId.
     */
    private class Shows : OptAdShowListener {
        val events = mutableListOf<String>()
        var rewards = 0
        override fun onAdClicked(info: OptAdInfo?) { events += "click" }
        override fun onAdClose(info: OptAdInfo?) { events += "close" }
        override fun onAdReward(info: OptAdInfo?, reward: Int) { rewards++; events += "reward" }
        override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) { events += "failed" }
        override fun onAdShowSuccess(info: OptAdInfo?) { events += "show:" + info?.positionId }
    }

    /**
     * Routes the render listener's callbacks into a Shows log and also logs onAdDelayReady, while
     * refreshes are ignored.
     */
    private class RenderShows : OptAdRenderShowListener {
        val shows = Shows()
        override fun onAdClicked(info: OptAdInfo?) = shows.onAdClicked(info)
        override fun onAdClose(info: OptAdInfo?) = shows.onAdClose(info)
        override fun onAdReward(info: OptAdInfo?, reward: Int) = shows.onAdReward(info, reward)
        override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) = shows.onAdShowFailed(info, error)
        override fun onAdShowSuccess(info: OptAdInfo?) = shows.onAdShowSuccess(info)
        override fun onAdDelayReady() { shows.events += "delayReady" }
        override fun onAdRefresh(info: OptAdInfo?) {}
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // The store and the loader registry are singletons that outlive a test, so they are reset
        // here before init reads them.
        KvStore.initialized.set(false)
        KvStore.instance = null
        StandInAds.reset()
        ATStandIn.fail = false
        LoaderRegistry.getInstance().clear()
        BrowserAdUtil.adHolder.lastShowTime = 0
        AdSdkManager.getInstance().init(app, OptAdSdkConfig.Builder().appKey("test").localConfig(config).build())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun pendingEvents(): List<String> {
        // Blocks on a no-op task run through TaskExecutor, so tracking work submitted earlier gets
        // its turn before pending() is read.
        TaskExecutor.schedule({}, 0, TimeUnit.MILLISECONDS).get()
        return EventTracker.pending()
    }

    private fun adView(activity: Activity, description: String): View? {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.firstOrNull()
    }

    @Test
    fun hubShowsTheCascadesPlaceholderAsInterstitialAndInTheNewsList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val posted = mutableListOf<Any>()
        val sub = EventBus.get().toObservable(Any::class.java).subscribe { posted += it }
        BrowserAdUtil.initAd(activity)
        idle()
        assertTrue(BrowserAdUtil.isInterstitialReady())
        assertTrue(BrowserAdUtil.isNewsAdEnabled())

        var closed = false
        val callback = object : BrowserAdUtil.AdCallback {
            override fun onClose() { closed = true }
        }
        assertTrue(BrowserAdUtil.showInterstitial(activity, "Web_open_insert", callback, true))
        assertTrue(BrowserAdUtil.showTime > 0)
        // Clicking the ad and then its close control must remove the ad view and run the
        // callback's onClose.
        adView(activity, "stand-in ad")!!.performClick()
        adView(activity, "close ad")!!.performClick()
        assertNull(adView(activity, "stand-in ad"))
        assertTrue(closed)
        // Show and close are posted as bus events, with the scene name on close: AdShowEvent(2)
        // here and AdShowEvent(3) for the native ad below.
        assertTrue(posted.contains(AdShowEvent(2)))
        assertTrue(posted.contains(AdCloseEvent(2, "Web_open_insert")))

        val container = FrameLayout(activity)
        activity.setContentView(container)
        var nativeShown = false
        // The native ad is drawn into the new content container. Its show callback fires before
        // any idle() call.
        assertNotNull(BrowserAdUtil.showNativeAd(container, "News_List_Native", { nativeShown = true }, {}, {}))
        assertNotNull(adView(activity, "stand-in ad"))
        assertTrue(nativeShown)
        assertTrue(posted.contains(AdShowEvent(3)))
        sub.dispose()

        // Tracked events are JSON strings, so each name is matched together with its quoted
        // "event" key.
        val events = pendingEvents().joinToString()
        listOf("ad_request", "ad_fill", "ad_show", "ad_click", "ad_close").forEach {
            assertTrue(it, events.contains("\"event\":\"$it\""))
        }
    }

    @Test
    fun failingPlatformsFallBackDownTheCascadeToTopOn() {
        // Failure flags stay set until StandInAds.reset() in setUp, so each step below adds one
        // more failing platform.
        StandInAds.setFailing(1, true)
        val loads = Loads()
        OptInterstitial("IAD_PUB_1003500").load(loads)
        idle()
        // With platform 1 failing, the cascade moves on and platform 2 fills.
        assertEquals(2, loads.loaded?.platformId)

        // Clearing the registry drops the cached loader, so the next load runs a fresh cascade.
        LoaderRegistry.getInstance().clear()
        StandInAds.setFailing(2, true)
        val topOn = Loads()
        OptInterstitial("IAD_PUB_1003500").load(topOn)
        idle()
        // Platforms 1 and 2 both fail now, so the fill comes from platform 35, which ATStandIn
        // serves.
        assertEquals(35, topOn.loaded?.platformId)

        LoaderRegistry.getInstance().clear()
        ATStandIn.fail = true
        val none = Loads()
        OptInterstitial("IAD_PUB_1003500").load(none)
        idle()
        // With every platform failing, the listener hears only onAdLoadFailed.
        assertNull(none.loaded)
        assertNotNull(none.failed)
    }

    @Test
    fun instanceThatFailedUpToTheDailyCapIsSkipped() {
        // Raises the per-instance fail limit in the bundled config from 0 to 1, so a single
        // failure is enough to skip an instance.
        AdConfigManager.getInstance().setLocalConfig(config.replace("\"instanceFailLimit\": 0", "\"instanceFailLimit\": 1"))
        StandInAds.setFailing(1, true)
        val first = Loads()
        OptInterstitial("IAD_PUB_1003500").load(first)
        idle()
        assertEquals(2, first.loaded?.platformId)

        StandInAds.setFailing(1, false)
        val second = Loads()
        // Reuses the same cached loader, so the failure counted in the first load still applies.
        // Platform 1 is skipped although it no longer fails, and platform 2 fills again.
        LoaderRegistry.getInstance().loaderFor("IAD_PUB_1003500")!!.startLoad(false, second)
        idle()
        assertEquals(2, second.loaded?.platformId)
    }

    @Test
    fun newsNativeShowsInItsContainerThroughTopOnWhenTheOthersFail() {
        StandInAds.setFailing(1, true)
        StandInAds.setFailing(2, true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val native = OptNative("IAD_PUB_1003498")
        val first = RenderShows()
        // Nothing is loaded yet, so show returns null and a load begins; after idle() the listener
        // has heard only onAdDelayReady.
        assertNull(native.show(container, "News_List_Native", first))
        idle()
        assertEquals(listOf("delayReady"), first.shows.events)

        val second = RenderShows()
        // The second show finds the ad ready and returns its view. It reports success, then the
        // click on the "Ad" title, then the close, in that order.
        assertNotNull(native.show(container, "News_List_Native", second))
        val titles = ArrayList<View>()
        container.findViewsWithText(titles, "Ad", View.FIND_VIEWS_WITH_TEXT)
        assertTrue(titles.isNotEmpty())
        titles.first().performClick()
        adView(activity, "close ad")!!.performClick()
        assertEquals(listOf("show:News_List_Native", "click", "close"), second.shows.events)
    }

    @Test
    fun consumptionLimitStopsRequestsPastIt() {
        // one instance; limited once 2 loads succeeded today with a show rate at or under 0.5
        AdConfigManager.getInstance().setLocalConfig(
            """{"adnDataMap":{"1":{"sdkKey":"a","consumptionConfig":{"global":{"sceneImprRate":0.5,"successThreshold":2}}}},
               "platformSwitchMap":{"1":true},
               "placements":[{"ruleId":"r","adExtraInfo":{"placementId":"P","reportData":"d"},
                 "groups":[{"adList":[{"platformId":1,"adId":"x","adType":2,"instanceId":7,"weightEcpm":1.0}],
                   "adGroupSetting":{"tryLayerEnable":0}}]}]}"""
        )
        val loader = LoaderRegistry.getInstance().loaderFor("P")!!
        // Both loads go through the same loader, and each must fill to reach the threshold of 2.
        repeat(2) {
            val loads = Loads()
            loader.startLoad(false, loads)
            idle()
            assertNotNull(loads.loaded)
        }
        // Loads one and two filled and nothing was shown, so the rate is 0 / 2 = 0, which is at or
        // under 0.5 with 2 successes reached. The third request is refused and tracked as
        // request_limit.
        val third = Loads()
        loader.startLoad(false, third)
        idle()
        assertNull(third.loaded)
        assertNotNull(third.failed)
        assertTrue(pendingEvents().any { it.contains("\"event\":\"request_limit\"") })
    }

    @Test
    fun loadResultArrivesForAGroupWithoutGroupSettings() {
        AdConfigManager.getInstance().setLocalConfig(
            """{"adnDataMap":{"1":{"sdkKey":"a"}},
               "platformSwitchMap":{"1":true},
               "placements":[{"ruleId":"r","adExtraInfo":{"placementId":"P","reportData":"d"},
                 "groups":[{"adList":[{"platformId":1,"adId":"x","adType":2,"instanceId":7,"weightEcpm":1.0}]}]}]}"""
        )
        // The group has no adGroupSetting at all, yet the result must still come back as a fill
        // from platform 1.
        val loads = Loads()
        LoaderRegistry.getInstance().loaderFor("P")!!.startLoad(false, loads)
        idle()
        assertEquals(1, loads.loaded?.platformId)
        assertNull(loads.failed)
    }

    @Test
    fun rewardReachesTheCallerOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rewards = mutableListOf<AdRewardCommand>()
        val sub = EventBus.get().toObservable(AdRewardCommand::class.java).subscribe { rewards += it }
        BrowserAdUtil.initAd(activity)
        idle()
        // A "Reward_video" show does not report its reward at show time; the reward waits for the
        // close.
        assertTrue(BrowserAdUtil.showInterstitial(activity, "Reward_video", null, true))
        assertTrue(rewards.isEmpty())
        adView(activity, "close ad")!!.performClick()
        // A second close click, made only if the control is still there, must not post a second
        // reward.
        adView(activity, "close ad")?.performClick()
        sub.dispose()
        assertEquals(listOf(AdRewardCommand(true, "Reward_video")), rewards)
        assertFalse(BrowserAdUtil.showInterstitial(activity, "Reward_video", null, true))
    }
}
