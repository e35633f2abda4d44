/*
 * Reports interstitial ad lifecycle callbacks, splitting clicks and shows between rewarded and
 * interstitial analytics by whether the position id is in BrowserAdUtil.rewardPositionIds. Close,
 * show and failure each post an event on EventBus, with type 2 when info is null. A successful
 * show stamps the shared adHolder's lastShowTime.
 */
package com.fast.tools.ad

import android.os.SystemClock

import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import app.core.ad.callback.AdCallbackManager

/** Lifecycle listener for browser interstitial ads; reward positions are reported as rewarded ads. */
class InterstitialShowListener : OptAdShowListener {
    override fun onAdClicked(info: OptAdInfo?) {
        // The reward list is looked up again on each callback, so a click and a show for one
        // position take the same branch only while that list is unchanged. A null info looks up a
        // null id.
        if (BrowserAdUtil.rewardPositionIds().contains(info?.positionId)) {
            AdEventTracker.instance.track("Ad_Reward_Click", info?.positionId, info?.platformId)
            CoreEvents.Ad.RewardedAd.click(info?.positionId)
        } else {
            AdEventTracker.instance.track("Ad_Insert_Click", info?.positionId, info?.platformId)
            CoreEvents.Ad.InterstitialAd.click(info?.positionId)
        }
    }

    override fun onAdClose(info: OptAdInfo?) {
        // Unlike the banner listener, a missing position id is sent as an empty string.
        EventBus.get().post(AdCloseEvent(info?.adType ?: 2, info?.positionId.orEmpty()))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdReward(info: OptAdInfo?, reward: Int) {
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 2))
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // Uses elapsedRealtime, a monotonic clock counting since boot, and is set before any
        // analytics call.
        BrowserAdUtil.adHolder.lastShowTime = SystemClock.elapsedRealtime()
        if (BrowserAdUtil.rewardPositionIds().contains(info?.positionId)) {
            AdEventTracker.instance.track("Ad_Reward_Show", info?.positionId, info?.platformId)
            CoreEvents.Ad.RewardedAd.show(info?.positionId)
        } else {
            AdEventTracker.instance.track("Ad_Insert_Show", info?.positionId, info?.platformId)
            CoreEvents.Ad.InterstitialAd.show(info?.positionId)
        }
        EventBus.get().post(AdShowEvent(info?.adType ?: 2))
        info?.let { AdEventTracker.instance.record(it) }
    }
}
