// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAdBanner: a banner drawn
// into a container on a background colour.
package com.jalvator.ads.optActualAd.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptBannerType;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public class ActualAdBanner extends ActualAd {
    private final OptBannerType size;

    public ActualAdBanner(int platformId, String adId, OptBannerType size, h.q.a.a.e.a_2 listener) {
        super(platformId, adId, listener);
        this.size = size;
    }

    public void a(ViewGroup container, int backgroundColor, OptAdShowListener l) {
        if (container != null && backgroundColor != 0) {
            container.setBackgroundColor(backgroundColor);
        }
        showInView(container, 0, l);
    }
}
