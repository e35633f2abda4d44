/*
 * A subclass supplies buildPayload and overrides hooks as needed. The base decides the route in
 * send and runs post on the calling thread, retrying on EventManager's executor. The only state
 * kept between attempts is retryCount on the event instance. appendCommonParams is a static helper
 * for subclasses building their JSON.
 */
package app.sdk.stats.core.event;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.event.BaseReportListener;
import app.event.EventReporter;
import app.util.DeviceInfo;
import device.info.AppInfo2;
import device.info.DebugFlag;
import device.info.DuidProvider;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One analytics event. send posts buildPayload (a JSON array) to AppInfo2.getEventUrl and
 * retries a failed post while allowsRetry, up to MAX_RETRY times. Events that are not uploads of
 * their own (isUploading false, the report listeners) go into EventReporter's queue instead.
 */
public abstract class BaseEvent {
    /**
     * Three retries after the first try, so at most four posts per event.
     */
    public static final int MAX_RETRY = 3;
    /**
     * One client shared by every event, with 15 second connect and read timeouts.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /**
     * Counts the retries already scheduled. Nothing here resets it, so a second send of the same
     * instance starts with whatever retries remain.
     */
    protected int retryCount;

    public abstract JsonArray buildPayload(Context context);

    public boolean allowsRetry() {
        return true;
    }

    public boolean shouldSend(Context context) {
        return true;
    }

    /**
     * On success, post calls onEventSent and then onSuccess. After the last failure it calls
     * onError when an exception was thrown (by default that calls onFailure), and onFailure
     * directly otherwise. An empty payload triggers none of them.
     */
    public void onSuccess(Context context) {
    }

    public void onFailure(Context context, String msg) {
    }

    /**
     * An exception while posting; onFinish is true when no retry follows.
     */
    public void onError(Context context, String msg, boolean onFinish) {
        // post only ever passes true here.
        if (onFinish) {
            onFailure(context, msg);
        }
    }

    /**
     * post increments retryCount before asking, so retries wait 2000, 3000 and then 4000 ms.
     */
    public int getRetryDelay(int retryCnt) {
        return 1000 * (retryCnt + 1);
    }

    public String getChannel(Context context) {
        return AppInfo2.getInstance().getChannel();
    }

    public boolean isSuspended(Context context) {
        return EventManager.disabled;
    }

    public void init(Context context, String appKey, boolean attributionEnabled) {
    }

    public String getEventKey(Context context) {
        return null;
    }

    public void onStartup(Context context) {
    }

    public boolean isEnabled(Context context) {
        return !isSuspended(context);
    }

    public boolean isUploading(Context context) {
        return true;
    }

    public boolean isDebugMode() {
        return DebugFlag.debug;
    }

    public int getBatchLimit(int commonLimit) {
        return commonLimit;
    }

    public void onEventSent(Context context, String str) {
    }

    public void onFlushResult(Context context, boolean flag) {
    }

    public void send(Context context) {
        if (!shouldSend(context)) {
            return;
        }
        // Non-upload events are queued for batch reporting. A report listener can veto with
        // shouldReport; any other event is queued unconditionally.
        if (!isUploading(context)) {
            BaseReportListener listener = this instanceof BaseReportListener ? (BaseReportListener) this : null;
            if (listener == null || listener.shouldReport(context)) {
                EventReporter.getInstance().enqueueBatch(context, buildPayload(context), 0, listener);
            }
            return;
        }
        post(context);
    }

    public void post(Context context) {
        JsonArray payload = buildPayload(context);
        // An empty payload ends quietly, with no success or failure callback.
        if (payload == null || payload.size() == 0) {
            return;
        }
        String error;
        boolean exception = false;
        try {
            Request request = new Request.Builder().url(AppInfo2.getInstance().getEventUrl())
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload.toString()))
                    .build();
            // execute blocks the calling thread until the response arrives.
            try (Response response = client.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                // Success needs a 2xx status and a JSON object body whose code is 0. A body that
                // is not such an object throws and is handled as an exception.
                if (response.isSuccessful() && JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt() == 0) {
                    onEventSent(context, body);
                    onSuccess(context);
                    return;
                }
                // For example, 500 followed by the response body.
                error = response.code() + " " + body;
            }
        } catch (Throwable t) {
            // Catches everything, including parse errors, so every failed attempt reaches the
            // retry decision.
            error = String.valueOf(t);
            exception = true;
        }
        if (allowsRetry() && retryCount < MAX_RETRY) {
            retryCount++;
            // The retry runs on the executor rather than the caller's thread, and it rebuilds the
            // payload.
            EventManager.getInstance().executor.schedule(() -> post(context), getRetryDelay(retryCount), TimeUnit.MILLISECONDS);
        } else if (exception) {
            onError(context, error, true);
        } else {
            onFailure(context, error);
        }
    }

    /**
     * The fields every lifecycle event carries: app, version, device ids, device and user.
     */
    public static void appendCommonParams(Context context, JsonObject object) {
        // Values are read at call time from AppInfo2, DeviceInfo, DuidProvider, EventManager and
        // the default locale.
        object.addProperty("app_id", AppInfo2.getInstance().getAppId());
        object.addProperty("channel", AppInfo2.getInstance().getChannel());
        object.addProperty("version_code", DeviceInfo.getAppVersionCode(context));
        object.addProperty("version_name", DeviceInfo.getAppVersionName(context));
        object.addProperty("duid", DuidProvider.getCachedDuid(context));
        object.addProperty("gaid", DuidProvider.getCachedGaid(context));
        object.addProperty("os", "android");
        object.addProperty("os_version", Build.VERSION.RELEASE);
        object.addProperty("brand", DeviceInfo.getBrand());
        object.addProperty("model", DeviceInfo.getModel());
        object.addProperty("network", DeviceInfo.getActiveNetworkType(context));
        object.addProperty("user_id", EventManager.getInstance().userId);
        object.addProperty("tz", AppInfo2.getInstance().getTimeZone().getID());
        object.addProperty("lang", Locale.getDefault().toLanguageTag());
    }
}
