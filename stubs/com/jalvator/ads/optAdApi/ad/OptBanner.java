// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.ad.OptBanner: a banner placement.
package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptBannerType;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public class OptBanner extends OptViewAd {
    private final OptBannerType type;

    public OptBanner(String placementId, OptBannerType type) {
        super(placementId);
        this.type = type;
    }

    public IRenderView show(ViewGroup container, String positionTag, OptAdRenderShowListener listener) {
        return show(container, positionTag, listener, 0, 0);
    }
}
