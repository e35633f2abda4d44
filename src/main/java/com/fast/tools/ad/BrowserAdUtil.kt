/*
 * Keeps every ad slot in one process-wide object: initAd builds the slots once and loads whatever
 * is not ready, and refreshAd, reloadAds and resetLiveTask load again later. Full-screen shows
 * pass a 30-second gap check on adHolder.lastShowTime, fall back to loading when no ad is ready,
 * and wrap the position's listener in CallbackListener so the caller's AdCallback hears show,
 * close and failure. Native shows render into a given container with a listener built for that
 * screen. Each view they return is kept in shownViews until destroyAds destroys it.
 */
package com.fast.tools.ad

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import com.jalvator.ads.optAdApi.ad.OptBanner
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptNative
import com.jalvator.ads.optAdApi.ad.OptReward
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import com.jalvator.ads.optAdApi.renderview.IRenderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ads.sdk.loader.LoaderRegistry
import sdk.core.AdConfigManager
import sdk.env.AdEnvironment

/**
 * The app's ad hub: owns the ad slots (built by the MOpt* factories), keeps them loaded, and
 * shows them at the app's positions with the listeners of this package.
 */
object BrowserAdUtil {

    /** What a caller of [showAd] hears about the full-screen ad it asked for. */
    interface AdCallback {
        /**
         * Every method has an empty default, so a caller overrides only the events it needs.
         */
        fun onShow() {}
        fun onClose() {}
        fun onFail() {}
    }

    /** The loaded ad slots and the time the last full-screen ad was shown (elapsedRealtime). */
    class AdHolder {
        /**
         * 0 means no full-screen ad has been shown yet, which shownRecently treats as no gap to
         * wait for.
         */
        var lastShowTime = 0L
        var banner: OptBanner? = null
        var native: OptNative? = null
        var novelNative: OptNative? = null
    }

    /** Minimum time between two full-screen ads that are not asked for immediately. */
    const val INTERSTITIAL_INTERVAL_MS = 30_000L

    /** The splash's open ad: the ad config's open placement and the slot its events carry. */
    const val OPEN_PLACEMENT = "IAD_PUB_1003497"
    const val OPEN_SLOT = "Open_Splash"

    private val SPECIAL_POSITIONS = setOf("Web_open_insert", "Web_back_insert", "News_Detail_Insert")
    /**
     * A tag in this set makes showInterstitial use the rewarded slot instead of the interstitial.
     */
    private val REWARD_POSITIONS = setOf("Reward_video")

    @JvmField
    val adHolder = AdHolder()

    /** Whether the web page interstitial is waiting for its moment (BrowserTabFragment). */
    var webInsertPending: Boolean? = null

    /**
     * A view of adHolder.lastShowTime, in elapsedRealtime millis. A write through showTime or
     * recordShowTime moves the gap that shownRecently checks.
     */
    var showTime: Long
        get() = adHolder.lastShowTime
        set(value) {
            adHolder.lastShowTime = value
        }

    /** When an ad at a special position was last shown. */
    var successTime = 0L

    /**
     * Wall-clock millis (currentTimeMillis) of the last sign that the ads are alive, set by
     * initAd, resumeAd and resetLiveTask.
     */
    var lastLiveTime = 0L

    /**
     * Built together by initAd and null until then, so the show methods return false or null
     * before it runs.
     */
    var mOptNewsInterstitial: OptInterstitial? = null
    var mOptReward: OptReward? = null
    var mOptNewsNative: OptNative? = null
    var mOptNewsNativePreload: OptNative? = null
    var mOptNewsBjNative: OptNative? = null
    var mOptNovelBjNative: OptNative? = null
    var mOptNewsBanner: OptBanner? = null

    /**
     * Rendered ad views held by keep until destroyAds destroys them. It is a set, so the same view
     * is held only once.
     */
    private val shownViews = mutableSetOf<IRenderView>()
    private var liveJob: Job? = null

    fun recordShowTime(time: Long) {
        showTime = time
    }

    fun recordSpecialShowTime(time: Long) {
        successTime = time
    }

    fun adPositionIds(): Set<String> = SPECIAL_POSITIONS

    fun specialPositionIds(): Set<String> = SPECIAL_POSITIONS

    /** Positions whose full-screen ad is the rewarded one. */
    fun rewardPositionIds(): Set<String> = REWARD_POSITIONS

    fun getBanner(holder: AdHolder): OptBanner? = holder.banner

    fun getNative(holder: AdHolder): OptNative? = holder.native

    fun getNovelNative(holder: AdHolder): OptNative? = holder.novelNative

    fun getNativeAd(util: BrowserAdUtil): OptNative? = util.mOptNewsNative

    /** Builds the slots once, starts loading them and starts the live-task watchdog. */
    fun initAd(activity: Activity) {
        // The interstitial slot stands for all of them: once it exists, the factories are not
        // called again and adHolder keeps pointing at the same slots.
        if (mOptNewsInterstitial == null) {
            mOptNewsInterstitial = MOptNewsInterstitialFactory()
            mOptReward = MOptRewardFactory()
            mOptNewsNative = MOptNewsNativeFactory()
            mOptNewsNativePreload = MOptNewsNativePreloadFactory()
            mOptNewsBjNative = MOptNewsBjNativeFactory()
            mOptNovelBjNative = MOptNovelBjNativeFactory()
            mOptNewsBanner = MOptNewsBannerFactory()
            adHolder.native = mOptNewsNative
            adHolder.novelNative = mOptNovelBjNative
            adHolder.banner = mOptNewsBanner
        }
        // Each call counts as a sign of life and loads again whatever is not ready, even when the
        // slots already existed.
        lastLiveTime = System.currentTimeMillis()
        loadAll()
        if (liveJob == null) {
            // A coroutine on the default dispatcher, with its own supervisor job, calls
            // startLiveTaskCheck over and over until the job is cancelled. liveJob guards it, so
            // it is created only once.
            liveJob = CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                while (isActive) {
                    startLiveTaskCheck()
                }
            }
        }
    }

    private fun loadAll() {
        // A slot that already has an ad ready is left alone, so a repeat call does not replace a
        // loaded ad. Loads get no listener.
        listOf(mOptNewsInterstitial, mOptReward).forEach { if (it != null && !it.isReady) it.load(null) }
        listOf(mOptNewsNative, mOptNewsBjNative, mOptNovelBjNative, mOptNewsBanner)
            .forEach { if (it != null && !it.isReady) it.load(null) }
    }

    /** The app came to the front: the ads are alive. */
    fun resumeAd() {
        lastLiveTime = System.currentTimeMillis()
    }

    /** Loads every slot that has nothing ready. */
    fun refreshAd() {
        loadAll()
    }

    /** The novel screen's ads: loads them again when nothing is ready. */
    fun reloadAds() {
        // Only the novel native and the shared banner are loaded here; the other slots wait for
        // loadAll.
        listOf(mOptNovelBjNative, mOptNewsBanner).forEach { if (it != null && !it.isReady) it.load(null) }
    }

    /** Nothing kept the ads alive for a minute: starts them again. */
    fun resetLiveTask() {
        lastLiveTime = System.currentTimeMillis()
        // Loads run through the app context's main executor, so they happen on the main thread
        // even when this is called from a background thread. Without an app context nothing loads,
        // but the time is still reset.
        AdEnvironment.getInstance().appContext?.mainExecutor?.execute { loadAll() }
    }

    /** Removes the ads this hub drew and forgets a pending web interstitial. */
    fun destroyAds() {
        webInsertPending = null
        // Iterates over a copy, then clears the set. The slots themselves are not destroyed, so
        // later shows can still use them.
        shownViews.toList().forEach { it.destroy() }
        shownViews.clear()
    }

    /** The news natives are on while the ad config has the news list placement. */
    fun isNewsAdEnabled(): Boolean {
        // Before initAd runs, a new native slot is made just to read its placement id. A null rule
        // from the config lookup means the news natives are off.
        val placementId = mOptNewsNative?.placementId ?: MOptNewsNativeFactory().placementId
        return AdConfigManager.getInstance()
            .getPlacementRule(AdEnvironment.getInstance().appContext, placementId) != null
    }

    fun isAdReady(): Boolean = isInterstitialReady()

    /**
     * False before initAd and while the slot is still loading.
     */
    fun isInterstitialReady(): Boolean = mOptNewsInterstitial?.isReady == true

    fun showAd(activity: Activity?, tag: String?, callback: AdCallback? = null, immediate: Boolean = false): Boolean =
        showInterstitial(activity, tag, callback, immediate)

    /**
     * Shows the full-screen ad for [tag] (the rewarded one for reward positions): false when the
     * activity is gone, the last full-screen ad is too recent (unless [immediate]) or none is ready.
     */
    fun showInterstitial(activity: Activity?, tag: String?, callback: AdCallback?, immediate: Boolean): Boolean {
        // A finishing or destroyed activity cannot host the ad, and nothing is loaded in that
        // case.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        // immediate skips only the gap check; the activity and readiness checks still apply.
        if (!immediate && shownRecently()) return false
        // A null tag always takes the interstitial path.
        return if (tag != null && tag in rewardPositionIds()) {
            val ad = mOptReward ?: return false
            // When the ad is not ready, this starts a load for a later call and returns false now;
            // the callback hears nothing.
            if (!ad.isReady) {
                ad.load(null)
                return false
            }
            // The show result is returned as is. CallbackListener passes each SDK event to the
            // reward listener first, then to callback.
            ad.show(activity, tag, CallbackListener(RewardShowListener(), callback))
        } else {
            val ad = mOptNewsInterstitial ?: return false
            if (!ad.isReady) {
                ad.load(null)
                return false
            }
            ad.show(activity, tag, CallbackListener(BrowserInterstitialAdListener(), callback))
        }
    }

    /**
     * The splash's open ad, shown as the ad config's open placement is: a native one rendered in
     * [container] (NewsNativeAdListener with the "Open_Splash" slot), an app-open one over [activity]
     * (AppOpenShowListener). When none is ready it loads one and shows it once it fills, unless the
     * activity is finishing by then. False (and [callback] hears nothing) when the activity is gone,
     * the last full-screen ad is too recent or the config has no open placement.
     */
    fun showOpenAd(activity: Activity, container: ViewGroup, callback: AdCallback): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        if (shownRecently()) return false
        val loader = LoaderRegistry.getInstance().loaderFor(OPEN_PLACEMENT) ?: return false
        // Any adType other than 3 takes the full-screen path.
        if (loader.adType == 3) {
            // A new slot is made on every call for the open placement, separate from the slots
            // that initAd built.
            val ad = OptNative(OPEN_PLACEMENT)
            // The show handler stamps elapsedRealtime before telling callback, so shownRecently
            // blocks other full-screen ads for the next 30 seconds.
            val open = NewsNativeAdListener(OPEN_SLOT, {
                recordShowTime(SystemClock.elapsedRealtime())
                callback.onShow()
            }, { callback.onFail() })
            // Delegates every event to the NewsNativeAdListener and overrides two: close also
            // tells callback, and a delayed fill shows again with this same wrapper.
            val listener = object : OptAdRenderShowListener by open {
                override fun onAdClose(optAdInfo: OptAdInfo?) {
                    open.onAdClose(optAdInfo)
                    callback.onClose()
                }

                override fun onAdDelayReady() {
                    // Shows again only while the activity lives. The new view is kept too, so
                    // destroyAds removes it.
                    if (!activity.isFinishing && !activity.isDestroyed) keep(ad.show(container, OPEN_SLOT, this))
                }
            }
            keep(ad.show(container, OPEN_SLOT, listener))
        } else {
            val ad = OptInterstitial(OPEN_PLACEMENT)
            // The same wrapped listener serves an immediate show and a show after loading.
            val listener = CallbackListener(AppOpenShowListener(), callback)
            if (ad.isReady) {
                ad.show(activity, OPEN_SLOT, listener)
            } else {
                ad.load(object : OptAdLoadListener {
                    override fun onAdLoaded(info: OptAdInfo?) {
                        // A fill that arrives after the activity has finished is dropped without
                        // telling callback.
                        if (!activity.isFinishing && !activity.isDestroyed) ad.show(activity, OPEN_SLOT, listener)
                    }

                    override fun onAdLoadFailed(error: OptAdError?) = callback.onFail()
                })
            }
        }
        // True means a show or load has started, not that an ad appeared; the outcome reaches
        // callback later.
        return true
    }

    /** True while the last full-screen ad is less than [INTERSTITIAL_INTERVAL_MS] old. */
    private fun shownRecently(): Boolean {
        val last = adHolder.lastShowTime
        // Example: with the last show at elapsedRealtime 100000 ms, a call at 125000 ms gives
        // 25000 < 30000, so the gap is too short; a call at 131000 ms goes on.
        return last != 0L && SystemClock.elapsedRealtime() - last < INTERSTITIAL_INTERVAL_MS
    }

    /** The news list native (NewsFragment). */
    fun showNativeAd(
        container: ViewGroup, tag: String, onShown: () -> Unit, onFailed: () -> Unit, onReady: () -> Unit
    ): IRenderView? {
        // Returns null, with no listener calls, while initAd has not built the slot yet.
        val ad = mOptNewsNative ?: return null
        // The three mOptNewsNative shows differ only in this listener. Here a fail wrapper gets
        // onFailed, while the result and download variants pass null, so their callers hear no
        // failure from this layer.
        val listener = NativeRenderShowListener(
            NewsNativeAdShowViews(container, null, NewsListNativeAdPrepare(onShown)),
            NewsListNativeAdFail(onFailed), container, onReady
        )
        return keep(ad.show(container, tag, listener))
    }

    /** The clean-result native (TrashGroupItemViewHolder). */
    fun showNativeAd(
        container: ViewGroup?, extra: ViewGroup?, tag: String, onShown: () -> Unit, onReady: () -> Unit
    ): IRenderView? {
        val ad = mOptNewsNative ?: return null
        val listener = NativeRenderShowListener(ResultNativeAdShowViews(container, extra, onShown), null, container, onReady)
        return keep(ad.show(container, tag, listener))
    }

    /** The download-finished native (VideoDownloadSuccessDialog). */
    fun loadNativeAd(
        container: ViewGroup?, extra: ViewGroup?, tag: String, onShown: () -> Unit, onReady: () -> Unit
    ): IRenderView? {
        val ad = mOptNewsNative ?: return null
        val listener = NativeRenderShowListener(VideoNativeAdShowViews(container, extra, onShown), null, container, onReady)
        return keep(ad.show(container, tag, listener))
    }

    /** A native in the news detail's recommended list. */
    fun showListAd(
        container: ViewGroup, tag: String, onShown: () -> Unit, onFailed: () -> Unit, onReady: () -> Unit
    ): IRenderView? {
        val ad = mOptNewsBjNative ?: return null
        // Uses the separate list slot. NewsListNativeAdPrepare is invoked right after show returns
        // a view, not on a later SDK event, and a null view skips it.
        val view = ad.show(container, tag, BjNativeAdListener(NewsListNativeAdFail(onFailed), container, onReady))
        if (view != null) NewsListNativeAdPrepare(onShown).invoke()
        return keep(view)
    }

    /** The native under a news detail. */
    fun showDetailAd(container: ViewGroup, tag: String, onShown: () -> Unit, onReady: () -> Unit): IRenderView? {
        val ad = mOptNewsNative ?: return null
        val view = ad.show(container, tag, BrowserNativeAdListener(null, container, onReady))
        // Same pattern as showListAd, but on the news native slot with the detail prepare step.
        if (view != null) NewsDetailNativeAdPrepare(onShown).invoke()
        return keep(view)
    }

    private fun keep(view: IRenderView?): IRenderView? {
        // A null view is passed back without being kept.
        if (view != null) shownViews.add(view)
        return view
    }

    /** Passes the SDK's calls to the position's listener, then tells the caller. */
    private class CallbackListener(
        private val listener: OptAdShowListener,
        private val callback: AdCallback?
    ) : OptAdShowListener {
        override fun onAdClicked(info: OptAdInfo?) = listener.onAdClicked(info)

        /**
         * The position listener always runs first and then the caller; a null callback only skips
         * the second step.
         */
        override fun onAdClose(info: OptAdInfo?) {
            listener.onAdClose(info)
            callback?.onClose()
        }

        /**
         * Reward events go only to the position listener, because AdCallback has no reward event.
         */
        override fun onAdReward(info: OptAdInfo?, reward: Int) = listener.onAdReward(info, reward)

        override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
            listener.onAdShowFailed(info, error)
            callback?.onFail()
        }

        override fun onAdShowSuccess(info: OptAdInfo?) {
            listener.onAdShowSuccess(info)
            callback?.onShow()
        }
    }
}
