/*
 * Every overload and alias ends in showText with a short or long duration. The resource-id forms
 * first resolve the string through the held application context.
 */
package app.base.util

import android.widget.Toast
import app.core.AppContextHolder

/**
 * Short and long toasts with the application context. Null or empty text shows nothing; a call
 * from another thread is moved to the main thread.
 */
object ToastUtils {

    @JvmStatic
    fun show(msg: CharSequence?) {
        showText(msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(resId: Int) {
        // Without a context, getString is skipped, the text is null, and showText returns without
        // a toast.
        showText(AppContextHolder.getInstance().context?.getString(resId), Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showLong(msg: CharSequence?) {
        showText(msg, Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showLong(resId: Int) {
        showText(AppContextHolder.getInstance().context?.getString(resId), Toast.LENGTH_LONG)
    }

    @JvmStatic
    fun showToast(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showToast(resId: Int) = show(resId)

    @JvmStatic
    fun showToastRes(resId: Int) = show(resId)

    @JvmStatic
    fun toast(msg: CharSequence?) = show(msg)

    @JvmStatic
    fun showMessage(resId: Int) = show(resId)

    private fun showText(msg: CharSequence?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        val context = AppContextHolder.getInstance().context ?: return
        // The context and text are captured before the hop, and the toast is built and shown on
        // the main thread.
        AppContextHolder.runOnMainThread { Toast.makeText(context, msg, duration).show() }
    }
}
