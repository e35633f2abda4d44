/*
 * Decides when to report an interact_launch event for the current app id: at most once per four
 * hours, or sooner when the day changes. The last successful send time is kept in the config store
 * under an app-specific key. A shared pending-key set keeps two instances from sending at once. A
 * successful send after a day change also queues a fresh LaunchEvent in the event manager.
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

public class InteractLaunchEvent extends TimedEvent {
    public String eventKey;

    /**
     * Set when a send was skipped because reporting is suspended.
     */
    public static volatile boolean sDeferred = false;
    /**
     * Set by shouldSend when the gap was under four hours but the day differed; read by onSuccess.
     */
    public boolean dayChanged;

    public static void clearInteractTime(Context context) {
        ConfigStore.remove("event_interact_time_l_" + AppInfo2.getInstance().getAppId());
    }

    public static InteractLaunchEvent createEvent(Context ctx) {
        if (EventManager.disabled) {
            return null;
        }
        return new InteractLaunchEvent();
    }

    @Override
    public JsonArray buildPayload(Context context) {
        JsonArray logArray = new JsonArray();
        try {
            logArray.add(buildParams(context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return logArray;
    }

    @Override
    public boolean shouldSend(Context ctx) {
        if (isSuspended(ctx)) {
            sDeferred = true;
            return false;
        }
        final String key = "event_interact_time_l_" + AppInfo2.getInstance().getAppId();
        if (hasPendingKey(key)) {
            return false;
        }
        eventKey = key;
        long now = System.currentTimeMillis();
        long interact_time = ConfigStore.getLong(key, 0L);
        long diff = Math.abs(now - interact_time);
        // 14400000 ms is four hours. With no stored time the stored value is 0, so the gap equals
        // the full current time and the check passes.
        if (diff >= 14400000L) {
            addPendingKey(key);
            return true;
        }

        if (!DeviceInfo.isSameDay(now, interact_time, "InteractLaunchEvent")) {
            addPendingKey(key);
            dayChanged = true;
            DaemonLog.log("InteractLaunchEvent", " day changed");
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(Context ctx) {
        removePendingKey(eventKey);
        final long now = System.currentTimeMillis();
        ConfigStore.putLong(eventKey, now);
        if (dayChanged) {
            // createAndRecord clears the stored launch time, so the new LaunchEvent's own interval
            // check passes.
            LaunchEvent launchEvent = LaunchEvent.createAndRecord(ctx);
            EventManager.getInstance().enqueue(launchEvent);
        }
    }

    public JsonObject buildParams(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("event", "interact_launch");
        object.addProperty("timestamp", Long.valueOf(Clock.now()));
        appendCommonParams(context, object);
        return object;
    }

    @Override
    public void onFailure(Context ctx, String error) {
        // Releasing the key lets a later instance try again; the stored send time is left
        // unchanged.
        removePendingKey(eventKey);
    }
}
