// Stand-in for AnyThink (TopOn) SDK com.anythink.nativead.api.ATNative: a native request that fills
// with a placeholder NativeAd through ATStandIn.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATStandIn;

public class ATNative {
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    /**
     * Both context and placementId are dropped, so all placements fill alike; the SDK requests ads
     * for the given placement.
     */
    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATStandIn.request(new Runnable() {
            @Override
            public void run() {
                nativeAd = new NativeAd(ATStandIn.ecpm);
                if (listener != null) listener.onNativeAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNativeAdLoadFail(ATStandIn.noFill());
            }
        });
    }

    /** The filled ad, handed out once as the real SDK does. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
