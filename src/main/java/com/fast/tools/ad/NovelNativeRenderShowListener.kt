/*
 * Reports novel native ad callbacks under the banner analytics names, with type 1 when info is
 * null, so they are counted together with banner ads. Clicks and shows go to AdEventTracker and
 * CoreEvents, and close, show and failure post on EventBus. onFailed follows the failure event,
 * but unlike the native listener, no callback runs on a successful show.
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

/** Lifecycle listener for browser novel native ads, reported as banner ads. */
class NovelNativeRenderShowListener(
    private val onFailed: (() -> Unit)?,
    private val container: ViewGroup?,
    private val onReady: (() -> Unit)?,
) : OptAdRenderShowListener {
    override fun onAdClicked(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Banner_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.BannerAd.click(info?.positionId)
    }

    override fun onAdClose(info: OptAdInfo?) {
        EventBus.get().post(AdCloseEvent(info?.adType ?: 1, info?.positionId))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdDelayReady() {
        // Checks the novel native ad in the shared adHolder. When it exists and isReady is
        // non-null, the container is emptied without a layout request and onReady runs.
        BrowserAdUtil.getNovelNative(BrowserAdUtil.adHolder)?.isReady()?.let {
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
        onFailed?.invoke()
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Banner_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.BannerAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 1))
        info?.let { AdEventTracker.instance.record(it) }
    }
}
