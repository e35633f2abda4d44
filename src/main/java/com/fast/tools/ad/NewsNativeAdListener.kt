/*
 * Relays callbacks of a native ad shown in a full-screen slot, choosing the analytics names by
 * adSlot. When adSlot equals "Open_Splash", clicks and shows are reported as Ad_Open events
 * through CoreEvents.Ad.OpenAd, and the fallback ad type is 5. Any other slot uses the Ad_Insert
 * interstitial events and type 2. A close posts AdCloseEvent and runs the shared close callback; a
 * failure posts AdShowFailedEvent and then calls onFailed. A successful show posts AdShowEvent,
 * marks the ad shown and only then calls onShown. Delayed-ready, reward and refresh signals are
 * ignored.
 */
package com.fast.tools.ad

import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import app.core.ad.callback.AdCallbackManager
import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener

class NewsNativeAdListener(
    private val adSlot: String,
    private val onShown: (() -> Unit)?,
    private val onFailed: (() -> Unit)?
) : OptAdRenderShowListener {

    override fun onAdClicked(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsNative-onAdClicked positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // The comparison is exact and case-sensitive, so any other string takes the interstitial
        // branch.
        if (adSlot == "Open_Splash") {
            AdEventTracker.instance.report("Ad_Open_Click", optAdInfo?.positionId, optAdInfo?.platformId)
            CoreEvents.Ad.OpenAd.click(optAdInfo?.positionId)
        } else {
            AdEventTracker.instance.report("Ad_Insert_Click", optAdInfo?.positionId, optAdInfo?.platformId)
            CoreEvents.Ad.InterstitialAd.click(optAdInfo?.positionId)
        }
    }

    override fun onAdClose(optAdInfo: OptAdInfo?) {
        "AdUtil-browser  mOptNewsNative-onAdClose positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // Example: with optAdInfo null and adSlot "Open_Splash" the type is 5, and for any other
        // slot it is 2; a type present on the info is used as is.
        val type = optAdInfo?.adType ?: if (adSlot == "Open_Splash") 5 else 2
        EventBus.getInstance().post(AdCloseEvent(type, optAdInfo?.positionId))
        // The shared close callback runs after the bus post and is skipped when none is
        // registered.
        AdCallbackManager.getInstance().closeCallback?.onClose()
    }

    /**
     * Readiness is not acted on here, so this listener never clears a container or signals
     * readiness.
     */
    override fun onAdDelayReady() {}

    override fun onAdReward(optAdInfo: OptAdInfo?, rewardAmount: Int) {}

    override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
        "AdUtil-browser mOptNewsNative-onAdShowFailed positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId},errorCode=${optAdError?.errorCode};errorMsg=${optAdError?.errorMsg}"
        val type = optAdInfo?.adType ?: if (adSlot == "Open_Splash") 5 else 2
        EventBus.getInstance().post(AdShowFailedEvent(type))
        // onFailed runs after the failure event is posted, with the same slot-based type fallback
        // as close.
        onFailed?.invoke()
    }

    override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsNative-onAdShowSuccess positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // The same exact slot check as for clicks, so the show and click reports for one ad always
        // land in the same family.
        if (adSlot == "Open_Splash") {
            AdEventTracker.instance.report("Ad_Open_Show", optAdInfo?.positionId, optAdInfo?.platformId)
            CoreEvents.Ad.OpenAd.show(optAdInfo?.positionId)
        } else {
            AdEventTracker.instance.report("Ad_Insert_Show", optAdInfo?.positionId, optAdInfo?.platformId)
            CoreEvents.Ad.InterstitialAd.show(optAdInfo?.positionId)
        }
        val type = optAdInfo?.adType ?: if (adSlot == "Open_Splash") 5 else 2
        EventBus.getInstance().post(AdShowEvent(type))
        // The ad is marked shown only when info is non-null.
        optAdInfo?.let { AdEventTracker.instance.markShown(it) }
        // onShown runs last, after every report and post above, so the caller's follow-up comes
        // after the show has been recorded.
        onShown?.invoke()
    }

    override fun onAdRefresh(optAdInfo: OptAdInfo?) {}
}
