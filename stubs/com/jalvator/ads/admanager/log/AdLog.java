// Stand-in for the Jalvator ad SDK's com.jalvator.ads.admanager.log.AdLog: its logger (android.util.Log when enabled).
package com.jalvator.ads.admanager.log;

import android.util.Log;

public class AdLog {
    public enum LOG_LEVEL { none, verbose }

    private static volatile LOG_LEVEL level = LOG_LEVEL.none;

    public static void setLoggingLevel(LOG_LEVEL l) {
        level = l;
    }

    public static void d(String tag, String msg) {
        if (level == LOG_LEVEL.verbose) {
            Log.d("AdSdk-" + tag, String.valueOf(msg));
        }
    }
}
