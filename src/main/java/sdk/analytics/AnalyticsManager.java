/*
 * One eagerly created instance holds the values. init copies them from the SDK config, update sets
 * them directly, and AdEventReporter reads the app key and channel again for every event it
 * tracks.
 */
package sdk.analytics;

import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;

/** The app identity the SDK's events carry: app key, channel, sub-channel, debug flag. */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * Everything starts empty, so events built before init carry empty strings rather than nulls.
     */
    private String appKey = "";
    private String channel = "";
    private String subChannel = "";
    private boolean debug;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(OptAdSdkConfig config) {
        // A null config leaves whatever values were set before.
        if (config != null) {
            update(config.getChannel(), config.getSubChannel(), config.getAppKey(), config.isDebug());
        }
    }

    public void update(String channel, String subChannel, String appKey, boolean debug) {
        // Null arguments become empty strings, so the getters never return null.
        this.channel = channel != null ? channel : "";
        this.subChannel = subChannel != null ? subChannel : "";
        this.appKey = appKey != null ? appKey : "";
        this.debug = debug;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public boolean isDebug() {
        return debug;
    }
}
