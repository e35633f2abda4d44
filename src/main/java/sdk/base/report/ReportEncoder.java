package sdk.base.report;

import com.google.gson.JsonArray;

/** The upload body of a batch of SDK events. */
public class ReportEncoder {
    /**
     * The body is the array's plain JSON text, with no wrapping or compression.
     */
    public String encode(JsonArray events) {
        return events.toString();
    }
}
