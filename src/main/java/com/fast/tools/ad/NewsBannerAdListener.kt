/*
 * Relays callbacks of the news banner into banner analytics, event-bus posts and an optional ready
 * hook. Clicks and shows are reported as Ad_Banner events, and each close, failure or show posts
 * an event whose type is 1 when no info arrives. A close also runs the shared AdCallbackManager
 * close callback. A delayed-ready signal clears adContainer and calls onReady, but only while
 * BrowserAdUtil.mOptNewsBanner is set. Unlike the failure path of the native listeners, a failure
 * only posts AdShowFailedEvent and there is no caller hook for it.
 */
package com.fast.tools.ad

import android.view.ViewGroup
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

class NewsBannerAdListener(
    private val adContainer: ViewGroup?,
    private val onReady: (() -> Unit)?
) : OptAdRenderShowListener {

    override fun onAdClicked(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBanner-onAdClicked positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        AdEventTracker.instance.report("Ad_Banner_Click", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.BannerAd.click(optAdInfo?.positionId)
    }

    override fun onAdClose(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBanner-onAdClose positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // A close with null info posts AdCloseEvent(1, null).
        val type = optAdInfo?.adType ?: 1
        EventBus.getInstance().post(AdCloseEvent(type, optAdInfo?.positionId))
        // The close callback is looked up when the close happens, and nothing runs if none is
        // registered.
        AdCallbackManager.getInstance().closeCallback?.onClose()
    }

    override fun onAdDelayReady() {
        // If BrowserAdUtil.mOptNewsBanner is null the safe call yields null, so the container is
        // left as it is and onReady is not called.
        if (BrowserAdUtil.mOptNewsBanner?.isReady != null) {
            // Existing children go first so that onReady starts from an empty container; this
            // removal does not request a layout pass by itself.
            adContainer?.removeAllViewsInLayout()
            onReady?.invoke()
        }
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, rewardAmount: Int) {}

    override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
        "AdUtil-browser mOptNewsBanner-onAdShowFailed positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId},errorCode=${optAdError?.errorCode};errorMsg=${optAdError?.errorMsg}"
        val type = optAdInfo?.adType ?: 1
        // Failure is reported only through the bus; with null info the event is
        // AdShowFailedEvent(1).
        EventBus.getInstance().post(AdShowFailedEvent(type))
    }

    override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBanner-onAdShowSuccess positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        AdEventTracker.instance.report("Ad_Banner_Show", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.BannerAd.show(optAdInfo?.positionId)
        val type = optAdInfo?.adType ?: 1
        EventBus.getInstance().post(AdShowEvent(type))
        // markShown is skipped when info is null, but the show event above is still posted.
        optAdInfo?.let { AdEventTracker.instance.markShown(it) }
    }

    override fun onAdRefresh(optAdInfo: OptAdInfo?) {}
}
