/*
 * A process-wide mutable page counter; each check for being the default browser uses a fresh
 * dialog instance.
 */
package hyper.internal.app.browser.core

import android.content.Context
import com.fast.tools.browser.setbrowser.ui.SetDefaultBrowserDialog

/** Whether this app is the default browser, and how many pages were opened since the last prompt. */
object DefaultBrowser {
    var pageCount: Int = 0

    fun isDefault(context: Context?): Boolean = SetDefaultBrowserDialog().checkDefaultBrowser(context)
}
