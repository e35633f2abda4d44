/*
 * Starts the system's app-details screen for this package as a new task.
 */
package app.browser.core.feature.permission.request

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's system settings page, where the launcher shortcut permission is granted. */
class ShortcutPermissionRequester(private val context: Context) {

    fun request(): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // true means only that the screen was started, not that the permission was granted; any
        // Throwable gives false.
        return try {
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            false
        }
    }
}
