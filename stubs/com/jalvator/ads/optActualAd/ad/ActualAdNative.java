// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdNative: a native ad
// drawn into a container.
package com.jalvator.ads.optActualAd.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdNative extends ActualAd {
    public ActualAdNative(int platformId, String adId, h.q.a.a.e.b_2 listener) {
        super(platformId, adId, listener);
    }

    /** Draws the ad into the container (layout or native template id). */
    public void a(ViewGroup container, int layoutId, OptAdShowListener l) {
        showInView(container, layoutId, l);
    }
}
