/*
 * Combines the system notification switch with the app's pending-push flag into one yes-or-no
 * check.
 */
package lib.push.core.config.policy

import androidx.core.app.NotificationManagerCompat
import app.core.AppContextHolder
import com.fast.tools.browser.push.BasePush

/** Whether a push may be tried at all: notifications allowed and no push shown and still pending. */
object PushPolicy {

    @JvmStatic
    fun isAllowed(): Boolean {
        // No push is allowed while the context holder has no context yet.
        val ctx = AppContextHolder.getInstance().context ?: return false
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled() && !BasePush.isPushing()
    }
}
