/*
 * Chooses how this app can ask to become the default browser, and defers the check of the current
 * default to DefaultBrowser.
 */
package app.browser.core.feature.setbrowser

import android.app.role.RoleManager
import android.content.Context
import android.os.Build
import hyper.internal.app.browser.core.DefaultBrowser

/** How this app can become the default browser on this device, and whether it already is. */
object SetBrowserHelper {
    /** Through the browser role (Q+) when the system offers it. */
    const val TYPE_ROLE = 1
    /** Through the system's default-apps settings screen. */
    const val TYPE_SETTINGS = 2

    fun getSetBrowserType(context: Context?): Int {
        // RoleManager exists from Android Q onward. An older system, a null context or an
        // unavailable browser role all fall back to TYPE_SETTINGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            context?.getSystemService(RoleManager::class.java)?.isRoleAvailable("android.app.role.BROWSER") == true
        ) return TYPE_ROLE
        return TYPE_SETTINGS
    }

    fun isDefaultBrowser(context: Context?): Boolean = DefaultBrowser.isDefault(context)
}
