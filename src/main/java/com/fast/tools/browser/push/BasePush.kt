package com.fast.tools.browser.push

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationManagerCompat
import app.core.AppContextHolder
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
}
