/*
 * Receives show callbacks for the browser interstitial ad and passes each to tracking, the
 * EventBus and timestamps shared through BrowserAdUtil. A successful show records showTime, and
 * also successTime when the position is one of BrowserAdUtil.adPositionIds(), then tracks and
 * reports the show. Failure and close each post a bus event, and close also fires the shared close
 * callback. When info is null, the posted events fall back to ad type 2.
 */
package com.fast.tools.ad

import android.os.SystemClock
import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import app.core.ad.callback.AdCallbackManager
import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

class BrowserInterstitialAdListener : OptAdShowListener {

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdShowSuccess positionId:${info?.positionId},platformId:${info?.platformId}"
        // elapsedRealtime counts from boot and is monotonic, so these timestamps are unaffected by
        // changes to the wall clock.
        BrowserAdUtil.showTime = SystemClock.elapsedRealtime()
        if (BrowserAdUtil.adPositionIds().contains(info?.positionId)) {
            BrowserAdUtil.successTime = SystemClock.elapsedRealtime()
        }
        AdEventTracker.track("Ad_Insert_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.InterstitialAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 2))
        // Reporting is skipped when info is null, while the tracking calls above still run with
        // null ids.
        info?.run {
            AdEventTracker.report(this)
        }
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdShowFailed positionId:${info?.positionId},platformId:${info?.platformId}," +
                "errorCode=${error?.errorCode};errorMsg=${error?.errorMsg}"
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 2, info?.positionId))
    }

    override fun onAdClose(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdClose positionId:${info?.positionId},platformId:${info?.platformId}"
        EventBus.get().post(AdCloseEvent(info?.adType ?: 2, info?.positionId ?: ""))
        // The close event is posted to the bus first, then any close callback registered in
        // AdCallbackManager runs.
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdClicked(info: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdClicked positionId:${info?.positionId},platformId:${info?.platformId}"
        AdEventTracker.track("Ad_Insert_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.InterstitialAd.click(info?.positionId)
    }

    /**
     * Reward callbacks are ignored for this interstitial.
     */
    override fun onAdReward(info: OptAdInfo?, reward: Int) {

    }
}
