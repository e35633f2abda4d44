/*
 * Holds one M3u8 download's state: URLs, names, sizes, segment count, progress, speed text,
 * creation time, folder and thumbnail, plus in-memory okdownload task handles.
 */
package app.bookmark.data

import androidx.room.Ignore
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask

data class M3u8Info(
    var originalUrl: String,
    var name: String = "",
    var subName: String = "",
    var redirectUrl: String = "",
    var fileSize: Long = 0,
    var currentSize: Long = 0,
    var currentProgress: Double = 0.0,
    var currentSpeed: String = "",
    var tsSize: Int = 0,
    var createTime: Long = System.currentTimeMillis(),
    var dir: String,
    var thumb: String
) {
    @Ignore
    var mainTask : DownloadContext? = null

    @Ignore
    var subTask: DownloadTask? = null

    fun setCompletionCallback(callback: (() -> Unit)?){

    }
}
