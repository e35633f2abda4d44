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

/**
 * Render-show listener for browser native ads; a null callback or container is simply skipped.
 */
class BrowserNativeAdListener(
    private val onAdShowFailed: (() -> Unit)?,
    private val container: ViewGroup?,
    private val onAdReady: (() -> Unit)?
) : OptAdRenderShowListener {

    override fun onAdShowSuccess(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdShowSuccess positionId:${p0?.positionId},platformId:${p0?.platformId}"
        AdEventTracker.track("Ad_Native_Show", p0?.positionId, p0?.platformId)
        CoreEvents.Ad.NativeAd.show(p0?.positionId)
        // A null info falls back to ad type 3 here, not the 2 the interstitial listener uses.
        EventBus.get().post(AdShowEvent(p0?.adType ?: 3))
        p0?.run {
            AdEventTracker.report(this)
        }
    }

    override fun onAdRefresh(p0: OptAdInfo?) {

    }

    override fun onAdReward(p0: OptAdInfo?, p1: Int) {
    }

    override fun onAdDelayReady() {
        val ad = BrowserAdUtil.getNativeAd(BrowserAdUtil)
        if (ad?.isReady() != null) {
            // Clears the container without requesting a layout pass, before onAdReady runs.
            container?.removeAllViewsInLayout()
            onAdReady?.invoke()
        }
    }

    override fun onAdClicked(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdClicked positionId:${p0?.positionId},platformId:${p0?.platformId}"
        AdEventTracker.track("Ad_Native_Click", p0?.positionId, p0?.platformId)
        CoreEvents.Ad.NativeAd.click(p0?.positionId)
    }

    override fun onAdClose(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdClose positionId:${p0?.positionId},platformId:${p0?.platformId}"
        // Unlike the interstitial listener, a null position id stays null here.
        EventBus.get().post(AdCloseEvent(p0?.adType ?: 3, p0?.positionId))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdShowFailed(p0: OptAdInfo?, p1: OptAdError?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdShowFailed positionId:${p0?.positionId},platformId:${p0?.platformId}," +
                "errorCode=${p1?.errorCode};errorMsg=${p1?.errorMsg}"
        // The failed event carries no position id; the caller's onAdShowFailed runs only after the
        // event is posted.
        EventBus.get().post(AdShowFailedEvent(p0?.adType ?: 3))
        onAdShowFailed?.invoke()
    }
}
