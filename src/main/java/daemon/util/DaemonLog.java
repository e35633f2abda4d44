package daemon.util;

import android.util.Log;

import device.info.DebugFlag;

public class DaemonLog {
    public static void logDebug(String tag, String msg) {
        if (DebugFlag.debug) {
            // 调试级别日志不输出
        }
    }

    /**
     * Writes only when debug is on and both tag and message are non-null.
     */
    public static void logError(String tag, String msg) {
        if (DebugFlag.debug && tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * A debug line; like logError it is written only when debug is on and both are non-null.
     */
    public static void log(String tag, String msg) {
        if (DebugFlag.debug && tag != null && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * A line at the given Log priority (e.g. Log.ERROR), written only when debug is on.
     */
    public static void log(int priority, String tag, String msg) {
        if (DebugFlag.debug && tag != null && msg != null) {
            Log.println(priority, tag, msg);
        }
    }

    public static void logError(Throwable t) {
        if (t != null) {
            logError("DaemonLog", getExceptionLog(t));
        }
    }

    /**
     * The throwable's stack trace as text; "" for null.
     */
    public static String getExceptionLog(Throwable t) {
        return t == null ? "" : Log.getStackTraceString(t);
    }
}
