/*
 * Mutable holder for one download's URL, name, path, MIME type and file.
 */
package app.download.model

import java.io.File

class DownloadInfo {
    var url: String? = null
    var name: String? = null
    var path: String? = null
    var mimeType: String? = null
    var file: File? = null
}
