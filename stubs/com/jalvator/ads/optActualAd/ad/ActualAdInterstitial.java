// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdInterstitial: a full-screen ad.
package com.jalvator.ads.optActualAd.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdInterstitial extends ActualAd {
    public ActualAdInterstitial(int platformId, String adId, h.q.a.a.e.b_2 listener) {
        super(platformId, adId, listener);
    }

    /** Shows the ad; this ad when shown, null when not. */
    public ActualAdInterstitial a(Activity activity, boolean immediate, OptAdShowListener l) {
        return showFullScreen(activity, l) ? this : null;
    }
}
