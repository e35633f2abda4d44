// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdRewarded: a rewarded
// full-screen ad; the reward fires once the ad is watched (closed), before the close.
package com.jalvator.ads.optActualAd.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdRewarded extends ActualAd {
    public ActualAdRewarded(int platformId, String adId, h.q.a.a.e.b_2 listener) {
        super(platformId, adId, listener);
    }

    @Override
    protected boolean rewardable() {
        return true;
    }

    /** Shows the ad; this ad when shown, null when not. */
    public ActualAdRewarded a(Activity activity, OptAdShowListener l) {
        return showFullScreen(activity, l) ? this : null;
    }
}
