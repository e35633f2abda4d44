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
}
