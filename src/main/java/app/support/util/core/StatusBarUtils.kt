/*
 * The height comes from the framework's resources, visibility from the window's fullscreen flag,
 * and the suppression switch per activity from a weak map, so finished activities drop out on
 * their own.
 */
package app.support.util.core

import android.app.Activity
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import java.util.WeakHashMap

/** The status bar: its height, showing/hiding it, and a per-activity switch that pauses the host's own status-bar styling. */
object StatusBarUtils {

    private val suppressed = WeakHashMap<Activity, Boolean>()

    /** Status bar height in px (0 when the system has no such dimension). */
    @JvmStatic
    fun getHeight(): Int {
        val res = Resources.getSystem()
        // Looked up by name; getIdentifier returns 0 when the resource does not exist, which is
        // why 0 is the fallback.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setVisible(window: Window, visible: Boolean) {
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    @JvmStatic
    fun setSuppressed(activity: Activity, value: Boolean) {
        suppressed[activity] = value
    }

    /**
     * An activity that was never set reads as not suppressed.
     */
    @JvmStatic
    fun isSuppressed(activity: Activity): Boolean = suppressed[activity] ?: false
}
