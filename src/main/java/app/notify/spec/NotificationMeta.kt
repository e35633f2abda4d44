package app.notify.spec

/**
 * Small icon resource, target channel and numeric id of one notification.
 */
class NotificationMeta(
    val iconRes: Int,
    val channelId: String,
    val notificationId: Int
)
