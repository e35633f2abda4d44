/*
 * Loads each asset typeface once per path, under a lock on the cache. A failed load stores null,
 * which getOrPut treats as absent, so the next call for that path tries again.
 */
package common.app.base.resource.font

import android.content.Context
import android.graphics.Typeface

/** Typefaces from the app's assets, loaded once per path; null when the asset can't be read. */
object FontUtils {

    private val cache = HashMap<String, Typeface?>()

    @JvmStatic
    fun getTypeface(path: String, context: Context): Typeface? = synchronized(cache) {
        cache.getOrPut(path) {
            try {
                Typeface.createFromAsset(context.applicationContext.assets, path)
            } catch (e: Exception) {
                null
            }
        }
    }
}
