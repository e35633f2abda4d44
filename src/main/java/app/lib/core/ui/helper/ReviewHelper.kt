/*
 * Counts requests for the rate-us dialog in prefs, shows the dialog once and then records that it
 * was shown. Separately, it builds and opens a store-page intent for rating.
 */
package app.lib.core.ui.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.util.PrefsHelper
import com.fast.tools.baseui.dialog.ReviewDialog

/** Shows the rate-us dialog once, from the third time it is asked for on. */
object ReviewHelper {
    private const val KEY_ASKED = "review_dialog_asked_count"
    private const val KEY_SHOWN = "review_dialog_shown"

    /** True when the dialog was shown now. */
    fun showIfNeeded(fm: FragmentManager, activity: FragmentActivity): Boolean {
        val prefs = PrefsHelper.getInstance()
        if (prefs.getBoolean(KEY_SHOWN, false)) return false
        // The count includes this call: the first and second calls only count, and the third shows
        // the dialog.
        val asked = prefs.getInt(KEY_ASKED, 0) + 1
        prefs.putInt(KEY_ASKED, asked)
        if (asked < 3) return false
        // The feedback listener is attached only when the activity implements it.
        val dialog = ReviewDialog()
        (activity as? ReviewDialog.FeedbackListener)?.let { dialog.setFeedbackListener(it) }
        dialog.show(fm, "ReviewDialog")
        // Set after show, so every later call returns before counting.
        prefs.putBoolean(KEY_SHOWN, true)
        return true
    }

    /**
     * Once built, it is kept across calls and activities, carrying the package name of the
     * activity that built it.
     */
    private var storeIntent: Intent? = null

    /** Readies the store page for [showRatingPrompt]: the store app when one is installed, else the web page. */
    fun prepareWindow(activity: Activity) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        storeIntent = if (market.resolveActivity(activity.packageManager) != null) market
        else Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
    }

    /** Opens the store page to rate the app, then reports completion. */
    fun showRatingPrompt(activity: Activity, listener: ReviewDialog.CompleteListener?) {
        if (storeIntent == null) prepareWindow(activity)
        try {
            // A failed launch, such as no activity for the intent, is ignored, and the listener
            // still runs.
            activity.startActivity(storeIntent)
        } catch (e: Exception) {
        }
        listener?.onComplete()
    }
}
