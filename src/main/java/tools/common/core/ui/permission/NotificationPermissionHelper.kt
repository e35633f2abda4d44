/*
 * Sends the user toward turning on notifications. It returns at once when they are already
 * allowed. Otherwise it either raises the runtime POST_NOTIFICATIONS request or opens the app's
 * notification settings. The app details page is the fallback when the notification settings
 * screen cannot be started.
 */
package tools.common.core.ui.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.util.PermissionUtils
import app.lib.core.browser.tools.DefaultBrowserHelper

/** Asks the user to turn on the app's notifications. */
object NotificationPermissionHelper {
    /**
     * Passed to requestPermissions, so the activity's permission result callback can tell this
     * request apart by this code.
     */
    const val REQUEST_CODE = 4372

    /**
     * With [openSettings] false, Android 13+ first shows the system permission prompt (when it may
     * still be shown); otherwise, and with [openSettings] true, the app's notification settings
     * open. The caller learns the result when the activity resumes.
     */
    @JvmStatic
    fun listenToPermission(openSettings: Boolean, activity: AppCompatActivity) {
        if (PermissionUtils.hasNotificationPermission(activity)) return
        // When a rationale is due, the user has already declined once, so that case skips the
        // prompt and goes to settings like openSettings does.
        if (!openSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionUtils.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
            return
        }
        // The counter rises only on the settings path, since the prompt path has already returned.
        DefaultBrowserHelper.resumeCount++
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // If the notification settings screen cannot be started, any exception leads to the app
        // details page, addressed by a package: URI.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
