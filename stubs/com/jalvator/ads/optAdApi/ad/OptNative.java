// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.ad.OptNative: a native placement.
package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public class OptNative extends OptViewAd {
    public OptNative(String placementId) {
        super(placementId);
    }

    public IRenderView show(ViewGroup container, String positionTag, OptAdRenderShowListener listener) {
        return show(container, positionTag, listener, 0, 0);
    }

    public IRenderView show(ViewGroup container, String positionTag, OptAdRenderShowListener listener, int layoutId) {
        return show(container, positionTag, listener, layoutId, 0);
    }
}
