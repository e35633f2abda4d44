package app.notify.spec

/**
 * Numeric id, target channel and small icon resource of one notification.
 */
class NotificationMeta(
    val notificationId: Int,
    val channelId: String,
    val smallIconRes: Int
)
