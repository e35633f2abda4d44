// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.ad.OptInterstitial: an interstitial placement.
package com.jalvator.ads.optAdApi.ad;

public class OptInterstitial extends OptFullScreenAd {
    public OptInterstitial(String placementId) {
        super(placementId);
    }
}
