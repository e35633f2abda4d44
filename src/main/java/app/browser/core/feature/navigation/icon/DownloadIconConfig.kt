/*
 * Provides folder paths for icons and downloads, saves bitmaps as PNG files, and fetches URLs to
 * files in the background. download queues fetch on a single worker thread and then posts the
 * result, through AppContextHolder.post, to both callback methods. fetch creates the parent
 * folder, accepts only a 2xx response with a non-empty body, and deletes the target file on an
 * empty body or an exception.
 */
package app.browser.core.feature.navigation.icon

import android.content.Context
import android.graphics.Bitmap
import app.core.AppContextHolder
import app.main.core.common.util.StoragePaths
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Where site icons and saved images go, and a small downloader for them. Icons are stored as
 * "<url hash>.png" in the app's external files directory (the internal one when there is none).
 */
object DownloadIconConfig {

    /** Told once whether a download succeeded, on the main thread; implement either method. */
    interface DownloadCallback {
        /**
         * Both methods have empty defaults and receive the same value, so an implementer overrides
         * only the one it needs.
         */
        fun onResult(ok: Boolean) {}

        fun onDownloaded(result: Boolean) {}
    }

    /**
     * One worker thread, so downloads run one at a time in the order they were requested.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Renames the property getter for the JVM, because its default name would clash with the
     * getExternalFilesPath() function.
     */
    @get:JvmName("externalFilesPathValue")
    val externalFilesPath: String get() = getExternalFilesPath()

    @JvmStatic
    fun getExternalFilesPath(): String {
        // Returns an empty string when the holder has no context.
        val context = AppContextHolder.getInstance().context ?: return ""
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return dir.absolutePath
    }

    @JvmStatic
    fun iconDir(): String = getExternalFilesPath()

    @JvmStatic
    fun getIconDir(): String = iconDir()

    /** The user's own download folder on shared storage. */
    @JvmStatic
    fun getDownloadDir(): String = StoragePaths.getExternalStorageRoot() + File.separator + "Download"

    /** Writes the bitmap as PNG to dir/fileName; false when that fails. */
    @JvmStatic
    fun saveBitmapToImage(bitmap: Bitmap?, dir: String, fileName: String): Boolean {
        if (bitmap == null) return false
        return try {
            val folder = File(dir)
            // mkdirs returns false for a folder that already exists; the result is ignored and the
            // write is tried anyway.
            folder.mkdirs()
            // The result is what compress returns; PNG is lossless, so the quality value of 100
            // has no effect.
            FileOutputStream(File(folder, fileName)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    /** Fetches url into dir/fileName in the background; a failed or partial file is removed. */
    @JvmStatic
    fun download(context: Context?, url: String?, dir: String, fileName: String, callback: DownloadCallback?) {
        executor.execute {
            // A null or empty URL reports false without touching the network.
            val ok = !url.isNullOrEmpty() && fetch(url, File(dir, fileName))
            AppContextHolder.post {
                callback?.onResult(ok)
                callback?.onDownloaded(ok)
            }
        }
    }

    private fun fetch(url: String, target: File): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            target.parentFile?.mkdirs()
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            // A non-2xx response returns before the target file is opened, so there is nothing to
            // delete; the finally block still disconnects.
            if (connection.responseCode !in 200..299) return false
            connection.inputStream.use { input -> FileOutputStream(target).use { input.copyTo(it) } }
            // A body of zero bytes counts as a failure, and the empty file is removed.
            if (target.length() > 0) {
                true
            } else {
                target.delete()
                false
            }
        } catch (e: Exception) {
            target.delete()
            false
        } finally {
            connection?.disconnect()
        }
    }
}
