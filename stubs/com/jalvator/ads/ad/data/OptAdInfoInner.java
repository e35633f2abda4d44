// Stand-in for the Jalvator ad SDK's com.jalvator.ads.ad.data.OptAdInfoInner: one ad instance of a
// placement rule (platform, network ad id, type, eCPM weight, expiry), as read from the ad config.
package com.jalvator.ads.ad.data;

import com.jalvator.ads.optAdApi.bean.OptBannerType;

public class OptAdInfoInner {
    private int platformId;
    private String adId;
    private int adType;
    private long instanceId;
    private String placementId;
    private int placementAdType;
    private double weightEcpm;
    private int adExpiredTime;
    private OptBannerType bannerSize = OptBannerType.TYPE_BANNER_320_50;
    private transient int csListIndex;

    public int getPlatformId() { return platformId; }

    public String getAdId() { return adId; }

    public int getAdType() { return adType; }

    public long getInstanceId() { return instanceId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public int getPlacementAdType() { return placementAdType; }

    public double getWeightEcpm() { return weightEcpm; }

    /** Seconds a loaded ad stays valid (0: no limit). */
    public int getAdExpiredTime() { return adExpiredTime; }

    public OptBannerType getBannerSize() { return bannerSize; }

    public int getCsListIndex() { return csListIndex; }

    public void setCsListIndex(int index) { this.csListIndex = index; }
}
