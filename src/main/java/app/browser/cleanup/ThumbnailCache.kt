/*
 * Maps a URL to a PNG path inside the download icon directory, named by the URL's hashCode; a null
 * URL gives 0.png.
 */
package app.browser.cleanup

import app.browser.core.feature.navigation.icon.DownloadIconConfig
import java.io.File

class ThumbnailCache {

    companion object {
        /**
         * @return 用于存储图片的路径
         */
        fun getCachePath(url: String?): String {
            val bitmapName = "${(url?.hashCode() ?: 0)}.png"
            return "${DownloadIconConfig.getIconDir()}${File.separator}${bitmapName}"
        }
    }
}
