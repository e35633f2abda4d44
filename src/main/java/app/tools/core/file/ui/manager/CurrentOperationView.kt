/*
 * Holds one view at a time; setting a new view, or null, replaces the earlier reference.
 */
package app.tools.core.file.ui.manager

import android.view.View
import java.lang.ref.WeakReference

/** Remembers the file operation panel now on screen (null when none); weakly, so no screen leaks. */
object CurrentOperationView {

    private var current: WeakReference<View>? = null

    @JvmStatic
    fun setCurrent(view: View?) {
        current = view?.let { WeakReference(it) }
    }
}
