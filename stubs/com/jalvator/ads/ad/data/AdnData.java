// Stand-in for the Jalvator ad SDK's com.jalvator.ads.ad.data.AdnData: one platform's settings in the ad config.
package com.jalvator.ads.ad.data;

import java.util.Map;

public class AdnData {
    private String sdkKey;
    private Map<String, ConsumptionConfig> consumptionConfig;

    public String getSdkKey() { return sdkKey; }

    public Map<String, ConsumptionConfig> getConsumptionConfig() { return consumptionConfig; }
}
