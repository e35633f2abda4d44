/*
 * Sends a one-time registration batch made of a register object and an install object, both
 * carrying the common parameters. shouldSend admits it only while no registration time is stored
 * and no attempt is in flight, using a static flag that onSuccess and onFailure both clear. On
 * success the registration time is saved, which stops further sends. The reporter is then
 * restarted so uploads queued while waiting can go out.
 */
package app.event.track;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.sdk.stats.core.event.Clock;
import app.util.ConfigStore;
import app.event.EventReporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class InstallEvent extends TimedEvent {

    /**
     * Set when a send is admitted and cleared by either outcome callback, so a second instance
     * cannot start while one is pending.
     */
    public static volatile boolean sRegistering = false;

    @Override
    public JsonArray buildPayload(Context context) {
        JsonArray logArray = new JsonArray();
        // If building the register object throws, nothing is added; if the install object throws,
        // the array holds only the register object.
        try {
            final JsonObject reg_obj = buildRegisterParams(context);
            logArray.add(reg_obj);
            final JsonObject install_obj = buildInstallParams(context);
            logArray.add(install_obj);
        } catch (Throwable t) {
            // an incomplete payload is sent as is
        }
        return logArray;
    }

    public JsonObject buildInstallParams(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("event", "install");
        long install_time = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // First install time on this device in ms, read from the package manager.
            install_time = info.firstInstallTime;
        } catch (Throwable t) {
            // install time stays 0 when unavailable
        }
        object.addProperty("install_timestamp", Long.valueOf(install_time));
        object.addProperty("timestamp", Long.valueOf(Clock.now()));
        appendCommonParams(context,object);
        return object;
    }

    @Override
    public boolean shouldSend(Context ctx) {
        if (isSuspended(ctx)) {
            return false;
        }
        if (!isFirstRun(ctx) || sRegistering) {
            return false;
        }
        sRegistering = true;
        return true;
    }

    @Override
    public void onSuccess(Context ctx) {
        sRegistering = false;
        ConfigStore.putLong("event_register_time", System.currentTimeMillis());
        // Uploads wait for this: send what was queued meanwhile.
        EventReporter.getInstance().onStart(ctx);
    }

    public static boolean isFirstRun(Context ctx) {
        final long last_time = ConfigStore.getLong("event_register_time", 0L);
        // No stored time, read as 0, means registration has never succeeded.
        return last_time == 0;
    }

    public JsonObject buildRegisterParams(Context context) {
        JsonObject object = new JsonObject();
        object.addProperty("event", "register");
        object.addProperty("register_type", Integer.valueOf(-1));
        object.addProperty("timestamp", Long.valueOf(Clock.now()));
        appendCommonParams(context,object);
        return object;
    }

    @Override
    public void onFailure(Context ctx, String error) {
        sRegistering = false;
    }
}
