/*
 * Tracks OkDownload tasks and mirrors their state into a download database, notifications and
 * analytics events. infoReady stores the task's info, and each progress call stores its size with
 * a numeric state. taskEnd stores a final state chosen from the end cause. Notifications appear
 * only while notification permission is granted; otherwise a push-failure event is logged, guarded
 * by BasePush's pushing flag. A failure with an exception removes the size record and runs the
 * failure toast and badge reset on the main thread. A completed file is handed to the media
 * scanner, whose callback resets FileDbSync.
 */
package app.download

import android.media.MediaScannerConnection
import android.net.Uri
import app.browser.core.stats.StatsTracker
import app.base.util.ToastUtils
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.filelib.sync.FileDbSync
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.browser.download.deleteDownloadSizeToDB
import com.fast.tools.browser.download.showDownloadingNotification
import com.fast.tools.browser.download.showPausedNotification
import com.fast.tools.browser.download.showProgressNotification
import com.fast.tools.browser.download.updateDownloadInfoToDB
import com.fast.tools.browser.download.updateDownloadSizeToDB
import com.fast.tools.browser.navigation.model.ShowDownloadRed
import com.fast.tools.browser.push.BasePush
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import org.greenrobot.eventbus.EventBus

/**
 * hasPushShown is per instance, so a listener shared by several tasks reports its first push only
 * once overall.
 */
class SpeedDownloadListener : DownloadListener4WithSpeed() {

    // Set by the first progress callback so the push state is reported only once
    private var hasPushShown = false

    companion object {
        /**
         * Logs the failure and shows a toast. It then posts a sticky ShowDownloadRed with isShow
         * false and stores false under the red-point key, so the badge is cleared for current and
         * later subscribers and in preferences.
         */
        private fun showDownloadFailed() {
            StatsTracker.logEvent("Download_result_failed")
            val application = AppContextHolder.getInstance().context
            ToastUtils.showToast(application.getString(R.string.zy))
            EventBus.getDefault().postSticky(ShowDownloadRed().apply {
                isShow = false
            })
            PrefsHelper.getInstance()
                    .putBoolean("SHOW_DOWNLOAD_RED_POINT_KEY",false)
        }

        /**
         * Called by MediaScannerConnection when scanning finishes; it calls resetSynced whatever
         * path or uri comes back, null included.
         */
        private fun onScanCompleted(path: String?, uri: Uri?) {
            FileDbSync.resetSynced()
        }
    }


    override fun taskStart(task: DownloadTask) {
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
    }


    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
    }

    override fun infoReady(
        task: DownloadTask,
        info: BreakpointInfo,
        resumed: Boolean,
        model: Listener4SpeedAssistExtend.Listener4SpeedModel
    ) {
        // Stores the task's info once OkDownload has its breakpoint info, which is needed before
        // sizes are recorded.
        updateDownloadInfoToDB(task)
    }


    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        // Every progress call stores the size with state 2, whether or not a notification can be
        // shown.
        updateDownloadSizeToDB(task, taskSpeed, 2)
        // With permission, the first call logs the push-show events and every call refreshes the
        // progress notification.
        if (PermissionsHelper.hasNotificationPermission(AppContextHolder.getInstance().context)) {
            if (!hasPushShown) {
                hasPushShown = true
                StatsTracker.logEvent("On_push_show","download")
                CoreEvents.onPushShow("download")
            }
            showProgressNotification(task, currentOffset, taskSpeed.speed())
        } else if (!hasPushShown) {
            hasPushShown = true
            if (!BasePush.isPushing()) {
                BasePush.setPushing(true)
                StatsTracker.logEvent("On_push_failed", "nopermission")
            }
        }
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, block: BlockInfo?, blockSpeed: SpeedCalculator) {
    }

    override fun progressBlock(
        task: DownloadTask,
        blockIndex: Int,
        increaseBytes: Long,
        blockSpeed: SpeedCalculator
    ) {

    }

    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: Exception?,
        taskSpeed: SpeedCalculator
    ) {
        realCause?.printStackTrace()
        // A non-null realCause overrides cause: the size record is deleted and the failure UI is
        // posted to the main thread.
        if (realCause != null) {
            deleteDownloadSizeToDB(task)
            AppContextHolder.runOnMainThread(Companion::showDownloadFailed)
            return
        }
        when (cause) {
            EndCause.COMPLETED -> {
                StatsTracker.logEvent("Download_result_success")
                // Completion stores state 4 before the file is scanned and the finished
                // notification is shown.
                updateDownloadSizeToDB(task, taskSpeed, 4)
                // Registers the finished file with the media scanner; onScanCompleted runs once
                // scanning is done.
                MediaScannerConnection.scanFile(
                    AppContextHolder.getInstance().context,
                    arrayOf(task.file?.absolutePath),
                    null,
                    Companion::onScanCompleted
                )
                if (PermissionsHelper.hasNotificationPermission(AppContextHolder.getInstance().context)) {
                    showDownloadingNotification(task)
                } else if (!BasePush.isPushing()) {
                    BasePush.setPushing(true)
                    StatsTracker.logEvent("On_push_failed", "nopermission")
                }
            }
            EndCause.CANCELED -> {
                // Cancel stores state 3 and shows a paused notification with the same state, so
                // the database and the notification agree.
                updateDownloadSizeToDB(task, taskSpeed, 3)
                if (PermissionsHelper.hasNotificationPermission(AppContextHolder.getInstance().context)) {
                    showPausedNotification(task, taskState = 3)
                } else if (!BasePush.isPushing()) {
                    BasePush.setPushing(true)
                    StatsTracker.logEvent("On_push_failed", "nopermission")
                }
            }
            EndCause.SAME_TASK_BUSY -> {
                // A busy duplicate task only records state 0 and shows no notification.
                updateDownloadSizeToDB(task, taskSpeed, 0)
            }
            EndCause.ERROR -> {
                // Errors without a realCause store state 9 and show the paused notification with
                // state 9.
                updateDownloadSizeToDB(task, taskSpeed, 9)
                if (PermissionsHelper.hasNotificationPermission(AppContextHolder.getInstance().context)) {
                    showPausedNotification(task, taskState = 9)
                } else if (!BasePush.isPushing()) {
                    BasePush.setPushing(true)
                    StatsTracker.logEvent("On_push_failed", "nopermission")
                }
            }
            else -> {
            }
        }
    }
}
