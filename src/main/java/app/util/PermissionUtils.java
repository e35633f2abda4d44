package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PermissionUtils {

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
}
