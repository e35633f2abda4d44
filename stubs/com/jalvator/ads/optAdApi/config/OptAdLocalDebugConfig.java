// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.config.OptAdLocalDebugConfig: the
// on-device debug override file (read with Gson).
package com.jalvator.ads.optAdApi.config;

import java.util.ArrayList;
import java.util.List;

public class OptAdLocalDebugConfig {
    private boolean debug;
    private boolean enableLog;
    private List<ItemConfig> itemConfigs = new ArrayList<>();

    public boolean isDebug() { return debug; }

    public boolean isEnableLog() { return enableLog; }

    public List<ItemConfig> getItemConfigs() {
        return itemConfigs != null ? itemConfigs : new ArrayList<ItemConfig>();
    }

    public static class ItemConfig {
        private boolean enable = true;
        private int adPlatformId;

        public boolean isEnable() { return enable; }

        public int getAdPlatformId() { return adPlatformId; }
    }
}
