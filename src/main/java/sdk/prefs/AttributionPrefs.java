/*
 * Persists the last reported campaign and media source in KvStore under fixed keys. Getters return
 * an empty string when nothing is stored. Setters store null as an empty string, so a value set to
 * null reads back the same as one never set.
 */
package sdk.prefs;

import device.info.KvStore;

/** The last install attribution the SDK reported. */
public class AttributionPrefs {
    public static String getCampaign() {
        return KvStore.getString("ad_sdk_campaign", "");
    }

    public static void setCampaign(String campaign) {
        KvStore.putString("ad_sdk_campaign", campaign != null ? campaign : "");
    }

    public static String getMediaSource() {
        return KvStore.getString("ad_sdk_media_source", "");
    }

    public static void setMediaSource(String mediaSource) {
        KvStore.putString("ad_sdk_media_source", mediaSource != null ? mediaSource : "");
    }
}
