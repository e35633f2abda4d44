/*
 * Chooses between a file Uri and a FileProvider content Uri for a local file.
 */
package app.kit.core.media.provider.uri

import android.net.Uri
import androidx.core.content.FileProvider
import app.core.AppContextHolder
import java.io.File

/** Uris of local files, for handing them to a screen or another app. */
object FileUriUtils {
    /**
     * A content Uri through the app's FileProvider ("<package>.fileprovider") when [shared] is
     * true, else a file Uri.
     */
    @JvmStatic
    fun getUri(file: File, shared: Boolean): Uri {
        if (!shared) return Uri.fromFile(file)
        val context = AppContextHolder.getInstance().context
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
