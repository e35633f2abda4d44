/*
 * Null-safe getters over AppInfo2 that turn a missing channel or version name into an empty
 * string.
 */
package lib.core.common.base.util;

import android.content.Context;

import device.info.AppInfo2;

/**
 * The app's distribution channel and version name, as device.info.AppInfo2 keeps them.
 */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static String getChannel() {
        String channel = AppInfo2.getInstance().getChannel();
        return channel == null ? "" : channel;
    }

    public static String getVersionName(Context context) {
        // Each call asks AppInfo2 to load its version info from the context before reading its
        // static versionName.
        AppInfo2.loadVersionInfo(context);
        return AppInfo2.versionName == null ? "" : AppInfo2.versionName;
    }
}
