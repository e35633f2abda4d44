/*
 * Base for notification descriptions: it holds the fixed meta plus a mutable click target, up to
 * two actions, and flags for ongoing, group, tag, auto-cancel, visibility and priority, which
 * defaults to maximum.
 */
package app.notify.spec

import androidx.core.app.NotificationCompat
import app.notify.view.ActionSpec
import app.notify.view.IntentTarget

abstract class NotificationSpec(
    val nfSystemData: NotificationMeta
) {
    var clickIntent: IntentTarget? = null

    var primaryAction: ActionSpec? = null
    var secondaryAction: ActionSpec? = null

    var ongoing: Boolean = false
    var group: String? = null
    var tag: String? = null
    var autoCancel: Boolean = false

    var visible: Boolean = true
    var priority: Int = NotificationCompat.PRIORITY_MAX
}
