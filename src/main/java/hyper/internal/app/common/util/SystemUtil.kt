/*
 * Stateless helpers that act only through the given activity or the activity stack.
 */
package hyper.internal.app.common.util

import android.app.Activity
import android.content.Intent
import app.core.ActivityStack

/** System actions: share text through the chooser; whether home-page start-up work should be skipped. */
object SystemUtil {

    /** Shares "[text] [url]" with [subject], under the chooser title [title]. */
    fun share(activity: Activity?, title: String, subject: String, text: String, url: String?) {
        // A null activity does nothing.
        activity ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, if (url.isNullOrEmpty()) text else "$text $url")
        }
        // Always shows the system chooser, titled with title, instead of a default app.
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /** True while the app is finishing: no activity is left on the stack. */
    fun shouldSkipInit(): Boolean = ActivityStack.getInstance().currentActivity == null
}
