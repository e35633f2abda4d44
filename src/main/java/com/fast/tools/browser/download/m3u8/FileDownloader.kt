/*
 * Caps stream downloads at MAX_THREADS and maps each stream URL to a local folder named by the MD5
 * of the URL. Running downloads are tracked by URL in activeUrls, with threadCount as their count;
 * each download must be bracketed by acquire and release for the count to stay right. start passes
 * work to M3U8ConfigDownloader or, once the cap is reached, appends it to a first-in, first-out
 * queue. release drains that queue one entry at a time. delete and update write the download table
 * on the app coroutine scope and return before the write finishes.
 */
package com.fast.tools.browser.download.m3u8

import androidx.lifecycle.MutableLiveData
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.getParentFile
import app.common.core.async.scope.AppScopes
import app.bookmark.data.M3u8Info
import lib.core.common.base.util.Md5Utils
import java.io.File
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

object FileDownloader {
    private val TAG = "FileDownloader"
    private const val MAX_THREADS = 3
    private val isDowning = MutableLiveData<Boolean>()
    @JvmField
    var threadCount = 0
    var activeUrls = ArrayList<String>()
    /**
     * Kept parallel to downloadList: both are appended in start and have index 0 removed together
     * in release.
     */
    var queuedNames = ArrayList<String>()
    private val downloadList: ArrayList<M3u8Info> = ArrayList()
    @JvmStatic
    fun getM3u8Path(url: String): String {
        // Builds the path only; use getM3u8Dir when the folder must exist.
        return File(getParentFile().absolutePath + "/m3u8", Md5Utils.encrypt(url)).path
    }
    @JvmStatic
    fun getM3u8Dir(url: String): File {
        val file = File(getParentFile().absolutePath + "/m3u8", Md5Utils.encrypt(url))
        if (!file.exists()) file.mkdirs()
        return file
    }

    /** Local playlist of the stream at [url]: <m3u8 dir>/local.m3u8. */
    @JvmStatic
    fun getLocalFilePath(url: String): String = File(getM3u8Path(url), "local.m3u8").path

    /**
     * Starts the entity's download, or queues it while MAX_THREADS streams are running; release()
     * starts the oldest queued one when a stream ends.
     */
    @JvmStatic
    fun start(entity: M3u8Info) {
        // A URL that is already active bypasses the queue even when the cap is reached.
        if (threadCount >= MAX_THREADS && !activeUrls.contains(entity.originalUrl)) {
            queuedNames.add(entity.name)
            downloadList.add(entity)
            return
        }
        M3U8ConfigDownloader.start(entity.originalUrl, entity.name, false, entity.dir)
    }

    fun delete(downloadFile: DownloadFile) {
        AppScopes.scope().launch {
            BrowserDB.getInstance().downloadDao().deleteByUrl(downloadFile.url)
        }

    }

    fun update(downloadFile: DownloadFile) {
        AppScopes.scope().launch {
            BrowserDB.getInstance().downloadDao().insertFile(downloadFile)
        }

    }

    /**
     * Negative counts are ignored, so threadCount never drops below 0.
     */
    fun setThreadCount(count: Int) {
        if (count >= 0) {
            threadCount = count
        }
    }

    fun release(url: String) {
        // Unknown or already released URLs change nothing, so releasing twice decrements only
        // once. For example, with 3 active and 1 queued, the count becomes 2 and the queued entity
        // passes the cap check in start.
        if (activeUrls.contains(url)) {
            setThreadCount(threadCount - 1)
            activeUrls.remove(url)
            val releaseLog = "$TAG 释放线程---$threadCount"
            if (!downloadList.isEmpty()) {
                val nextLog = "$TAG subUseProgress---新增任务"
                queuedNames.removeAt(0)
                val downloadBean = downloadList.removeAt(0)
                start(downloadBean)
            }
        }
    }

    fun acquire(url: String) {
        // Acquiring a URL that is already active does not raise the count a second time.
        if (!activeUrls.contains(url)) {
            setThreadCount(threadCount + 1)
            activeUrls.add(url)
        }
    }
}
