// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdRewardedInterstitial.
package com.jalvator.ads.optActualAd.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdRewardedInterstitial extends ActualAd {
    public ActualAdRewardedInterstitial(int platformId, String adId, h.q.a.a.e.b_2 listener) {
        super(platformId, adId, listener);
    }

    @Override
    protected boolean rewardable() {
        return true;
    }

    public boolean a(Activity activity, OptAdShowListener l) {
        return showFullScreen(activity, l);
    }
}
