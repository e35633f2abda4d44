/*
 * Reports rewarded ad lifecycle callbacks to AdEventTracker, CoreEvents and EventBus, with type 4
 * when info is null. A successful show stamps the shared adHolder's lastShowTime, and the reward
 * callback becomes an AdRewardCommand posted on the bus.
 */
package com.fast.tools.ad

import android.os.SystemClock

import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener

import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdRewardCommand
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import app.core.ad.callback.AdCallbackManager

/** Lifecycle listener for browser reward ads. */
class RewardShowListener : OptAdShowListener {
    override fun onAdClicked(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Reward_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.RewardedAd.click(info?.positionId)
    }

    override fun onAdClose(info: OptAdInfo?) {
        EventBus.get().post(AdCloseEvent(info?.adType ?: 4, info?.positionId.orEmpty()))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdReward(info: OptAdInfo?, shown: Int) {
        // Any non-zero value counts as earned: 0 posts false, while 1 or -1 post true. A null info
        // sends an empty position id.
        EventBus.get().post(AdRewardCommand(shown != 0, info?.positionId.orEmpty()))
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 4))
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // Stamped with the same monotonic clock as interstitial shows, before any analytics.
        BrowserAdUtil.adHolder.lastShowTime = SystemClock.elapsedRealtime()
        AdEventTracker.instance.track("Ad_Reward_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.RewardedAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 4))
        info?.let { AdEventTracker.instance.record(it) }
    }
}
