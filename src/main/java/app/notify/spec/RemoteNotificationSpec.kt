package app.notify.spec

import androidx.core.app.NotificationCompat
import app.notify.view.ViewSpec

open class RemoteNotificationSpec @JvmOverloads constructor(
    nfSystemData: NotificationMeta,
    val nfRemoteViews64dp: ViewSpec,
    val nfAndroid12RemoteViews48dp: ViewSpec,
    val collapsedViews: ViewSpec? = null,
    val expandedViews: ViewSpec? = null,
    val headsUpViews: ViewSpec? = null,

    val customizer: ((NotificationCompat.Builder) -> Unit)? = null
) : NotificationSpec(nfSystemData)
