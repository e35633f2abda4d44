// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.bean.OptAdInfo: what the app is told about a shown ad.
package com.jalvator.ads.optAdApi.bean;

public class OptAdInfo {
    private final String positionId;
    private final int platformId;
    private final int adType;
    private final double ecpm;

    public OptAdInfo(String positionId, int platformId, int adType, double ecpm) {
        this.positionId = positionId;
        this.platformId = platformId;
        this.adType = adType;
        this.ecpm = ecpm;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }
}
