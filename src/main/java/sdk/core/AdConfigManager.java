/*
 * A lazily created singleton holds one config and a map of placement rules keyed by placement id.
 * apply replaces both. setLocalConfig calls it with local JSON, and requestConfig calls it with
 * the body fetched from the config URL. apply is synchronized so two applies never interleave,
 * while readers go through the volatile fields without a lock.
 */
package sdk.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.util.GsonHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.config.data.AdEventLogger;
import sdk.env.AdEnvironment;

/**
 * Holds the ad config: the local one first, then the remote one when a config URL is set.
 * Placement rules are indexed by placement id.
 */
public class AdConfigManager {
    /**
     * Volatile, so the double-checked creation in getInstance never publishes a half-built
     * instance.
     */
    private static volatile AdConfigManager instance;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private volatile AdEventLogger config;
    /**
     * Starts empty, so getPlacementRule returns null until some config is applied.
     */
    private volatile Map<String, AdPlacementData.AdPlacementRule> rules = new HashMap<>();

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public AdEventLogger getConfig() {
        return config;
    }

    public AdPlacementData.AdPlacementRule getPlacementRule(Context context, String placementId) {
        // A null or unknown placement id gives null.
        return placementId == null ? null : rules.get(placementId);
    }

    public AdnData getAdnData(int platformId) {
        // Copied to a local so a concurrent apply cannot swap the config between the null check
        // and the lookup.
        AdEventLogger c = config;
        return c != null && c.getAdnDataMap() != null ? c.getAdnDataMap().get(platformId) : null;
    }

    public GlobalConfig getGlobalConfig() {
        AdEventLogger c = config;
        return c != null ? c.getGlobalConfig() : null;
    }

    public AdEventLogger.Limits getLimits() {
        AdEventLogger c = config;
        // Before any config, or without a limits block, all caps are 0.
        return c != null ? c.getLimits() : new AdEventLogger.Limits();
    }

    /** Applies the local config (JSON); a null or unreadable one leaves the current config. */
    public void setLocalConfig(String json) {
        // Null or empty JSON is ignored, keeping the current config.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Gson's syntax errors are RuntimeExceptions and are only logged. JSON that parses to
            // null is ignored by apply.
            apply(GsonHolder.getGson().fromJson(json, AdEventLogger.class));
        } catch (RuntimeException e) {
            AdLog.d("config", "local config unreadable: " + e);
        }
    }

    /** Indexes the rules and stamps each instance with its placement id. */
    public synchronized void apply(AdEventLogger newConfig) {
        if (newConfig == null) {
            return;
        }
        // The new map is filled separately and swapped in at the end, so readers never see it
        // half-built.
        Map<String, AdPlacementData.AdPlacementRule> byId = new HashMap<>();
        for (AdPlacementData.AdPlacementRule rule : newConfig.getPlacements()) {
            // A rule without extra info has no placement id and is neither indexed nor stamped.
            if (rule == null || rule.getAdExtraInfo() == null) {
                continue;
            }
            String pid = rule.getAdExtraInfo().getPlacementId();
            if (rule.getGroups() != null) {
                for (GroupData group : rule.getGroups()) {
                    if (group != null && group.getAdList() != null) {
                        for (OptAdInfoInner info : group.getAdList()) {
                            // Only instances with no placement id are stamped. The objects are
                            // changed in place, inside newConfig.
                            if (info != null && info.getPlacementId() == null) {
                                info.setPlacementId(pid);
                            }
                        }
                    }
                }
            }
            // If two rules share a placement id, the later one replaces the earlier. A rule with a
            // null id goes under the null key, which getPlacementRule never looks up.
            byId.put(pid, rule);
        }
        // The config is published before its rules, so a reader may briefly see the new config
        // with the old rules.
        config = newConfig;
        rules = byId;
    }

    /** Fetches the remote config; onDone runs after it is applied or failed (at once without a URL). */
    public void requestConfig(Context context, String key, final Runnable onDone) {
        String url = AdEnvironment.getInstance().getConfigUrl();
        // Without a URL, onDone runs at once on the caller's thread and no request is made.
        if (TextUtils.isEmpty(url)) {
            if (onDone != null) onDone.run();
            return;
        }
        OptAdSdkConfig sdkConfig = AdEnvironment.getInstance().getConfig();
        Uri.Builder uri = Uri.parse(url).buildUpon().appendQueryParameter("key", key)
                .appendQueryParameter("sdk_version", "2.5.31.1");
        // Without an SDK config, the app key and channel parameters are left out.
        if (sdkConfig != null) {
            uri.appendQueryParameter("app_key", sdkConfig.getAppKey())
                    .appendQueryParameter("channel", sdkConfig.getChannel())
                    .appendQueryParameter("sub_channel", sdkConfig.getSubChannel());
        }
        // Asynchronous, so apply and onDone run on an OkHttp thread.
        CLIENT.newCall(new Request.Builder().url(uri.build().toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure keeps the current config.
                if (onDone != null) onDone.run();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-success status, or a missing body, keeps the current config without
                    // logging.
                    if (response.isSuccessful() && response.body() != null) {
                        apply(GsonHolder.getGson().fromJson(response.body().string(), AdEventLogger.class));
                    }
                } catch (RuntimeException e) {
                    AdLog.d("config", "remote config unreadable: " + e);
                } finally {
                    // In the finally block, every path through onResponse closes the response and
                    // runs onDone once, even when reading the body throws IOException.
                    response.close();
                    if (onDone != null) onDone.run();
                }
            }
        });
    }

    public void refreshConfig(Runnable onDone) {
        // Uses the fixed key shown and the environment's app context.
        requestConfig(AdEnvironment.getInstance().getAppContext(), "999", onDone);
    }
}
