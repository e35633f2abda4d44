/*
 * Delegates the default-browser test to DefaultBrowser and keeps a counter.
 */
package app.lib.core.browser.tools

import android.content.Context
import hyper.internal.app.browser.core.DefaultBrowser

/** Default-browser check, and how many times the user came back from the system settings it opened. */
object DefaultBrowserHelper {
    /**
     * Kept in memory only; it starts at 0 in each process.
     */
    var resumeCount: Int = 0

    fun isDefaultBrowser(context: Context): Boolean = DefaultBrowser.isDefault(context)
}
