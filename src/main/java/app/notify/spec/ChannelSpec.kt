/*
 * Describes a notification channel to create, defaulting to high importance, lights on and Do Not
 * Disturb bypass, with vibration and badges off.
 */
package app.notify.spec

import android.app.NotificationManager

class ChannelSpec(
    val channelId: String,
    val channelName: String = "Notification",
    val importance : Int = NotificationManager.IMPORTANCE_HIGH,
    val enableVibration: Boolean = false,
    val lockScreenVisibility: Int = -65536,
    val showBadge: Boolean = false,
    val enableLights: Boolean = true,
    val bypassDnd: Boolean = true
)
