/*
 * Queues download commands onto a JobIntentService and carries them out on its worker thread. The
 * companion helpers pack an action code, URL, file name, task id and a preload flag into an Intent
 * under shared keys and enqueue it with job id 0. onHandleWork reads the same keys back and
 * dispatches to addNewTask, restartDownloadTask or stopTask. The companion also holds tasks and
 * workers, process-wide SparseArrays keyed by int that any caller can reach.
 */
package com.fast.tools.browser.download.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.app.JobIntentService
import app.browser.cleanup.UrlUtils
import app.locale.LocaleUtils
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.addNewTask
import com.fast.tools.browser.download.restartDownloadTask
import com.fast.tools.browser.download.stopTask
import app.browser.core.feature.navigation.icon.IconCacheInitializer as NavigationInit
import app.download.engine.DownloadTask
import app.download.engine.DownloadWorker
import java.net.URI

class DownloadService : JobIntentService() {
    private val tag: String = "DownloadService"

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so that resources used by the service follow the app's chosen
        // locale.
        super.attachBaseContext(LocaleUtils.applyCurrentLocale(newBase))
    }

    companion object {
        const val ACTION = "action"
        const val FILE_URL = "url"
        const val FILE_NAME = "file_name"
        const val FILE_PATH = "file_path"
        const val PRELOAD_M3U8 = "PRELOAD_M3U8"
        const val ID = "id"

        /**
         * Fallback when the action extra is missing; no branch in onHandleWork handles it, so such
         * work is dropped.
         */
        const val ACTION_UNKNOW = -1
        const val ACTION_ADD = 6
        const val ACTION_CANCEL = 3
        const val ACTION_RETRY = 5
        const val ACTION_COMPLETE_CLICK = 4

        //  任务
        val tasks = SparseArray<DownloadTask>()

        //  所有的work
        val workers = SparseArray<DownloadWorker>()

        /**
         * A URL that parses as an absolute URI is kept as is, while one without a scheme, or one
         * URI cannot parse, is normalized first; for example, example.com/a.mp4 goes through
         * normalizeUrl. A null context makes enqueueWork throw, which is caught and printed, so
         * nothing is queued.
         */
        fun startDownload(context: Context?, urls: String?, fileName: String, preloadm3u8: Boolean) {
            NavigationInit.init()
            var url = urls

            if (!TextUtils.isEmpty(url)) {
                // 判断url无scheme
                if (!runCatching { URI(url).isAbsolute() }.getOrDefault(false)) url = UrlUtils.normalizeUrl(url!!)
            }

            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(ACTION, ACTION_ADD)
            intent.putExtra(FILE_URL, url)
            intent.putExtra(FILE_NAME, fileName)
            intent.putExtra(PRELOAD_M3U8, preloadm3u8)
            runCatching {
                enqueueWork(
                    context!!,
                    DownloadService::class.java,
                    0,
                    intent,
                )
            }.onFailure { p -> p.printStackTrace() }
        }

        /**
         * Unlike startDownload, any non-empty URL is normalized here, whether or not it already
         * has a scheme.
         */
        fun cancelTask(context: Context?, urls: String?, id: Int) {
            var url = urls

            if (!TextUtils.isEmpty(url)) {
                url = UrlUtils.normalizeUrl(url!!)
            }
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(ACTION, ACTION_CANCEL)
            intent.putExtra(FILE_URL, url)
            intent.putExtra(ID, id)
            runCatching {
                enqueueWork(
                    context!!,
                    DownloadService::class.java,
                    0,
                    intent,
                )
            }.onFailure { p -> p.printStackTrace() }
        }

        /**
         * The URL and name are passed on unchanged, and normalization is left to onHandleWork.
         */
        fun resumeTask(context: Context?, fileUrl: String?, fileName: String?, id: Int) {
            val intent = Intent(context, DownloadService::class.java)
            intent.putExtra(ACTION, ACTION_RETRY)
            intent.putExtra(FILE_URL, fileUrl)
            intent.putExtra(FILE_NAME, fileName)
            intent.putExtra(ID, id)
            runCatching {
                enqueueWork(
                    context!!,
                    DownloadService::class.java,
                    0,
                    intent,
                )
            }.onFailure { p -> p.printStackTrace() }
        }

        fun startTask(context: Context?, downloadFile: DownloadFile) {
            // The stored taskId becomes the id that restartDownloadTask later receives.
            resumeTask(context, downloadFile.url, downloadFile.fileName, downloadFile.taskId)
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHandleWork(intent: Intent) {
        val action = runCatching {
            intent.getIntExtra(ACTION, ACTION_UNKNOW)
        }.onFailure { p -> p.printStackTrace() }.getOrDefault(ACTION_UNKNOW)

        var url = intent.getStringExtra(FILE_URL) ?: ""
        val id = intent.getIntExtra(ID, -1)
        var filename = intent.getStringExtra(FILE_NAME) ?: ""
        val preloadm3u8 = intent.getBooleanExtra(PRELOAD_M3U8, false)
        val msg0 = "$tag:: action=$action  url=$url  taskid = $id"

        // An empty URL ends the job before dispatch, so even a cancel that carries a valid id but
        // no URL never reaches stopTask.
        if (TextUtils.isEmpty(url)) {
            val msg = "$tag::url is null or ''"
            return
        }
        val isLink = UrlUtils.isWebUrl(url)
        val msg1 = "$tag:: isLink is $isLink"
        // Second guard for URLs that reached the queue without a scheme, such as ones passed
        // through resumeTask.
        if (!runCatching { URI(url).isAbsolute }.getOrDefault(false)) {
            url = UrlUtils.normalizeUrl(url)
        }

        when (action) {
            ACTION_RETRY -> {
                // 重试 resume存在于恢复
                restartDownloadTask(url, filename, id)
            }

            ACTION_CANCEL -> {
                stopTask(id)
            }

            ACTION_ADD -> {
                addNewTask(url, filename, preloadm3u8)
            }

            else -> {
            }
        }
    }

}
