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

/**
 * Show listener for browser interstitial ads; every callback accepts a null info and passes null
 * ids to the trackers.
 */
class BrowserInterstitialAdListener : OptAdShowListener {

    override fun onAdShowSuccess(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdShowSuccess positionId:${p0?.positionId},platformId:${p0?.platformId}"
        // showTime is stamped on every successful show, but successTime only for positions listed
        // in adPositionIds().
        BrowserAdUtil.showTime = SystemClock.elapsedRealtime()
        if (BrowserAdUtil.adPositionIds().contains(p0?.positionId)) {
            BrowserAdUtil.successTime = SystemClock.elapsedRealtime()
        }
        AdEventTracker.track("Ad_Insert_Show", p0?.positionId, p0?.platformId)
        CoreEvents.Ad.InterstitialAd.show(p0?.positionId)
        // A null info falls back to ad type 2, the same as in the failed and close callbacks.
        EventBus.get().post(AdShowEvent(p0?.adType ?: 2))
        // Reporting needs a non-null info; the tracking calls above still run with null ids.
        p0?.run {
            AdEventTracker.report(this)
        }
    }

    override fun onAdShowFailed(p0: OptAdInfo?, p1: OptAdError?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdShowFailed positionId:${p0?.positionId},platformId:${p0?.platformId}," +
                "errorCode=${p1?.errorCode};errorMsg=${p1?.errorMsg}"
        EventBus.get().post(AdShowFailedEvent(p0?.adType ?: 2, p0?.positionId))
    }

    override fun onAdClose(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdClose positionId:${p0?.positionId},platformId:${p0?.platformId}"
        // A null position id becomes an empty string for the close event.
        EventBus.get().post(AdCloseEvent(p0?.adType ?: 2, p0?.positionId ?: ""))
        // Does nothing when no close callback is registered.
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdClicked(p0: OptAdInfo?) {
        // 日志信息已构建但未输出
        "AdUtil-browser mOptNewsInterstitial-onAdClicked positionId:${p0?.positionId},platformId:${p0?.platformId}"
        AdEventTracker.track("Ad_Insert_Click", p0?.positionId, p0?.platformId)
        CoreEvents.Ad.InterstitialAd.click(p0?.positionId)
    }

    override fun onAdReward(p0: OptAdInfo?, p1: Int) {

    }
}
