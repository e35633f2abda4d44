/*
 * A plain holder filled by Gson from the ad config JSON; AdConfigManager keeps the current one.
 * The limits and placements getters never return null and hand back a fresh default instead. The
 * two maps and the global config may be null when the JSON lacks them.
 */
package sdk.config.data;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad config (local JSON, then the remote one): platforms and their switches, global settings,
 * per-instance limits and the placement rules.
 */
public class AdEventLogger {
    /**
     * Keyed by platform id, as AdConfigManager.getAdnData looks it up.
     */
    private HashMap<Integer, AdnData> adnDataMap;
    private HashMap<Integer, Boolean> platformSwitchMap;
    private GlobalConfig globalConfig;
    private Limits limits;
    private List<AdPlacementData.AdPlacementRule> placements;

    public HashMap<Integer, AdnData> getAdnDataMap() {
        return adnDataMap;
    }

    public HashMap<Integer, Boolean> getPlatformSwitchMap() {
        return platformSwitchMap;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public Limits getLimits() {
        // A missing limits block gives fresh Limits with every cap 0, which means no caps.
        return limits != null ? limits : new Limits();
    }

    public List<AdPlacementData.AdPlacementRule> getPlacements() {
        // The fallback is a new empty list each call, so adding to it does not change the config.
        return placements != null ? placements : new ArrayList<AdPlacementData.AdPlacementRule>();
    }

    /** Daily caps per instance; 0 means no cap. */
    public static class Limits {
        /**
         * No setters exist; Gson writes these private fields directly.
         */
        private int instanceFailLimit;
        private int instanceRequestLimit;
        private int instanceShowLimit;

        public int getInstanceFailLimit() {
            return instanceFailLimit;
        }

        public int getInstanceRequestLimit() {
            return instanceRequestLimit;
        }

        public int getInstanceShowLimit() {
            return instanceShowLimit;
        }
    }
}
