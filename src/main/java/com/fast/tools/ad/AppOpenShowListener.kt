/*
 * Turns the SDK callbacks of one shown ad into interstitial analytics and event-bus posts. Clicks
 * and successful shows are reported under the Ad_Insert names and CoreEvents.Ad.InterstitialAd. A
 * close, failure or show posts AdCloseEvent, AdShowFailedEvent or AdShowEvent carrying the ad
 * type. A successful show also stamps the show time in BrowserAdUtil, and a second time for
 * special positions. The listener keeps no state of its own; everything it records lives in
 * BrowserAdUtil, AdEventTracker and the bus.
 */
package com.fast.tools.ad

import android.os.SystemClock
import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

class AppOpenShowListener : OptAdShowListener {

    override fun onAdClicked(optAdInfo: OptAdInfo?) {
        "AdUtil-browser OptAppOpen002-onAdClicked positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        AdEventTracker.instance.report("Ad_Insert_Click", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.InterstitialAd.click(optAdInfo?.positionId)
    }

    override fun onAdClose(optAdInfo: OptAdInfo?) {
        "AdUtil-browser OptAppOpen002-onAdClose positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // Type falls back to 2 when optAdInfo is null, so a close without info is still posted,
        // for example as AdCloseEvent(2, null).
        val type = optAdInfo?.adType ?: 2
        EventBus.getInstance().post(AdCloseEvent(type, optAdInfo?.positionId))
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, rewardAmount: Int) {}

    override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
        "AdUtil-browser OptAppOpen002-onAdShowFailed positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId},errorCode=${optAdError?.errorCode};errorMsg=${optAdError?.errorMsg}"
        val type = optAdInfo?.adType ?: 2
        // No caller hook runs on failure here; subscribers learn of it only through the posted
        // AdShowFailedEvent.
        EventBus.getInstance().post(AdShowFailedEvent(type))
    }

    override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
        "AdUtil-browser OptAppOpen002-onAdShowSuccess positionId:${optAdInfo?.positionId},platformId:${optAdInfo?.platformId}"
        // 记录插屏广告展示的realtime时间
        BrowserAdUtil.recordShowTime(SystemClock.elapsedRealtime())
        // 如果属于特化广告位,还要记录上次特化广告展示时间
        if (BrowserAdUtil.specialPositionIds().contains(optAdInfo?.positionId)) {
            // elapsedRealtime is read a second time here, so the special stamp can trail the
            // general one by a moment rather than being the same value.
            BrowserAdUtil.recordSpecialShowTime(SystemClock.elapsedRealtime())
        }
        AdEventTracker.instance.report("Ad_Insert_Show", optAdInfo?.positionId, optAdInfo?.platformId)
        CoreEvents.Ad.InterstitialAd.show(optAdInfo?.positionId)
        val type = optAdInfo?.adType ?: 2
        // With no info the posted event is AdShowEvent(2), matching the close and failure
        // fallbacks above.
        EventBus.getInstance().post(AdShowEvent(type))
        // markShown runs last and only with non-null info; the reports and the post above still go
        // out when the info is null.
        optAdInfo?.let { AdEventTracker.instance.markShown(it) }
    }
}
