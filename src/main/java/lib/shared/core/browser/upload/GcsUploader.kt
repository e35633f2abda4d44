/*
 * Each upload gets a random id, recorded in the uploads map before its job is queued. A single
 * background thread runs the jobs one at a time in call order, and every listener callback comes
 * on that thread. isReady reads the map. A failure removes its own entry, but a success keeps it
 * until the caller passes the id to removeUpload.
 */
package lib.shared.core.browser.upload

import android.content.Context
import com.fast.tools.browser.data.model.ResponseTokenModel
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Uploads a file to the storage place the backend's upload token names: PUT <domain>/<path> with
 * the token in a "token" header. Each upload runs on a background thread and reports to its
 * listener; [removeUpload] forgets a finished one.
 */
class GcsUploader(context: Context) {

    interface Listener {
        fun uploadStart(uploadId: String)
        fun onProgress(uploadId: String, current: Long, total: Long)
        fun uploadFailed(uploadId: String, error: String)
        fun uploadSuccess(uploadId: String, attach: String, filePath: String)
    }

    private val client = OkHttpClient()
    /**
     * One worker thread, so a second upload waits until the first has finished.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Maps upload id to file path; only its emptiness is read, by isReady.
     */
    private val uploads = ConcurrentHashMap<String, String>()

    /** Ready for a new upload (and so for a freshly issued token) while none is running. */
    fun isReady(): Boolean = uploads.isEmpty()

    fun upload(path: String, model: ResponseTokenModel, token: String, listener: Listener): String {
        val uploadId = UUID.randomUUID().toString()
        // Recorded before the job is queued, so isReady turns false at once, even before the
        // upload starts.
        uploads[uploadId] = path
        executor.execute {
            val file = File(path)
            val attach = model.path ?: ""
            listener.uploadStart(uploadId)
            // exist == 1: the server already holds this file under model.path.
            if (model.exist == 1) {
                // Progress is reported once with the full length; no partial progress is sent
                // during the PUT.
                listener.onProgress(uploadId, file.length(), file.length())
                listener.uploadSuccess(uploadId, attach, path)
                return@execute
            }
            try {
                // Slashes are trimmed at the join, so domain "d/" with path "/p.zip" gives
                // "d/p.zip", with exactly one slash.
                val url = (model.domain ?: "").trimEnd('/') + "/" + attach.trimStart('/')
                // The body is the file itself with a zip content type, whatever the file holds.
                val request = Request.Builder().url(url).header("token", token)
                    .put(RequestBody.create(MediaType.parse("application/zip"), file)).build()
                // use closes the response on both the success and failure branches.
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        listener.onProgress(uploadId, file.length(), file.length())
                        listener.uploadSuccess(uploadId, attach, path)
                    } else {
                        // The entry is removed before the callback, so a failed upload never
                        // blocks isReady. A failure then reads, for example, "upload failed: 403".
                        uploads.remove(uploadId)
                        listener.uploadFailed(uploadId, "upload failed: " + response.code())
                    }
                }
            } catch (e: Exception) {
                // Network and I/O errors, and a URL OkHttp rejects, all end here. The exception
                // message is used when it has one.
                uploads.remove(uploadId)
                listener.uploadFailed(uploadId, e.message ?: "upload failed")
            }
        }
        // The id is returned while the job may already be running, so listener callbacks can
        // arrive before the caller has stored it.
        return uploadId
    }

    fun removeUpload(uploadId: String) {
        uploads.remove(uploadId)
    }
}
