// Stand-in for the Jalvator ad SDK's com.jalvator.ads.ad.data.ConsumptionConfig: the daily
// consumption limit (minimum show/load rate once a number of loads succeeded).
package com.jalvator.ads.ad.data;

public class ConsumptionConfig {
    private double sceneImprRate;
    private int successThreshold;

    public double getSceneImprRate() { return sceneImprRate; }

    public int getSuccessThreshold() { return successThreshold; }
}
