/*
 * Every report method builds a JSONObject of its own fields, ad fields through adParams, and ends
 * in track. track drops the event while reporting is off. Otherwise it stamps the event name,
 * time, app key and channel, taken from AnalyticsManager, and passes the object to EventTracker.
 * TRACKER is the callback object d_2 calls for shows and load results. Fields are built even when
 * reporting is off, and such events are lost, not queued.
 */
package sdk.base.report;

import android.content.Context;
import android.os.Build;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.wf.RequestLimitType;

import org.json.JSONObject;

import java.util.UUID;

import h.q.a.a.g.d_2;
import sdk.analytics.AnalyticsManager;
import sdk.base.io.IoUtils;
import sdk.prefs.LaunchPrefs;
import sdk.track.EventTracker;

/**
 * Builds the SDK's report events and hands them to the event tracker, which stores and uploads
 * them. Nothing is recorded until the report manager enables it.
 */
public class AdEventReporter {
    /**
     * Static and volatile, so setEnabled from any thread applies to the next event. It starts
     * false, so everything before the first enable is dropped.
     */
    private static volatile boolean enabled;

    /** Receives the SDK's show and load records (h.q.a.a.g.d_2). */
    public static final d_2.Tracker TRACKER = new d_2.Tracker() {
        @Override
        public void onShow(long requestId, String placementId, String scene, int adType, UUID requestUuid,
                OptAdInfoInner info, String showPlacementId, boolean shown) {
            JSONObject o = adParams(placementId, info);
            // The caller's adType replaces the ad_type adParams already took from info, because
            // put overwrites the key.
            put(o, "ad_type", adType);
            put(o, "request_id", requestId);
            // A null request uuid becomes an empty trace_id, so the key is always present.
            put(o, "trace_id", requestUuid != null ? requestUuid.toString() : "");
            put(o, "position", showPlacementId);
            put(o, "shown", shown);
            track("ad_show_call", o);
        }

        @Override
        public void onLoadResult(OptAdInfoInner info, long durationMs, boolean success) {
            // With a null info, pid is empty and no ad fields are added; only duration and success
            // identify the event.
            JSONObject o = adParams(info != null ? info.getPlacementId() : "", info);
            put(o, "duration", durationMs);
            put(o, "success", success);
            track("ad_load_result", o);
        }
    };

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void reportDeviceInfo() {
        JSONObject o = new JSONObject();
        put(o, "sdk_int", Build.VERSION.SDK_INT);
        put(o, "os", Build.VERSION.RELEASE);
        // The same fixed literal is sent with the config request in AdConfigManager.
        put(o, "sdk_version", "2.5.31.1");
        track("device_info", o);
    }

    public static void reportCampaign(String mediaSource, String campaign) {
        JSONObject o = new JSONObject();
        // A null source or campaign leaves its key out, because org.json removes a key when put is
        // given null.
        put(o, "media_source", mediaSource);
        put(o, "campaign", campaign);
        track("campaign", o);
    }

    public static void reportRegister(Context context) {
        JSONObject o = new JSONObject();
        // A null context gives an empty pkg string, not a missing key.
        put(o, "pkg", context != null ? IoUtils.getPackageInfo(context) : "");
        put(o, "first_launch", LaunchPrefs.getFirstLaunchTime());
        track("register", o);
    }

    public static void reportActive(Context context) {
        // The event carries only the fields track adds.
        track("active", new JSONObject());
    }

    public static void reportLayerChange(String ruleId, String reportData, String placementId,
            OptAdInfoInner from, UUID traceId, OptAdInfoInner to, int direction) {
        JSONObject o = new JSONObject();
        put(o, "rule_id", ruleId);
        put(o, "report_data", reportData);
        put(o, "pid", placementId);
        // -1 stands in for a missing side of the move, so both instance keys are always present.
        put(o, "from_instance", from != null ? from.getInstanceId() : -1);
        put(o, "to_instance", to != null ? to.getInstanceId() : -1);
        put(o, "direction", direction);
        put(o, "trace_id", traceId != null ? traceId.toString() : "");
        track("layer_change", o);
    }

    public static void reportRequestLimit(String ruleId, String reportData, String placementId,
            OptAdInfoInner info, RequestLimitType type, int state) {
        JSONObject o = adParams(placementId, info);
        put(o, "rule_id", ruleId);
        put(o, "report_data", reportData);
        // The limit type is sent by its enum constant name, or as an empty string when null.
        put(o, "limit_type", type != null ? type.name() : "");
        put(o, "state", state);
        track("request_limit", o);
    }

    public static void reportStat(int eventId, int platformId, String message) {
        JSONObject o = new JSONObject();
        put(o, "stat_id", eventId);
        put(o, "platform_id", platformId);
        put(o, "message", message);
        track("sdk_stat", o);
    }

    /** One ad event of a placement (request, fill, no_fill, show, click, reward, close). */
    public static void reportAdEvent(String event, String placementId, OptAdInfoInner info, String extra) {
        JSONObject o = adParams(placementId, info);
        // The event name is the caller's string as given, so callers choose the name under which
        // it is tracked.
        if (extra != null) put(o, "extra", extra);
        track(event, o);
    }

    /**
     * pid is always put, but a null placement id leaves it out. The ad's own fields are added only
     * when info is present.
     */
    private static JSONObject adParams(String placementId, OptAdInfoInner info) {
        JSONObject o = new JSONObject();
        put(o, "pid", placementId);
        if (info != null) {
            put(o, "platform_id", info.getPlatformId());
            put(o, "instance_id", info.getInstanceId());
            put(o, "ad_id", info.getAdId());
            put(o, "ad_type", info.getAdType());
            put(o, "ecpm", info.getWeightEcpm());
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            // org.json rejects non-finite numbers and null keys with JSONException. Swallowing it
            // drops just that field instead of the whole event.
            o.put(key, value);
        } catch (Exception ignore) {
        }
    }

    private static void track(String event, JSONObject params) {
        // Checked at send time, not at build time, so the flag's current value decides each event.
        if (!enabled) {
            return;
        }
        put(params, "event", event);
        put(params, "ts", System.currentTimeMillis());
        // The app key and channel are read on every event, so an AnalyticsManager.update applies
        // to the next one.
        put(params, "app_key", AnalyticsManager.getInstance().getAppKey());
        put(params, "channel", AnalyticsManager.getInstance().getChannel());
        EventTracker.track(params);
    }
}
