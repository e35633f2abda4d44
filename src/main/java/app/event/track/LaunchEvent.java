/*
 * Reports a launch event for the current app id once at least three hours have passed since the
 * last successful send, or when the day check reports a change. The last send time is kept in the
 * config store under an app-specific key. The pending-key set shared with other timed events
 * blocks a second instance while one is in flight. onSuccess stores the new time and releases the
 * key, while onFailure only releases the key.
 */
package app.event.track;

import android.content.Context;

import daemon.util.DaemonLog;
import device.info.AppInfo2;
import app.sdk.stats.core.event.Clock;
import app.sdk.stats.core.event.EventManager;
import app.util.ConfigStore;
import app.util.DeviceInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LaunchEvent extends TimedEvent {
    /**
     * Minimum gap between sends in ms; 10800000 ms is three hours.
     */
    public int intervalMs = 10800000;
    public String eventKey;

    public static void clearLaunchTime(Context context) {
        ConfigStore.remove("event_launch_time_" + AppInfo2.getInstance().getAppId());
    }

    public static LaunchEvent createEvent(Context ctx) {
        if (EventManager.disabled) {
            return null;
        }
        return new LaunchEvent();
    }

    /**
     * Removing the stored time makes the gap large, so this instance's shouldSend returns true
     * unless its key is already pending.
     */
    public static LaunchEvent createAndRecord(Context ctx) {
        clearLaunchTime(ctx);
        return new LaunchEvent();
    }

    @Override
    public JsonArray buildPayload(Context context) {
        JsonArray logArray = new JsonArray();
        JsonObject object;
        try {
            object = buildParams(context);
            logArray.add(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logArray;
    }

    @Override
    public boolean shouldSend(Context ctx) {
        if (isSuspended(ctx)) {
            return false;
        }
        final String key = "event_launch_time_" + AppInfo2.getInstance().getAppId();
        if (hasPendingKey(key)) {
            return false;
        }
        // Kept for onSuccess and onFailure, which run on this same instance.
        eventKey = key;
        long now = System.currentTimeMillis();
        long lastLaunchTime = ConfigStore.getLong(key, 0L);
        long diff = Math.abs(now - lastLaunchTime);
        if (diff >= intervalMs) {
            addPendingKey(key);
            return true;
        }
        // A gap shorter than the interval still sends when the day helper reports the two times on
        // different days.
        if (!DeviceInfo.isSameDay(now, lastLaunchTime, "LaunchEvent")) {
            addPendingKey(key);
            DaemonLog.log("LaunchEvent", " day changed");
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(Context ctx) {
        removePendingKey(eventKey);
        final long now = System.currentTimeMillis();
        ConfigStore.putLong(eventKey, now);
    }

    public JsonObject buildParams(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("event", "launch");
        object.addProperty("timestamp", Long.valueOf(Clock.now()));
        appendCommonParams(context, object);
        return object;
    }

    @Override
    public void onFailure(Context ctx, String error) {
        removePendingKey(eventKey);
    }
}
