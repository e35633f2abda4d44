// Stand-in for AnyThink (TopOn) SDK com.anythink.interstitial.api.ATInterstitial: fills with a
// placeholder through ATStandIn and shows it as an overlay; callbacks as the real SDK fires them.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATStandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo cached;

    /**
     * The context is ignored and placementId is only stored, so every placement fills the same way
     * through ATStandIn; the SDK loads the ads set up for the named placement.
     */
    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATStandIn.request(new Runnable() {
            @Override
            public void run() {
                cached = new ATAdInfo(ATStandIn.ecpm);
                if (listener != null) listener.onInterstitialAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdLoadFail(ATStandIn.noFill());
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
                if (listener != null) listener.onInterstitialAdClicked(info);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdClose(info);
            }
        });
        if (listener != null) {
            if (shown) {
                listener.onInterstitialAdShow(info);
            } else {
                listener.onInterstitialAdVideoError(new com.anythink.core.api.AdError("4001", "no activity"));
            }
        }
    }
}
