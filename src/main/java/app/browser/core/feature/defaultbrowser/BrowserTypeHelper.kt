/*
 * Asks the package manager which activity would handle a plain web link.
 */
package app.browser.core.feature.defaultbrowser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Which app opens web links now. */
object BrowserTypeHelper {

    /** The package name of the default browser, or null when none (or only a chooser) is set. */
    @JvmStatic
    fun getBrowserType(context: Context?): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val info = context?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?: return null
        val pkg = info.activityInfo?.packageName ?: return null
        // When several browsers are installed and none is the default, the resolver activity is
        // returned; its package is "android", and that case is reported as null.
        return if (pkg == "android") null else pkg
    }
}
