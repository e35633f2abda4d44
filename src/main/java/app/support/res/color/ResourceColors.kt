/*
 * Resolves colour ids without a caller's context, so colours follow the application context rather
 * than an activity's theme.
 */
package app.support.res.color

import androidx.core.content.ContextCompat
import app.core.AppContextHolder

/** A colour resource of the app, resolved with the application context. */
object ResourceColors {
    fun getColor(id: Int): Int = ContextCompat.getColor(AppContextHolder.getInstance().context, id)
}
