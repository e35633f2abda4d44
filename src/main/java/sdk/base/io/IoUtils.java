/*
 * Two unrelated helpers: a close that swallows errors, and a package description string.
 */
package sdk.base.io;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any exception from close is dropped, so cleanup in a finally block cannot mask the
            // real error.
            closeable.close();
        } catch (Exception ignore) {
        }
    }

    /** "package/versionName/versionCode", or the package name alone when it cannot be read. */
    public static String getPackageInfo(Context context) {
        String pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            // For example, "com.example/1.2/34". A null versionName shows up as the text "null"
            // through string joining.
            return pkg + "/" + info.versionName + "/" + info.getLongVersionCode();
        } catch (Exception e) {
            return pkg;
        }
    }
}
