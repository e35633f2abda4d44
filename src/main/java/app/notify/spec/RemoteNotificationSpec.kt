/*
 * Extends the base spec with RemoteViews layouts, where compactView and compactView12 are required
 * and the rest are optional, plus an optional hook that adjusts the builder; @JvmOverloads gives
 * Java callers the shorter constructors.
 */
package app.notify.spec

import androidx.core.app.NotificationCompat
import app.notify.view.ViewSpec

open class RemoteNotificationSpec @JvmOverloads constructor(
    meta: NotificationMeta,
    val compactView: ViewSpec,
    val compactView12: ViewSpec,
    val expandedView: ViewSpec? = null,
    val bigView: ViewSpec? = null,
    val headsUpView: ViewSpec? = null,

    val customizer: ((NotificationCompat.Builder) -> Unit)? = null
) : NotificationSpec(meta)
