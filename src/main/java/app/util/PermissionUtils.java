/*
 * Permission checks that never throw, covering runtime permissions, shared-storage access and
 * notification permission. hasPermission and the notification check return false for a null
 * context, and several methods are aliases that forward to one check.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RestrictTo;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PermissionUtils {

    /**
     * Stops at the first missing permission, and an empty list yields true.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // -1 is not PERMISSION_GRANTED, so a check that throws counts as denied.
        int permissionState = -1;
        try {
            permissionState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? ContextCompat.checkSelfPermission(context, permission)
                    : PermissionChecker.checkSelfPermission(context, permission);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasAllPermissions(context, permissions);
    }

    /**
     * Shared-storage access: all-files access on Android 11+, else the read and write permissions.
     */
    public static boolean isGranted(Context context) {
        // On API 30+ all-files access alone returns true. Without it, the read and write
        // permissions are still checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            return true;
        }
        return hasAllPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Notifications are on for the app and, on Android 13+, POST_NOTIFICATIONS is granted.
     */
    public static boolean hasNotificationPermission(Context context) {
        if (context == null || !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        // Below API 33 enabled notifications are enough, because POST_NOTIFICATIONS is a runtime
        // permission only from API 33.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean isNotificationsEnabled(Context context) {
        return hasNotificationPermission(context);
    }

    public static boolean hasNotiPermission(Context context) {
        return hasNotificationPermission(context);
    }
}
