/*
 * One styler per call to get, bound to the application context. applyTheme reads the current
 * night-mode flag each time it colours a text view.
 */
package lib.shared.core.system.notify.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.widget.RemoteViews

/**
 * Sets the text colour of a notification's custom views to the system notification theme:
 * light text in night mode, dark text otherwise.
 */
class RemoteViewsStyler private constructor(private val context: Context) {

    companion object {
        /** RemoteViews.setTextColor works on every supported API level. */
        @JvmStatic
        fun isEnabled(): Boolean = true

        @JvmStatic
        fun get(context: Context): RemoteViewsStyler = RemoteViewsStyler(context.applicationContext)
    }

    fun applyTheme(views: RemoteViews, textViewId: Int) {
        // The mask keeps only the night bits of uiMode, so "not specified" counts as day.
        val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        views.setTextColor(textViewId, if (night) Color.WHITE else Color.parseColor("#DE000000"))
    }
}
