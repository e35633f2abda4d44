/*
 * Decides from the URL string alone whether it points at an HLS playlist.
 */
package shared.app.lib.feature.video.m3u8

/** Tells HLS playlists from other downloads. */
object M3u8Detector {
    /** True when the URL's path (without query or fragment) ends with ".m3u8". */
    @JvmStatic
    fun isM3u8Url(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // Cutting at '#' and then at '?' ignores the fragment and query, so "a.M3U8?t=1" is true
        // and "x?f=a.m3u8" is false.
        val path = url.substringBefore('#').substringBefore('?')
        return path.endsWith(".m3u8", ignoreCase = true)
    }
}
