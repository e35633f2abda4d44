/*
 * Downloads the segment files listed in an M3U8 URL-list file in parallel with OkDownload and
 * mirrors the progress into a DownloadFile record, its notifications and statistics. download
 * reads one URL per line from the list file in entity.dir and keeps only the segments not yet
 * present in the directPath subfolder. If none are left it reports success at once; otherwise it
 * builds one DownloadContext queue. In that queue a per-task DownloadListener1 measures speed and
 * a DownloadContextListener turns each finished task into progress and state codes. Both listeners
 * share the lastUpdate throttle, the speedCalculator and the entity fields. The context is
 * registered in DownloadService.tasks and with FileDownloader.acquire, and queueEnd undoes both
 * registrations.
 */
package com.fast.tools.browser.download.m3u8

import app.core.AppContextHolder
import device.info.FileUtils
import app.task.TaskStub
import app.bookmark.data.M3u8Info
import app.browser.core.stats.StatsTracker
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import com.fast.safe.hyper.browser.R
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.LOCK as lock
import com.fast.tools.browser.download.notificationManager
import com.fast.tools.browser.download.showDownloadCompleteNotification
import com.fast.tools.browser.download.showSpeedNotification
import com.fast.tools.browser.download.showStateNotification
import com.fast.tools.browser.download.service.DownloadService
import com.fast.tools.browser.push.BasePush
import com.fast.tools.browser.utils.HoldAllUtils
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadContextListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no state of its own: each download call builds its own listeners, queue and counters, so
 * all progress lives in entity, downloadFile and the local closures.
 */
object M3U8Downloader {
    /**
     * urlListFile must name a file inside entity.dir with one segment URL per line, and directPath
     * is the subfolder that receives the segments; the value ".ts" also posts a TaskStub event and
     * later shows the success dialog.
     */
    fun download(entity: M3u8Info, urlListFile: String, directPath: String, downloadFile: DownloadFile) {
        // A record whose stateType is 5 is left untouched and nothing is started.
        if (downloadFile.stateType == 5) {
            return
        }
        val saveDir: String = entity.dir
        if (directPath == ".ts") {
            EventBus.getDefault().post(TaskStub())
        }
        // Shared by both listeners, so database writes from progress and from task completion
        // together happen at most about once per second.
        var lastUpdate = 0L
        // Used as the tag key under which each task remembers its last reported offset, so the
        // speed delta can be computed per task.
        val urlHash = entity.originalUrl.hashCode()
        val speedCalculator = SpeedCalculator()
        val listener = object : DownloadListener1() {
            override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                if (entity.subTask == null) {
                    entity.subTask = task
                }
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                if (entity.subTask == null) {
                    entity.subTask = task
                }
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                if (entity.subTask == null) {
                    entity.subTask = task
                }

                // 下载速度
                val last = task.getTag(urlHash) as Long? ?: 0L
                // The tag holds this task's previous offset, or 0 on the first callback; offsets
                // 4096 then 10240 feed deltas of 4096 and 6144 to the calculator.
                val diff = currentOffset - last
                speedCalculator.downloading(diff)

                val now = System.currentTimeMillis()
                // Throttles the speed text and the "downloading" (2) write to once per second
                // across all parallel tasks.
                if (now - lastUpdate > 1000) {
                    entity.currentSpeed = speedCalculator.speed() ?: ""
                    //下载状态更新
                    downloadFile.stateType = 2
                    FileDownloader.update(downloadFile)
                    lastUpdate = now
                }

                // Stored after the delta so the next callback measures only the bytes received
                // since this one.
                task.addTag(urlHash, currentOffset)
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                if (entity.subTask == null) {
                    entity.subTask = task
                }
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                if (entity.subTask == null) {
                    entity.subTask = task
                }
            }
        }

        val file = File(saveDir, urlListFile)
        val tsFiles = file.readLines()
        val ts = ArrayList<String>()
        for (url in tsFiles) {
            var fileName = url
            var index = fileName.lastIndexOf("?")
            if (index != -1) {
                fileName = fileName.substring(0, index)
            }
            index = fileName.lastIndexOf("/")
            fileName = fileName.substring(index + 1)

            // 在子TS文件夹中判断TS片段是否已下载
            val tsFile = File(saveDir + File.separator + directPath + File.separator + fileName)
            // Only existence is checked, so any file already present under that name, whatever its
            // size, is not downloaded again.
            if (!tsFile.exists()) {
                ts.add(url)
            }
        }

        // Every segment already exists: the download is reported as successful, its database row
        // is deleted in the background under the shared download lock, and no queue is built.
        if (ts.size == 0) {
            StatsTracker.track("Download_result_success")
            AppScopes.scope.launch {
                synchronized(lock) {
                    BrowserDB.getInstance().downloadDao().deleteByUrl(downloadFile.url)
                }
            }

            // Without notification permission, only the push flag is set and a failure event is
            // tracked, once while the flag is still clear; with permission, the progress
            // notification is replaced by the completion notification.
            val hasPermission = PermissionsHelper.isGranted(AppContextHolder.getInstance().context)
            if (!hasPermission) {
                if (!BasePush.isPushing()) {
                    BasePush.setPushing(true)
                    StatsTracker.track("On_push_failed", "nopermission")
                }
            } else {
                notificationManager?.cancel(downloadFile.taskId)
                showDownloadCompleteNotification(downloadFile)

                if (directPath == ".ts") {
                    HoldAllUtils.showDownloadVideoSuccessDialog(downloadFile.url)
                }
            }
            return // TS文件都已经下载
        }

        // mkdir creates only this last level, which is enough because saveDir already holds the
        // list file read above.
        var rootFile = File(saveDir, directPath)
        if (!rootFile.exists()) {
            rootFile.mkdir()
        }

        val builder = DownloadContext.QueueSet()
        builder.setParentPathFile(rootFile)
        // Limits process callbacks to one per second per task, and tasks whose files are already
        // complete are passed without downloading.
        builder.setMinIntervalMillisCallbackProcess(1000)
        builder.setPassIfAlreadyCompleted(true)
        val set: DownloadContext.Builder = builder.commit()
        val id = AtomicInteger(0)
        // Tag key 1 holds each task's position in the queue, 0 to n-1 in list order; the
        // AtomicInteger is only a counter here.
        for (url in ts) {
            val currId: Int = id.get()
            set.bind(url).addTag(1, currId)
            id.incrementAndGet()
        }
        val aFile = File(saveDir, urlListFile)
        val downloadContext: DownloadContext =
            set.setListener(object : DownloadContextListener {
                override fun taskEnd(
                    context: DownloadContext,
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?,
                    remainCount: Int
                ) {
                    if (entity.subTask == null) {
                        entity.subTask = task
                    }
                    if (entity.mainTask == null) {
                        entity.mainTask = context
                    }

                    //完成/取消/失败都计入结束状态
                    if (context.isStarted) {
                        if (cause == EndCause.COMPLETED) {
                            //进度更新
                            val progress: Double = 1 - remainCount * 1.0 / entity.tsSize
                            downloadFile.stateType = 2
                            entity.currentProgress = progress
                            // fileSize and currentSize both grow by the size of each finished
                            // segment, so they sum only the segments fetched in this run.
                            entity.fileSize += task.file?.length() ?: 0L
                            entity.currentSize += task.file?.length() ?: 0L

                            downloadFile.speed = speedCalculator.speed()
                            downloadFile.averageSpeed = speedCalculator.averageSpeed()

                            downloadFile.progress = (progress * 100).toInt()

                            val now = System.currentTimeMillis()
                            // Reuses the one-second throttle; the final write at remainCount 0
                            // below is not throttled, so completion is always saved.
                            if (now - lastUpdate > 1000) {
                                lastUpdate = now
                                FileDownloader.update(downloadFile)
                            }

                            //TS完成数量
                            if (remainCount == 0) {
                                //下载状态更新
                                downloadFile.stateType = 4
                                StatsTracker.track("Download_result_success")
                                FileDownloader.update(downloadFile)

                                val hasPermission = PermissionsHelper.isGranted(AppContextHolder.getInstance().context)
                                if (!hasPermission) {
                                    if (!BasePush.isPushing()) {
                                        BasePush.setPushing(true)
                                        StatsTracker.track("On_push_failed", "nopermission")
                                    }
                                } else {
                                    notificationManager?.cancel(downloadFile.taskId)
                                    showDownloadCompleteNotification(downloadFile)

                                    if (directPath == ".ts") {
                                        HoldAllUtils.showDownloadVideoSuccessDialog(downloadFile.url)
                                    }
                                }
                            } else {
                                // Unfinished queue: refresh the speed notification after each
                                // completed segment.
                                showSpeedNotification(downloadFile, speedCalculator.speed())
                            }
                        } else if (cause == EndCause.CANCELED) {
                            // 停止
                            downloadFile.stateType = 3
                            FileDownloader.update(downloadFile)

                            val hasPermission = PermissionsHelper.isGranted(AppContextHolder.getInstance().context)
                            if (!hasPermission) {
                                if (!BasePush.isPushing()) {
                                    BasePush.setPushing(true)
                                    StatsTracker.track("On_push_failed", "nopermission")
                                }
                                context.stop()
                            } else {
                                notificationManager?.cancel(downloadFile.taskId)
                                context.stop()
                                showStateNotification(downloadFile, 3)
                            }
                        } else if (cause == EndCause.ERROR) {
                            // An error in any one segment marks the record failed (9) and stops
                            // the whole queue, with the same permission-dependent notification as
                            // cancel.
                            downloadFile.stateType = 9
                            FileDownloader.update(downloadFile)

                            val hasPermission = PermissionsHelper.isGranted(AppContextHolder.getInstance().context)
                            if (!hasPermission) {
                                if (!BasePush.isPushing()) {
                                    BasePush.setPushing(true)
                                    StatsTracker.track("On_push_failed", "nopermission")
                                }
                                context.stop()
                            } else {
                                notificationManager?.cancel(downloadFile.taskId)
                                context.stop()
                                showStateNotification(downloadFile, 9)
                            }
                        }
                    }
                }

                override fun queueEnd(context: DownloadContext) {
                    if (entity.mainTask == null) {
                        entity.mainTask = context
                    }
                    // Unregisters the context so DownloadService no longer finds it under this
                    // taskId.
                    DownloadService.tasks.remove(downloadFile.taskId)

                    // 队列结束时仍为下载中，则按进度判定最终状态
                    if (downloadFile.stateType == 2) {
                        if (entity.currentProgress == 1.0) {
                            downloadFile.stateType = 4
                        } else if (entity.currentProgress == 0.0) {
                            downloadFile.stateType = 9
                        } else {
                            downloadFile.stateType = 3
                        }
                        FileDownloader.update(downloadFile)
                    }

                    // Balances the acquire made after the queue was started.
                    FileDownloader.release(entity.originalUrl)
                    if (downloadFile.stateType == 4) {
                        // On success the URL list file is deleted; on failure a toast is shown on
                        // the main thread, because queueEnd is not guaranteed to run there.
                        FileUtils.deleteFile(aFile)
                    } else if (downloadFile.stateType == 9) {
                        MainScope().launch {
                            ToastUtils.show(
                                AppContextHolder.getInstance().context.getString(R.string.text_download_fail)
                            )
                        }
                    }
                }
            }).build()

        // Registered before starting, so the context can be found by taskId while it runs.
        DownloadService.tasks[downloadFile.taskId] = downloadContext
        entity.mainTask = downloadContext

        // The completion callback starts the same context again with the same listener, reusing
        // this call's lastUpdate and speedCalculator.
        entity.setCompletionCallback {
            downloadContext.startOnParallel(listener)
        }

        downloadContext.startOnParallel(listener)
        FileDownloader.acquire(entity.originalUrl)
    }
}
