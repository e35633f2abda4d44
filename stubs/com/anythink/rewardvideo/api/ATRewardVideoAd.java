// Stand-in for AnyThink (TopOn) SDK com.anythink.rewardvideo.api.ATRewardVideoAd: fills with a
// placeholder through ATStandIn; when the shown placeholder is closed the video counts as watched:
// play end, reward, then close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo cached;

    /**
     * The context is ignored and placementId is only stored, so every placement fills alike; the
     * SDK loads the ads of the named placement.
     */
    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATStandIn.request(new Runnable() {
            @Override
            public void run() {
                cached = new ATAdInfo(ATStandIn.ecpm);
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdFailed(ATStandIn.noFill());
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(cached);
    }

    public boolean isAdReady() {
        return cached != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = cached;
        if (info == null) {
            return;
        }
        cached = null;
        boolean shown = ATStandIn.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(info);
                    listener.onReward(info);
                    listener.onRewardedVideoAdClosed(info);
                }
            }
        });
        if (listener != null) {
            if (shown) {
                listener.onRewardedVideoAdPlayStart(info);
            } else {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no activity"), info);
            }
        }
    }
}
