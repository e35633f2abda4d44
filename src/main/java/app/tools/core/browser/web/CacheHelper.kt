/*
 * Clears only Glide's memory cache, which Glide requires doing on the main thread; images cached
 * on disk remain.
 */
package app.tools.core.browser.web

import android.content.Context
import com.bumptech.glide.Glide

/** Drops cached icon bitmaps so tiles redraw with their current icons. */
object CacheHelper {

    @JvmStatic
    fun clearCache(context: Context) {
        Glide.get(context).clearMemory()
    }
}
