/*
 * Starts SyncManagerActivity from the given activity with a plain explicit intent and no extras.
 */
package shared.toolkit.core.browser.navigation.sync

import android.app.Activity
import android.content.Intent

/** Opens the sync manager (which kinds of data the signed-in user syncs). */
class SyncManagerNavigator {
    fun open(activity: Activity) {
        activity.startActivity(Intent(activity, SyncManagerActivity::class.java))
    }
}
