// Stand-in for the Jalvator ad SDK's com.jalvator.ads.ad.data.GlobalConfig: the ad config's global settings.
package com.jalvator.ads.ad.data;

import java.util.Map;

public class GlobalConfig {
    private Map<String, ConsumptionConfig> consumptionConfig;

    public Map<String, ConsumptionConfig> getConsumptionConfig() { return consumptionConfig; }
}
