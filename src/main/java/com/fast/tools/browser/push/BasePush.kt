package com.fast.tools.browser.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import app.core.AppContextHolder
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.AppForeground
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Gatekeeper and queue of the push notifications: one shows at a time. */
object BasePush {

    @Volatile
    private var pushing = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val queue = Mutex()

    @JvmStatic
    fun isPushing(): Boolean = pushing

    @JvmStatic
    fun setPushing(value: Boolean) {
        pushing = value
    }

    /** force bypasses the checks; otherwise notifications must be enabled and the app in the background. */
    @JvmStatic
    fun canPush(type: Int, force: Boolean): Boolean {
        if (force) return true
        val ctx = AppContextHolder.getInstance().context ?: return false
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled() && AppForeground.isInBackground()
    }

    /** Runs the pushes one after another; a shown push keeps the pushing flag until it is dismissed. */
    @JvmStatic
    fun enqueuePush(type: Int, block: suspend () -> Boolean) {
        scope.launch {
            queue.withLock {
                if (!pushing) {
                    pushing = block()
                }
            }
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        return try {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A notify_simple push [id] on global_channel with [title], [text] and [icon]; swiping it away frees the
     * next push, a tap routes [type] (with [other] when given) through NotifyRouterActivity.
     */
    fun simpleNotification(context: Context, id: Int, type: Int, title: String, text: String, icon: Int, other: Int? = null): RemoteNotificationSpec {
        val views = ViewSpec(R.layout.notify_simple) {
            it.setTextViewText(R.id.tv_title, title)
            it.setTextViewText(R.id.ah7, text)
            it.setImageViewResource(R.id.iv_icon, icon)
        }
        val spec = RemoteNotificationSpec(NotificationMeta(id, "global_channel", R.drawable.ic_notice), views, views) { builder ->
            builder.setColor(context.getColor(R.color.b4))
            builder.setContentText(title)
            val intent = Intent(context, NotificationCleanReceiver::class.java)
            intent.putExtra("KEY_NOTIFY_ID", id)
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        val click = Intent(context, NotifyRouterActivity::class.java)
        click.putExtra("KEY_NOTIFY_ID", id)
        click.putExtra("KEY_NOTIFY_TYPE", type)
        other?.let { click.putExtra("KEY_NOTIFY_OTHER", it) }
        spec.clickIntent = IntentTarget(id, click)
        return spec
    }
}
