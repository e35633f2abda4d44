/*
 * Sends on one shared client, so all reports reuse its connection pool.
 */
package sdk.base.report;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POSTs a report body as JSON. */
public class ReportSender {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void send(String body, String url, Callback callback) {
        // With no URL, failure is reported at once on the caller's thread, and the Call argument
        // is null.
        if (url == null || url.isEmpty()) {
            callback.onFailure(null, new IOException("no report url"));
            return;
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body != null ? body : "[]")).build();
        // The send is asynchronous, and the callback runs on an OkHttp thread, not the caller's.
        CLIENT.newCall(request).enqueue(callback);
    }
}
