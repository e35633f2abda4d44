/*
 * Wraps a context and sets one view of a RemoteViews to visible; the change shows once the
 * RemoteViews are applied.
 */
package app.notify.helper

import android.content.Context
import android.view.View
import android.widget.RemoteViews

/** Shows the badge (red dot) views of a notification's RemoteViews. */
class BadgeHelper private constructor(private val context: Context) {

    companion object {
        /** RemoteViews can toggle view visibility on every supported API level. */
        @JvmStatic
        fun isSupported(): Boolean = true

        @JvmStatic
        fun of(context: Context): BadgeHelper = BadgeHelper(context.applicationContext)
    }

    fun addBadge(remoteViews: RemoteViews, viewId: Int) {
        remoteViews.setViewVisibility(viewId, View.VISIBLE)
    }
}
