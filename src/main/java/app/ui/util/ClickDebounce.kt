package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * 防重复点击
 * ClickDebounce.isFastClick() 立即判断
 * button.setOnSafeClickListener{} 忽略间隔内的重复点击
 */
object ClickDebounce {

    var lastClickTime = 0L

    @JvmStatic
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val fastSpan = currentTime - lastClickTime
        // A 0 ms or negative gap counts as a fresh click.
        if (fastSpan in 1..4999) {
            return true
        }
        // Only accepted clicks move the window.
        lastClickTime = currentTime
        return false
    }

    /** The same guard as isFastClick. */
    @JvmStatic
    fun isBlocked(): Boolean = isFastClick()

    // Random delay from 100 to 5000 ms in steps of 100 ms
    @JvmStatic
    fun randomDelay(): Long {
        val ms = (1..50).random()
        return ms * 100L
    }

    /** Opens the app's store page: the market app if there is one, else the web page. */
    @JvmStatic
    fun openAppStore(activity: Activity?, packageName: String?) {
        if (activity == null || packageName.isNullOrEmpty()) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}

/**
 * 防重复点击Listener
 */
fun View.setOnSafeClickListener(intervalMillis: Long = 500, onClickListener: ((View) -> Unit)) {
    var lastClick = 0L
    this.setOnClickListener {
        val now = System.currentTimeMillis()
        val span = now - lastClick
        // Set before the check, so repeated taps under the interval keep being rejected.
        lastClick = now
        if (span < intervalMillis) {
            return@setOnClickListener
        }
        onClickListener.invoke(it)
    }
}
