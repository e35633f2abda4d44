/*
 * Sets the status and navigation bar icon colours together through the AndroidX insets controller.
 */
package base.display.window.util

import android.app.Activity
import androidx.core.view.WindowCompat

/** Window look of a screen. */
object ActivityUiHelper {

    /** Re-applies the system bars' icon colour: dark icons on a light page when [lightBars]. */
    @JvmStatic
    fun refresh(activity: Activity, lightBars: Boolean) {
        // An activity without a window yet changes nothing.
        val window = activity.window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = lightBars
        controller.isAppearanceLightNavigationBars = lightBars
    }
}
