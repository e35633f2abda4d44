/*
 * Builds one updateVersion event object with the current timestamp and the common parameters,
 * wrapped in a one-element array.
 */
package app.event.track;

import android.content.Context;

import app.sdk.stats.core.event.BaseEvent;
import app.sdk.stats.core.event.Clock;
import app.event.BaseReportListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class UpdateVersionEvent extends BaseReportListener {

    @Override
    public JsonArray buildPayload(Context context) {
        JsonArray logArray = new JsonArray();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("event", "updateVersion");
            object.addProperty("timestamp", Long.valueOf(Clock.now()));
            // The common parameters come from the static helper on the base event class.
            BaseEvent.appendCommonParams(context, object);
            logArray.add(object);
        } catch (Exception e) {
            // an empty payload is sent on failure
        }
        return logArray;
    }
}
