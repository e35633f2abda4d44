/*
 * A single static helper wraps a URL in a VIEW intent and lets the system pick the app to handle
 * it; the private constructor stops instances.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a URL the WebView can't show (market, mail, phone) to the app that handles it. */
public final class MemoryInfo {

    private MemoryInfo() {
    }

    /** Returns false when no installed app takes the URL. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs a new task, otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
