/*
 * Both helpers take an optional PackageManager and fall back to one taken from a context. A
 * package that cannot be found gives false or null rather than an exception.
 */
package app.cleaner.core.common.icon

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import app.core.AppContextHolder

/** Questions about installed packages asked by the junk scan. */
object PackageChecks {

    /**
     * Whether [packageName] is installed as part of the system image (FLAG_SYSTEM). [info], when
     * given, is used instead of looking the package up; a package that is not installed is not
     * preinstalled.
     */
    @JvmStatic
    fun isPreinstalled(packageName: String?, pm: PackageManager?, info: ApplicationInfo?): Boolean {
        // A given info wins, and packageName and pm are then not used.
        val appInfo = info ?: run {
            if (packageName.isNullOrEmpty()) return false
            // Without pm, the manager of the app-wide context is used.
            val manager = pm ?: AppContextHolder.getInstance().getContext().packageManager
            try {
                manager.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }
        // Only the FLAG_SYSTEM bit is tested, so an updated system app still counts as
        // preinstalled.
        return appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    /** The launcher icon of an installed package, or null when it is not installed. */
    @JvmStatic
    fun getAppIcon(context: Context, pm: PackageManager?, packageName: String?): Drawable? {
        // A null or empty name returns null without a lookup.
        if (packageName.isNullOrEmpty()) return null
        val manager = pm ?: context.packageManager
        return try {
            manager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
