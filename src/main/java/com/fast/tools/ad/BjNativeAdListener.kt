/*
 * Relays callbacks from a rendered native ad into banner analytics, event-bus posts and the
 * caller's hooks. Clicks and shows are reported as Ad_Banner events. Each close, failure or show
 * posts an event whose type defaults to 1 when no info arrives. A close also fires the shared
 * AdCallbackManager close callback, and a failure calls onFailed. A delayed-ready signal clears
 * adContainer and calls onReady, but only while BrowserAdUtil.mOptNewsBjNative is set. The
 * container and both hooks are optional, and null ones are skipped.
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

class BjNativeAdListener(
    private val onFailed: (() -> Unit)?,
    private val adContainer: ViewGroup?,
    private val onReady: (() -> Unit)?
) : OptAdRenderShowListener {

    override fun onAdClicked(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBjNative-onAdClicked positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        AdEventTracker.instance.report("Ad_Banner_Click", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.BannerAd.click(optAdInfo?.positionId)
    }

    override fun onAdClose(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBjNative-onAdClose positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // Banner-style fallback: a close with null info posts AdCloseEvent(1, null).
        val type = optAdInfo?.adType ?: 1
        EventBus.getInstance().post(AdCloseEvent(type, optAdInfo?.positionId))
        // closeCallback is read at close time, so whichever callback is registered then is run,
        // and nothing runs when none is set.
        AdCallbackManager.getInstance().closeCallback?.onClose()
    }

    override fun onAdDelayReady() {
        // The safe call yields null when BrowserAdUtil.mOptNewsBjNative is null, so in that case
        // no views are removed and onReady is skipped.
        if (BrowserAdUtil.mOptNewsBjNative?.isReady != null) {
            // Old children are cleared before onReady runs; removeAllViewsInLayout does not itself
            // request a layout pass.
            adContainer?.removeAllViewsInLayout()
            onReady?.invoke()
        }
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, rewardAmount: Int) {}

    override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
        "AdUtil-browser mOptNewsBjNative-onAdShowFailed positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId},errorCode=${optAdError?.errorCode};errorMsg=${optAdError?.errorMsg}"
        val type = optAdInfo?.adType ?: 1
        EventBus.getInstance().post(AdShowFailedEvent(type))
        // onFailed runs only after the failure event has been posted.
        onFailed?.invoke()
    }

    override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
        "AdUtil-browser mOptNewsBjNative-onAdShowSuccess positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        AdEventTracker.instance.report("Ad_Banner_Show", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.BannerAd.show(optAdInfo?.positionId)
        val type = optAdInfo?.adType ?: 1
        EventBus.getInstance().post(AdShowEvent(type))
        // markShown runs only with non-null info, after the show event is posted.
        optAdInfo?.let { AdEventTracker.instance.markShown(it) }
    }

    override fun onAdRefresh(optAdInfo: OptAdInfo?) {}
}
