/*
 * Forwards channel creation, notification building and posting to NfNotificationUtil, passing the
 * context and spec through unchanged. Building and posting are suspend functions, so they must be
 * called from a coroutine.
 */
package app.notify

import android.app.Notification
import android.content.Context
import app.notify.spec.ChannelSpec
import app.notify.spec.RemoteNotificationSpec
import com.fast.tools.android.push.util.NfNotificationUtil

object NotifyHelper {

    fun createChannel(context: Context, channel: ChannelSpec) {
        NfNotificationUtil.createNotificationChannel(context, channel)
    }

    suspend fun buildNotification(context: Context, spec: RemoteNotificationSpec): Notification {
        return NfNotificationUtil.getNotification(context, spec)
    }

    suspend fun showNotification(context: Context, spec: RemoteNotificationSpec) {
        NfNotificationUtil.notifyNotification(context, spec)
    }
}
