// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdAppOpen: an app-open (splash) ad.
package com.jalvator.ads.optActualAd.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdAppOpen extends ActualAd {
    private final int orientation;

    public ActualAdAppOpen(int platformId, String adId, int orientation, h.q.a.a.e.b_2 listener) {
        super(platformId, adId, listener);
        this.orientation = orientation;
    }

    public boolean a(Activity activity, OptAdShowListener l) {
        return showFullScreen(activity, l);
    }
}
