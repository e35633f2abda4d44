/*
 * Layout resource for RemoteViews, with optional view ids and an optional hook that customizes the
 * views.
 */
package app.notify.view

import android.widget.RemoteViews
import androidx.annotation.LayoutRes

class ViewSpec(
    @LayoutRes val layoutId: Int,
    val viewIds: List<Int>? = null,
    val customizer: ((RemoteViews) -> Unit)? = null
)
