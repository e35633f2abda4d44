/*
 * Serializable pairing of a nullable key with a nullable VideoInfo, both initially null.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.videosniffer.entity.VideoInfo
import java.io.Serializable

class DownloadVideo : Serializable {
    var key: String? = null
    var videoInfo: VideoInfo? = null
}
