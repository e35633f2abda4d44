/*
 * Each call builds a new RequestOptions that caches the transformed resource on disk rather than
 * the source, and centre-crops it.
 */
package app.browser.cleanup

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Default Glide options for local thumbnails (cached decoded, centre-cropped). */
object ImageOptions {

    @JvmStatic
    fun defaultOptions(): RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()
}
