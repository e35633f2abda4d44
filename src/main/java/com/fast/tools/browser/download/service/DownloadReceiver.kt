/*
 * Turns actions from download notifications into download-service work: cancel a task, retry it,
 * open a finished file, or queue a new download. Extras are read with the key names
 * DownloadService defines, so both sides must keep them in step, and a missing action or id reads
 * as -1, which matches no branch.
 */
package com.fast.tools.browser.download.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.browser.cleanup.OpenFileUtil
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.download.cancelNotificationDelayed
import app.browser.core.stats.StatsTracker
class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.getIntExtra(DownloadService.ACTION, -1)
            val fileUrl = intent.getStringExtra(DownloadService.FILE_URL)
            val id = intent.getIntExtra(DownloadService.ID, -1)
            val fileName = intent.getStringExtra(DownloadService.FILE_NAME) ?: ""
            val filePath = intent.getStringExtra(DownloadService.FILE_PATH) ?: ""
            when (action) {
                // The URL is normalized inside cancelTask before the job is queued.
                DownloadService.ACTION_CANCEL -> {
                    DownloadService.cancelTask(
                        context,
                        fileUrl,
                        id,
                    )
                }

                DownloadService.ACTION_RETRY -> {
                    // The notification for this id is dismissed before the resumed task is queued.
                    cancelNotificationDelayed(id)
                    DownloadService.resumeTask(context, fileUrl, fileName, id)
                }

                // Handled here and not in the service, whose work handler has no branch for this
                // action code.
                DownloadService.ACTION_COMPLETE_CLICK -> {
                    cancelNotificationDelayed(id)
                    //  点击打开文件
                    OpenFileUtil.openFile(context, filePath)
                    // 推送
                    StatsTracker.logEvent("On_push_click", "download")
                    CoreEvents.onPushClick("download")
                }

                DownloadService.ACTION_ADD -> {
                    DownloadService.startDownload(context, fileUrl, fileName, false)
                }
            }
        } catch (e: Exception) {
        }

    }
}
