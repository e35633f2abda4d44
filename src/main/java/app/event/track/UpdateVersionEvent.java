package app.event.track;

import android.content.Context;

import app.sdk.stats.core.event.BaseEvent;
import app.sdk.stats.core.event.Clock;
import app.event.BaseReportListener;
import h.l.e.f_2;
import h.l.e.k_2;

/**
 * Builds one updateVersion record stamped with Clock.now() and the common params.
 */
public class UpdateVersionEvent extends BaseReportListener {

    @Override
    public f_2 buildPayload(Context context) {
        f_2 logArray = new f_2();
        try {
            k_2 object = new k_2();
            object.a("event", "updateVersion");
            object.a("timestamp", Long.valueOf(Clock.now()));
            BaseEvent.appendCommonParams(context, object);
            logArray.a(object);
        } catch (Exception e) {
            // an empty payload is sent on failure
        }
        return logArray;
    }
}
