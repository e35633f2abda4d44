// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.ad.OptReward: a rewarded placement.
package com.jalvator.ads.optAdApi.ad;

public class OptReward extends OptFullScreenAd {
    public OptReward(String placementId) {
        super(placementId);
    }
}
