/*
 * Reports banner ad lifecycle callbacks from the OptAd SDK. Clicks and shows go to AdEventTracker
 * and CoreEvents, while close, show and failure post events on the shared EventBus. The container
 * and onReady are used only when a delayed ad becomes ready, and the shared BrowserAdUtil.adHolder
 * decides which banner is checked.
 */
package com.fast.tools.ad

import android.view.ViewGroup

import com.fast.tools.android.analysis.CoreEvents
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener

import app.core.ad.track.AdEventTracker
import app.ad.command.AdCloseEvent
import app.ad.command.AdShowEvent
import app.ad.command.AdShowFailedEvent
import app.core.ad.bus.EventBus
import app.core.ad.callback.AdCallbackManager

/** Lifecycle listener for browser banner ads (OptBanner). */
class BannerRenderShowListener(
    private val container: ViewGroup?,
    private val onReady: (() -> Unit)?,
) : OptAdRenderShowListener {
    override fun onAdClicked(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Banner_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.BannerAd.click(info?.positionId)
    }

    override fun onAdClose(info: OptAdInfo?) {
        // With no info, the close event carries type 1 and a null position id. The registered
        // close callback, if any, runs after the post.
        EventBus.get().post(AdCloseEvent(info?.adType ?: 1, info?.positionId))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdDelayReady() {
        // The block runs whenever a banner exists and isReady gives a non-null result. Old
        // children are then dropped without a layout request, and onReady runs.
        BrowserAdUtil.getBanner(BrowserAdUtil.adHolder)?.isReady()?.let {
            container?.removeAllViewsInLayout()
            onReady?.invoke()
        }
    }

    override fun onAdRefresh(info: OptAdInfo?) {
    }

    override fun onAdReward(info: OptAdInfo?, reward: Int) {
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 1))
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Banner_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.BannerAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 1))
        info?.let { AdEventTracker.instance.record(it) }
    }
}
