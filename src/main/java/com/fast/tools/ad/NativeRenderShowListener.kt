/*
 * Reports native ad lifecycle callbacks to AdEventTracker, CoreEvents and EventBus, with type 3
 * used when info is null. Beyond the banner-style reporting, it relays outcomes to the caller:
 * onShown runs after a successful show is fully reported, onFailed runs after the failure event is
 * posted, and onReady runs when a delayed native ad in the shared adHolder becomes ready.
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

/** Lifecycle listener for browser native ads (OptNative). */
class NativeRenderShowListener(
    private val onShown: (() -> Unit)?,
    private val onFailed: (() -> Unit)?,
    private val container: ViewGroup?,
    private val onReady: (() -> Unit)?,
) : OptAdRenderShowListener {
    override fun onAdClicked(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Native_Click", info?.positionId, info?.platformId)
        CoreEvents.Ad.NativeAd.click(info?.positionId)
    }

    override fun onAdClose(info: OptAdInfo?) {
        EventBus.get().post(AdCloseEvent(info?.adType ?: 3, info?.positionId))
        AdCallbackManager.get().closeCallback?.close()
    }

    override fun onAdDelayReady() {
        // Runs when getNative returns an ad and isReady returns a non-null result. Children are
        // removed without requesting layout, and then onReady runs.
        BrowserAdUtil.getNative(BrowserAdUtil.adHolder)?.isReady()?.let {
            container?.removeAllViewsInLayout()
            onReady?.invoke()
        }
    }

    override fun onAdRefresh(info: OptAdInfo?) {
    }

    override fun onAdReward(info: OptAdInfo?, reward: Int) {
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        EventBus.get().post(AdShowFailedEvent(info?.adType ?: 3))
        onFailed?.invoke()
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        AdEventTracker.instance.track("Ad_Native_Show", info?.positionId, info?.platformId)
        CoreEvents.Ad.NativeAd.show(info?.positionId)
        EventBus.get().post(AdShowEvent(info?.adType ?: 3))
        // record is skipped when info is null, but onShown still runs.
        info?.let { AdEventTracker.instance.record(it) }
        onShown?.invoke()
    }
}
