/*
 * Classifies a path as audio, video or image by the MIME type of its extension.
 */
package shared.app.lib.feature.download.media

import android.webkit.MimeTypeMap

/** The media kind of a file, from the MIME type of its extension. */
object MediaTypeResolver {
    @JvmStatic
    fun getMediaType(path: String): String {
        // Takes the lowercased text after the last dot of the last path segment; e.g.
        // "/a/Clip.MP4" gives "mp4", then "video/mp4", then "VIDEO_TYPE".
        val ext = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: return ""
        // Any other MIME type, or an extension MimeTypeMap does not know, gives an empty string.
        return when {
            mime.startsWith("audio/") -> "AUDIO_TYPE"
            mime.startsWith("video/") -> "VIDEO_TYPE"
            mime.startsWith("image/") -> "IMAGE_TYPE"
            else -> ""
        }
    }
}
