/*
 * Supplies FLAG_IMMUTABLE as PendingIntent flags from Android 12, 0 before.
 */
package daemon.util;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {

    public static final int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
}
