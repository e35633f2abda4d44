// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.config.OptAdPlatformConfig: the ad platforms to start, by id.
package com.jalvator.ads.optAdApi.config;

import java.util.LinkedHashMap;
import java.util.Map;

import h.q.a.e.c.f_2;

public class OptAdPlatformConfig {
    private final Map<Integer, f_2> adPlatforms = new LinkedHashMap<>();

    public Map<Integer, f_2> getAdPlatforms() {
        return adPlatforms;
    }

    public void addAdPlatform(f_2 platform) {
        adPlatforms.put(platform.getAdPlatformId(), platform);
    }

    public static class Builder {
        private final OptAdPlatformConfig config = new OptAdPlatformConfig();

        public Builder addAdPlatform(f_2 platform) {
            config.addAdPlatform(platform);
            return this;
        }

        public OptAdPlatformConfig build() {
            return config;
        }
    }
}
