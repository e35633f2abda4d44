/*
 * Stores one LayerRequestStats per placement, platform and layer as a JSON string in KvStore
 * through the shared Gson. Saving null writes an empty string, which getStats reads back as null,
 * as it does for a missing key or JSON that Gson rejects with a runtime exception.
 */
package ads.stats;

import android.content.Context;

import ads.cascade.LayerRequestStats;
import app.util.GsonHolder;
import device.info.KvStore;
import sdk.env.AdEnvironment;

/** Keeps each try layer's request stats per (placement, platform, layer), as JSON. */
public class CascadeStatsStore {
    static String key(String placementId, int platformId, int layer) {
        // The parts are joined with commas, e.g. placement p1, platform 2 and layer 0 give
        // cs_stats,p1,2,0.
        return "cs_stats," + placementId + "," + platformId + "," + layer;
    }

    /** The saved stats, or null when none are saved. */
    public static LayerRequestStats getStats(String placementId, int platformId, int layer) {
        Context context = AdEnvironment.getInstance().getAppContext();
        String json = KvStore.getString(context, key(placementId, platformId, layer));
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonHolder.getGson().fromJson(json, LayerRequestStats.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveStats(String placementId, int platformId, int layer, LayerRequestStats stats) {
        Context context = AdEnvironment.getInstance().getAppContext();
        KvStore.putString(context, key(placementId, platformId, layer),
                stats == null ? "" : GsonHolder.getGson().toJson(stats));
    }
}
