/*
 * Builds one send intent for the paths that exist, with a single stream or a list of them, and
 * opens the system chooser with read access granted to the receiving app.
 */
package app.tools.module.file.ui.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.kit.core.media.provider.uri.FileUriUtils
import java.io.File

/** Shares local files through the system chooser (content Uris from the app's FileProvider). */
class ShareHelper {

    fun share(activity: Activity, paths: List<String>) {
        val uris = ArrayList<Uri>()
        for (p in paths) {
            val f = File(p)
            if (f.exists()) uris.add(FileUriUtils.getUri(f, true))
        }
        // Missing files are dropped; if none exist, nothing is shown.
        if (uris.isEmpty()) return
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        // The first file's type stands for all of them, and an unknown type falls back to any
        // type.
        intent.type = activity.contentResolver.getType(uris[0]) ?: "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
