/*
 * Receives render and show callbacks for the browser native ad and passes them to tracking, the
 * EventBus and the caller's lambdas. The constructor takes a failure lambda, the ad container and
 * a ready lambda, and any of them that is null is skipped. When a delayed ad becomes ready, the
 * container is emptied before onAdReady runs. A failed show posts an event, then calls
 * onAdShowFailed. When info is null, the posted events fall back to ad type 3.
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

class BrowserNativeAdListener(
    private val onAdShowFailed: (() -> Unit)?,
    private val container: ViewGroup?,
    private val onAdReady: (() -> Unit)?
) : OptAdRenderShowListener {

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdShowSuccess positionId:${info?.positionId},platformId:${info?.platformId}"
        AdEventTracker.track("Ad_Native_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.NativeAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 3))
        info?.run {
            AdEventTracker.report(this)
        }
    }

    /**
     * Refresh and reward callbacks are ignored here.
     */
    override fun onAdRefresh(info: OptAdInfo?) {

    }

    override fun onAdReward(info: OptAdInfo?, reward: Int) {
    }

    override fun onAdDelayReady() {
        // Reads the native ad again from BrowserAdUtil, and the container is reset only when the
        // check below passes.
        val ad = BrowserAdUtil.getNativeAd(BrowserAdUtil)
        if (ad?.isReady() != null) {
            // removeAllViewsInLayout drops the old children without requesting a layout pass, so
            // onAdReady starts with an empty container.
            container?.removeAllViewsInLayout()
            onAdReady?.invoke()
        }
    }

    override fun onAdClicked(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdClicked positionId:${info?.positionId},platformId:${info?.platformId}"
        AdEventTracker.track("Ad_Native_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.NativeAd.click(info?.positionId)
    }

    override fun onAdClose(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdClose positionId:${info?.positionId},platformId:${info?.platformId}"
        EventBus.get().post(AdCloseEvent(info?.adType ?: 3, info?.positionId))
        // Same order as the interstitial listener: the bus event first, then the shared close
        // callback.
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsNative-onAdShowFailed positionId:${info?.positionId},platformId:${info?.platformId}," +
                "errorCode=${error?.errorCode};errorMsg=${error?.errorMsg}"
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 3))
        // The failure event is posted before the caller's failure lambda runs.
        onAdShowFailed?.invoke()
    }
}
