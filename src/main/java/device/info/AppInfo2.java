/*
 * Holds app-wide information. A singleton carries the volatile app id and channel read by the
 * analytics side. Static fields cache the version code and name, which loadVersionInfo reads from
 * PackageManager. getVersionCode reloads while the cached code is still 0. Further helpers give
 * the process name, the event URL, the time zone and the upload batch size per event type.
 */
package device.info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.TimeZone;

public class AppInfo2 {
    /**
     * 0 means not loaded yet; getVersionCode calls loadVersionInfo on every read while it stays 0.
     */
    public static int versionCode = 0;
    public static String versionName = "";
    /**
     * The analytics app config: app id and channel (set by EventManager.init) and the event URL.
     */
    public static final AppInfo2 INSTANCE = new AppInfo2();
    /**
     * volatile so a value written by one thread is seen by senders running on other threads.
     */
    public volatile String appId = "";
    public volatile String channel = "";

    public static AppInfo2 getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /**
     * The collector beside the app's backend (System property browser.api.url, read on each send).
     */
    public String getEventUrl() {
        // Read on each call, so changing the property redirects later sends; example: a property
        // set to base B gives B followed by "/log/events".
        return System.getProperty("browser.api.url", "https://service.example") + "/log/events";
    }

    /**
     * Stored events that start an upload: type 0 (core) at once, others by 5.
     */
    public static int getBatchLimit(int eventType) {
        return eventType == 0 ? 1 : 5;
    }

    public static Context getAppContext(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                context = appContext;
            }
        }
        return context;
    }

    /**
     * On Android 9+, Application.getProcessName is used when it gives a non-empty name. Otherwise
     * the running app processes are scanned for this pid. The result is null when nothing matches
     * or on any error.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }
            } catch (Throwable th) {
            }
        }
        try {
            int myPid = android.os.Process.myPid();
            // getRunningAppProcesses can return null; iterating it then throws, which is caught as
            // a null result.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (runningAppProcessInfo != null && runningAppProcessInfo.pid == myPid) {
                    return runningAppProcessInfo.processName;
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        if (versionCode == 0) {
            loadVersionInfo(context);
        }
        return versionCode;
    }

    /**
     * Fills only fields still at their defaults, leaving them unchanged on any failure. A second
     * getPackageInfo call happens only when the code was already cached but the name was not.
     */
    public static void loadVersionInfo(Context context) {
        if (context == null) {
            return;
        }
        PackageInfo packageInfo = null;
        try {
            if (versionCode == 0) {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A package code of 0 is not stored, so the next getVersionCode tries again.
                if (packageInfo.versionCode != 0) {
                    versionCode = packageInfo.versionCode;
                }
            }
            if (TextUtils.isEmpty(versionName)) {
                PackageInfo resolvedInfo = packageInfo;
                if (packageInfo == null) {
                    resolvedInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                }
                if (!TextUtils.isEmpty(resolvedInfo.versionName)) {
                    versionName = resolvedInfo.versionName;
                }
            }
        } catch (Throwable th) {
        }
    }
}
