/*
 * Starts, stops, restarts and deletes browser downloads, keeps the download table in step with
 * them, and draws their custom notifications. Ordinary files run as okdownload DownloadTasks built
 * on the download directory, and URLs that M3u8Detector flags go through M3U8ConfigDownloader.
 * Either task is stored in DownloadService.tasks under its id, and stopTask, cancelDownload and
 * restartDownloadTask read it back from there. Progress and paused entries are posted under the
 * task id and replace each other, while completion entries get fresh ids from NOTIFY_ID + 2000.
 * Notification buttons broadcast to DownloadReceiver with an action code, id, url, name and path,
 * and EventBus events report progress and pauses.
 */
package com.fast.tools.browser.download

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.SnackbarUtils
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.m3u8.FileDownloader
import com.fast.tools.browser.download.m3u8.M3U8ConfigDownloader
import com.fast.tools.browser.download.service.DownloadReceiver
import com.fast.tools.browser.download.service.DownloadService
import com.fast.tools.browser.push.NotifyRouterActivity
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import com.fast.tools.browser.vpn.util.BrowserUtil

import device.info.FileUtils
import app.core.AppContextHolder
import app.core.util.ListUtils as CollectionHelper
import core.base.app.common.util.FileSizeFormatter as SizeFormatter
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils as ToastHelper
import shared.app.lib.feature.download.event.DownloadPausedEvent
import shared.app.lib.feature.download.event.DownloadProgressEvent
import app.download.SpeedDownloadListener as TaskDownloadListener
import shared.app.lib.feature.download.media.DownloadDirs
import shared.app.lib.feature.download.media.MediaTypeResolver
import shared.app.lib.feature.video.m3u8.M3u8Detector
import shared.app.lib.files.sync.MediaLibrarySync
import app.browser.core.stats.StatsTracker as EventTracker
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.SpeedCalculator
import org.greenrobot.eventbus.EventBus

import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * DownloadManager.kt
 * Handles the scheduling of file downloads, availability and management.
 **/
//region CONSTANTS
val IMAGE_EXTENTIONS = arrayOf(
    "gif", "png", "jpg", "jpe", "jpeg",
    "bmp", "apng", "cur", "jfif",
    "ico", "pjpeg", "pjp", "svg",
    "tif", "tiff", "webp"
)

val LOG_TAG = "DownloadManager"

/** Lock for download size updates in the database */
val LOCK = ByteArray(0)

/**
 * The download table's background writes run one at a time in the order they are asked for, so a
 * late progress write (2) can't land after the finished one (4) and leave the row "downloading".
 */
private val DB_WRITES = Dispatchers.IO.limitedParallelism(1)

@JvmField
val notificationManager: NotificationManager =
    AppContextHolder.getInstance().context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Counter for completion entries. showDownloadingNotification and showDownloadCompleteNotification
 * post under NOTIFY_ID + 2000 and then add one, so with NOTIFY_ID at 1 the first entry uses 2001
 * and the next one 2002. Earlier completion entries therefore stay visible instead of being
 * replaced.
 */
var NOTIFY_ID = 1

fun getNotificationManager() = notificationManager

/**
 * The order matters: stopTask looks the task and worker up in DownloadService.tasks and workers,
 * so both must still be there when it runs, and only afterwards are the two entries removed. An id
 * that is in neither map does nothing.
 */
fun cancelDownload(id: Int) {
    stopTask(id)
    DownloadService.tasks.remove(id)
    DownloadService.workers.remove(id)
}

/**
 * The default id of -1 leaves KEY_NOTIFY_ID out, as the progress and paused entries do. The
 * completion entries pass NOTIFY_ID + 2000 before it is increased, so the extra matches the id
 * that notification is posted under.
 */
fun buildNotifyPendingIntent(id: Int = -1): PendingIntent? {
    val intent = Intent(AppContextHolder.getInstance().context, NotifyRouterActivity::class.java)
    intent.putExtra("KEY_NOTIFY_TYPE", 1102)
    intent.putExtra("KEY_NOTIFY_FROM", 0)
    if(id != -1) {
        intent.putExtra("KEY_NOTIFY_ID", id)
    }
    // The request code is random in 0 to 999. FLAG_UPDATE_CURRENT replaces the extras of an
    // existing PendingIntent that has an equal Intent and the same code, and FLAG_IMMUTABLE states
    // the mutability that apps targeting API level S and later must give.
    return PendingIntent.getActivity(
        AppContextHolder.getInstance().context,
        randomNotifyId(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Get image uri
 * @param context Context
 * @param path String
 */
fun findImageUri(context: Context, path: String): Uri? {
    var result: Uri? = null
    // Looks the path up in MediaStore's image table by its DATA column, so only files indexed as
    // images are found; any other file at that path gives null.
    val cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Images.ImageColumns._ID), MediaStore.Images.ImageColumns.DATA + "=? ",
        arrayOf(path), null
    )
    if (cursor != null && cursor!!.moveToFirst()) {
        val id = cursor!!.getInt(cursor!!.getColumnIndex(MediaStore.MediaColumns._ID))
        val baseUri = Uri.parse("content://media/external/images/media")
        result = Uri.withAppendedPath(baseUri, "" + id)
    }
    cursor?.close()
    return result
}

/**
 * Insert download list data
 * @param url  File attachment address
 * @param filename  File name
 */
fun insertWaitTask(url: String, filename: String, ID: Int) {
    // Queued on DB_WRITES, so this insert lands before any progress or info write that is queued
    // after it for the same download.
    AppScopes.backgroundScope().launch(DB_WRITES) {
        var db = BrowserDB.getInstance().downloadDao()
        var `is` = db.findDownloadFileByName(url, filename)
        // A row with the same url and file name is kept as it is, so repeated calls for one
        // download never add a second row.
        if (`is` == null) {
            val downloadFile = DownloadFile()
            downloadFile.taskId = ID
            downloadFile.url = url
            downloadFile.fileName = filename
            downloadFile.stateType = 0
            downloadFile.createTime = System.currentTimeMillis()
            db.insertFile(downloadFile)
        }
    }
}

/**
 * Stop the download task
 * @param id  Download task id
 */
fun stopTask(id: Int) {
    // Entries are checked by type: a DownloadTask is cancelled, a DownloadContext is stopped, and
    // any other value or a missing id is left alone. Nothing is removed from the map here;
    // cancelDownload does that.
    val task = DownloadService.tasks[id]
    if (task is DownloadTask) {
        task.cancel()
    } else if (task is DownloadContext) {
        task.stop()
    }
    // A worker under the same id is stopped too, whatever the tasks map held.
    val worker = DownloadService.workers[id]
    if (worker != null) {
        worker.stop()
    }
}

/**
 * File name is obtained from url
 * @param url  Url of download file
 * @return String File name from url resource
 */
fun parseFileNameFromUrl(url: String): String {
    val tempParams = url.split("\\?".toRegex()).toTypedArray()
    val tempArrays: Array<String>
    if (CollectionHelper.isNotEmptyArray(tempParams)) {
        tempArrays = tempParams[0].split("/".toRegex()).toTypedArray()
    } else {
        tempArrays = url.split("/".toRegex()).toTypedArray()
    }
    val fileName = if (CollectionHelper.isNotEmptyArray(tempArrays)) tempArrays[tempArrays.size - 1] else ""
    // Percent escapes are decoded and "+" becomes a space, so the example returns "my file.pdf". A
    // broken escape such as "%zz" makes URLDecoder throw, and that exception is not caught here.
    return URLDecoder.decode(fileName, "UTF-8")
}

/**
 * Refreshes the row that matches the task's url and file name, or inserts one if no row matches.
 * Running on DB_WRITES keeps this write ordered with insertWaitTask and updateDownloadSizeToDB.
 */
fun updateDownloadInfoToDB(task: DownloadTask?) {
    AppScopes.backgroundScope().launch(DB_WRITES) {
        var db = BrowserDB.getInstance().downloadDao()
        var `is`: DownloadFile? = null
        // With no task, url or file name, no lookup runs and control goes to
        // insertDownloadTaskToDB, which ignores a null task.
        if (task != null && task.getUrl() != null && task.getFilename() != null) {
            `is` = db.findDownloadFileByName(task.getUrl(), task.getFilename()!!)
        }
        if (`is` != null) {
            if (task != null) {
                // The path joins the task's folder and the stored name. The type is the text after
                // the last dot: "clip.mp4" gives "mp4", and "README" is kept whole because
                // lastIndexOf returns -1. Sizes fall back to 0 while the task has no info.
                `is`.filePath = task.getParentFile().toString() + "/" + `is`.fileName
                `is`.fileType =
                    `is`.fileName.substring(`is`.fileName.lastIndexOf(".") + 1, `is`.fileName.length)
                `is`.downloadSize = task.getInfo()?.getTotalOffset() ?: 0L
                `is`.contentLength = task.getInfo()?.getTotalLength() ?: 0L
            }
            db.updateFile(`is`)
        } else {
            insertDownloadTaskToDB(task)
        }
    }
}

/**
 * Gets the DOWNLOAD_DIR download path
 * @return File
 */
fun getDownloadDir(): File {
    // Passes the DownloadDirs path to FileUtils.createDir on every call. New tasks, the m3u8
    // folder check in deleteDownloadFileByUrl and getParentFile all use this directory.
    val downloadPath = File(DownloadDirs.getDownloadDirPath())
    FileUtils.createDir(downloadPath)
    return downloadPath
}

/**
 * @return Pending intent request code
 */
fun randomNotifyId(): Int {
    // Math.random is in [0, 1), so the codes run from 0 to 999: 0.4567 gives 456.
    val random = Math.random()
    return (random * 1000).toInt()
}

/**
 * Create new downloading task
 * @param url
 * @param filename
 * @param isM3U8
 */
fun addNewTask(url: String, filename: String, isM3U8: Boolean) {
    var filename = filename
    // The branch follows M3u8Detector.isM3u8Url(url), not the isM3U8 flag, which is only passed on
    // to M3U8ConfigDownloader.start. That task is registered without an insertWaitTask row from
    // this function.
    val mimeType = M3u8Detector.isM3u8Url(url)
    if (mimeType) {
        val task = M3U8ConfigDownloader.start(url, filename, isM3U8)
        DownloadService.tasks.put(task.getId(), task)
    } else {
        try {
            // Rename until no image with the same name exists in the download directory
            while (findImageUri(
                    AppContextHolder.getInstance().context,
                    DownloadDirs.getDownloadDirPath() + File.separator + filename
                ) != null
            ) {
                // Each pass puts " (2)" before the last dot: "photo.jpg" becomes "photo (2).jpg",
                // and if that also exists as an image, "photo (2) (2).jpg". A name ending in a
                // dot, such as "photo.", becomes "photo (2).". Any exception ends the loop, and
                // the name reached so far is used.
                var pos = filename.lastIndexOf(".")
                var length = filename.length
                // Without a dot the suffix is appended, so "photo" becomes "photo (2)".
                if (pos == -1) {
                    filename = "$filename (2)"
                } else if (length == pos) {
                    filename = filename.subSequence(0, pos).toString() + " (2)."
                } else {
                    filename = filename.subSequence(0, pos).toString() + " (2)." + filename.subSequence(
                        pos + 1,
                        length
                    )
                }

            }
        } catch (e: java.lang.Exception) {
        }
        // Progress callbacks come at most every 500 ms over one connection.
        // setPassIfAlreadyCompleted(false) makes okdownload fetch the file again instead of
        // reporting an already completed file at this path.
        var builder: DownloadTask.Builder = DownloadTask.Builder(url, getDownloadDir())
            .setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(false).setFilename(filename).setConnectionCount(1)
        val task = builder.build()

        // The waiting row is queued before enqueue, so on DB_WRITES it lands ahead of any later
        // write for this download.
        insertWaitTask(url, filename, task.getId())
        task.enqueue(TaskDownloadListener())
        // Registered by id, so stopTask, cancelDownload and restartDownloadTask can find it.
        DownloadService.tasks.put(task.getId(), task)
    }
}

fun extractFileName(url: String): String {
    return try {
        val path = URI(url).path
        val result  = path.substring(path.lastIndexOf('/') + 1)
        val position = result.lastIndexOf("?")
        // A "?" can reach the path only by decoding %3F, and the name is cut before it.
        if (position != -1) result.substring(0, position) else result
    } catch (E: Exception) {
        " "
    }
}

suspend fun getDownloadFileName(url: String): String = withContext(Dispatchers.IO){
    val originalUrlname = extractFileName(url)

    // The extension dot must come after the first character. A name like ".mp4", or one with no
    // dot, keeps the whole name as its base; "clip.mp4" gives the base "clip".
    val ext = if (originalUrlname.contains(".") && originalUrlname.lastIndexOf(".")>0) originalUrlname.lastIndexOf(".") else -1
    val fileNameWithoutExt  = if (ext > 0) originalUrlname.substring(0,ext)  else originalUrlname

    // The rows found for the base set the suffix. With two rows the result is
    // addIndexToFileName(url, 2), for example "clip(2).mp4"; with none, the URL's name is used
    // unchanged.
    val list =  BrowserDB.getInstance().downloadDao().searchByFileName(fileNameWithoutExt)
    if(list.isNotEmpty()){
        addIndexToFileName(url, list.size)
    }else{
        originalUrlname
    }
}

fun cancelNotification(id: Int) {
    notificationManager.cancel(id)
}

/**
 * Although it reads a live task, this posts a finished entry. It clears the ongoing entry kept
 * under the task id, shows the name and total size under a new NOTIFY_ID + 2000 id with
 * auto-cancel on, and reports progress 100.
 */
fun showDownloadingNotification(task: DownloadTask) {
    // Any exception while building or posting is swallowed, so the entry and the later steps,
    // including the event, are skipped.
    try {
        notificationManager.cancel(task.getId())
        val contentLength: Long = task?.getInfo()?.getTotalLength() ?: 0
        val contentView: RemoteViews
        contentView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.ko
            )
        } else {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kp
            )
        }
        contentView.setTextViewText(
            R.id.ai8,
            task.getFilename()
        )
        contentView.setTextViewText(R.id.ai5, SizeFormatter.formatSize(contentLength))
        // Read before NOTIFY_ID is increased below, so the router intent carries the same id the
        // notification is posted under.
        val pendingIntent = buildNotifyPendingIntent(NOTIFY_ID + 2000)
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.ak8, pendingIntent)
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }
        // This replaces the router intent set on ak8 just above, because the later
        // setOnClickPendingIntent for a view wins, while mp keeps the router intent. The broadcast
        // carries ACTION_COMPLETE_CLICK and the file's absolute path, or "" if the task has no
        // file.
        buildActionPendingIntent(NOTIFY_ID + 2000, task.getUrl(), task.getFilename() ?: "", DownloadService.ACTION_COMPLETE_CLICK, task.getFile()?.absolutePath ?: "")
            ?.let { contentView.setOnClickPendingIntent(R.id.ak8, it) }
        EventTracker.track("On_push_show", "download")
        CoreEvents.onPushShow("download")
        // Case is kept here. getTypeIcon lowercases the type, but the IMAGE_EXTENTIONS check below
        // does not, so "PHOTO.JPG" gets the image icon yet is not passed to HoldAllUtils.
        val fileType = if (task.getFilename() != null) {
            task.getFilename()!!
                .substring(task.getFilename()!!.lastIndexOf(".") + 1, task.getFilename()!!.length)
        } else {
            ""
        }
        contentView.setImageViewResource(R.id.mq, getTypeIcon(fileType))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }
        getNotificationManager().notify(
            NOTIFY_ID + 2000,
            buildNotification(contentView, true, AppContextHolder.getInstance().themeContext.getString(R.string.dk))
        )
        NOTIFY_ID++
        if(IMAGE_EXTENTIONS.contains(fileType)){
            HoldAllUtils.addUrl(task.getUrl())
        }
        EventBus.getDefault().post(DownloadProgressEvent(task.getUrl(), 100))
    } catch (ex: Exception) {
    }
}

/**
 * Cancel the download task and delete its record and file
 * @param url
 * @param fileName
 * @param id
 */
fun removeDownloadTask(url: String, fileName: String, id: Int) {
    // The task is stopped and dropped from the service maps first. deleteDownloadFileByUrl then
    // waits 100 ms and removes the row and the file in the background.
    cancelDownload(id)
    deleteDownloadFileByUrl(url, fileName)
}

/**
 * ADD order number in filename
 * @param url
 * @param orderNumber
 */
fun addIndexToFileName(url: String, orderNumber: Int): String {
    // The name comes from the URL through extractFileName, not from any name the caller already
    // holds.
    val fileName:String = extractFileName(url)

    // Kotlin's split with a string delimiter is literal, so "a.b.mp4" becomes ["a", "b", "mp4"].
    // The index goes after the part before the last dot: order 3 gives "a.b(3).mp4".
    var stringArrays: List<String> = fileName.split(".")
    val builder = StringBuffer()
    if (CollectionHelper.isNotEmptyList(stringArrays)) {
        // A name with no dot is a single part that takes only the last-part branch, so "clip"
        // comes back with no index, and the failure value " " comes back unchanged.
        for (i in stringArrays.indices) {
            val str = stringArrays[i]
            if (i == stringArrays.size - 1) {
                builder.append(str)
            } else if (i == stringArrays.size - 2) {
                builder.append(str)
                builder.append("($orderNumber)")
                builder.append(".")

            } else {
                builder.append(str).append(".")
            }

        }
    }
    // extractFileName has already decoded escapes, so this second decode also turns a remaining
    // "+" into a space.
    return URLDecoder.decode(builder.toString(), "UTF-8")

}

/**
 * Runs in the caller's context. updateDownloadInfoToDB calls it from its DB_WRITES coroutine, so
 * the insert keeps that ordering. A null task inserts nothing.
 */
suspend fun insertDownloadTaskToDB(task: DownloadTask?) {
    if (task != null) {
        var downloadFile = DownloadFile()
        downloadFile.url = task.getUrl()
        // A null file name is stored as the text "null", because toString on a nullable gives
        // that. The path and type are then built from that text.
        downloadFile.fileName = task.getFilename().toString()
        downloadFile.filePath = task.getParentFile().toString() + "/" + downloadFile.fileName
        downloadFile.fileType = downloadFile.fileName.substring(
            downloadFile.fileName.lastIndexOf(".") + 1,
            downloadFile.fileName.length
        )
        downloadFile.downloadSize = task.getInfo()?.getTotalOffset()?.toLong() ?: 0
        downloadFile.contentLength = task.getInfo()?.getTotalLength()?.toLong() ?: 0
        downloadFile.taskId = task.getId()
        downloadFile.stateType = 0
        downloadFile.createTime = System.currentTimeMillis()
        var db = BrowserDB.getInstance().downloadDao()
        db.insertFile(downloadFile)
    }
}

/**
 * Cancels by the task id, then posts the completion entry under NOTIFY_ID + 2000, like
 * showDownloadingNotification.
 */
fun showDownloadCompleteNotification(downloadFile: DownloadFile) {
    try {
        notificationManager.cancel(downloadFile.taskId)
        val contentView: RemoteViews
        contentView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.ko
            )
        } else {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kp
            )
        }
        contentView.setTextViewText(
            R.id.ai8,
            downloadFile.fileName
        )
        // Unlike showDownloadingNotification, no size is shown here: ai5 is hidden and emptied.
        contentView.setViewVisibility(R.id.ai5,View.GONE)
        contentView.setTextViewText(R.id.ai5, "")
        val pendingIntent = buildNotifyPendingIntent(NOTIFY_ID + 2000)
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.ak8, pendingIntent)
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }
        // As in showDownloadingNotification, this replaces the router intent on ak8. It carries
        // the row's url, name and stored path with ACTION_COMPLETE_CLICK.
        buildActionPendingIntent(NOTIFY_ID + 2000, downloadFile.url, downloadFile.fileName, DownloadService.ACTION_COMPLETE_CLICK, downloadFile.filePath)
            ?.let { contentView.setOnClickPendingIntent(R.id.ak8, it) }
        EventTracker.track("On_push_show", "download")
        CoreEvents.onPushShow("download")
        // The icon is rd whatever the row's file type.
        contentView.setImageViewResource(R.id.mq,  R.drawable.rd)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }
        getNotificationManager().notify(
            NOTIFY_ID + 2000,
            buildNotification(contentView, true, AppContextHolder.getInstance().themeContext.getString(R.string.dk))
        )
        NOTIFY_ID++
        EventBus.getDefault().post(DownloadProgressEvent(downloadFile.url, 100))
    } catch (ex: Exception) {
    }
}

/**
 * Update downloaded size and speed of the task in the database
 * @param task
 * @param taskSpeed
 * @param state
 */
fun updateDownloadSizeToDB(task: DownloadTask?, taskSpeed: SpeedCalculator, state: Int) {
    // Queued on DB_WRITES and also run under LOCK, so this write stays in call order with the
    // other DB_WRITES writes and is excluded from any block that synchronizes on LOCK.
    AppScopes.backgroundScope().launch(DB_WRITES) {
        synchronized(LOCK) {
            // Nothing is written when the task, its info or its file name is null.
            if (task != null) {
                val info = task.getInfo()
                if (info != null) {
                    val downloadSize = info.getTotalOffset()
                    val filename = task.getFilename()
                    if (filename != null) {
                        // Matches the row by url and file name and writes the current offset, the
                        // speed and average speed from taskSpeed, the state, and a flag that is
                        // true only when state is 2.
                        BrowserDB.getInstance().downloadDao().updateDownloadProgress(
                            task.getUrl(),
                            filename,
                            downloadSize,
                            taskSpeed.speed(),
                            taskSpeed.averageSpeed(),
                            state,
                            state == 2
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a progress entry from a stored DownloadFile row instead of a live task, so the percent and
 * bar come straight from its progress field and no size text is shown.
 */
fun showSpeedNotification(task: DownloadFile, taskSpeed: String) {
    try {
        //Create structure and render
        var contentView: RemoteViews
        contentView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kq
            )
        } else {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kr
            )
        }
        contentView.setImageViewResource(R.id.btn_download_play,  R.drawable.a1w)
        contentView.setTextViewText(
            R.id.ai8,
            task.fileName
        )
        contentView.setTextViewText(R.id.ai5, "")
        contentView.setTextViewText(R.id.ai4, task?.progress?.toString() + "%")
        contentView.setTextViewText(R.id.ai6, taskSpeed)
        contentView.setImageViewResource(R.id.gn,  R.drawable.a1w)
        contentView.setProgressBar(R.id.my, 100, task.progress, false)
        var pendingIntent = buildNotifyPendingIntent()
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }
        // gn gets a broadcast with ACTION_CANCEL for this row's taskId, url and name, while mp
        // keeps the router intent with no id.
        pendingIntent = buildActionPendingIntent(task.taskId,task.url,task.fileName, DownloadService.ACTION_CANCEL)
        if(pendingIntent != null){
            contentView.setOnClickPendingIntent(R.id.gn,pendingIntent);
        }

        val fileType = task?.fileName?.let {
            it.substring(
                it.lastIndexOf(".") + 1,
                it.length
            )
        } ?: ""
        contentView.setImageViewResource(R.id.mq, getTypeIcon(fileType))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }
        contentView.setImageViewResource(
            R.id.btn_download_play,
            R.drawable.a1w
        )
        val builder = buildNotification(contentView, false, "")
        // FLAG_ONGOING_EVENT is added after build, so the user cannot swipe the entry away. It is
        // posted under the row's taskId and replaces the earlier progress or paused entry for that
        // task.
        builder.flags = builder.flags or Notification.FLAG_ONGOING_EVENT
        getNotificationManager().notify(task.taskId, builder)
        // The event carries the row's stored progress, not a computed percent.
        EventBus.getDefault().post(DownloadProgressEvent(task.url, task.progress))

    } catch (ex: Exception) {
    }
}

fun showProgressNotification(task: DownloadTask, currentOffset:Long, taskSpeed: String) {
    try {
        //Create structure and render
        val contentLength: Long =  task?.getInfo()?.getTotalLength() ?: 0
        var contentView: RemoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kq
            )
        } else {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kr
            )
        }

        contentView.setImageViewResource(R.id.btn_download_play,  R.drawable.a1w)
        contentView.setTextViewText(
            R.id.ai8,
            task.getFilename()
        )

        val basRead = SizeFormatter.formatSize(currentOffset)
        val basTotal = SizeFormatter.formatSize(contentLength)
        // calculatePercent runs only for a positive length, which avoids dividing by zero. With 25
        // MB read of 100 MB, the text and bar show 25; an unknown length shows 0%.
        val progress: Int = if (contentLength > 0) calculatePercent(currentOffset, contentLength) else 0
        contentView.setTextViewText(R.id.ai5, "" + basRead + "/" + basTotal)
        contentView.setTextViewText(R.id.ai4, progress.toString() + "%")
        contentView.setTextViewText(R.id.ai6, taskSpeed)
        contentView.setImageViewResource(R.id.gn,  R.drawable.a1w)
        contentView.setProgressBar(R.id.my, 100, progress, false)

        var pendingIntent = buildNotifyPendingIntent()
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }
        // getFilename()!! throws for a task with no file name. The catch below swallows it, and no
        // entry or event is posted.
        pendingIntent = buildActionPendingIntent(task.getId(),task.getUrl(),task.getFilename()!!, DownloadService.ACTION_CANCEL)
        if(pendingIntent != null){
            contentView.setOnClickPendingIntent(R.id.gn,pendingIntent);
        }

        val fileType = task?.getFilename()?.let {
                it.substring(
                it.lastIndexOf(".") + 1,
                it.length
            )
        } ?: ""
        contentView.setImageViewResource(R.id.mq, getTypeIcon(fileType))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }

        contentView.setImageViewResource(
            R.id.btn_download_play,  R.drawable.a1w)
        val builder = buildNotification(contentView, false, "")
        builder.flags = builder.flags or Notification.FLAG_ONGOING_EVENT
        getNotificationManager().notify(task.getId(), builder)
        EventBus.getDefault().post(DownloadProgressEvent(task.getUrl(), progress))

    } catch (ex: Exception) {
    }
}

/**
 * The file name text comes from task.getInfo().getFilename(). Taskstate 3 picks string a2b, any other value zy.
 * The paused event is posted before the notification.
 */
fun showPausedNotification(task: DownloadTask, taskState: Int) {
    try {
        //Create structure and render
        val contentView: RemoteViews
       contentView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kq
            )
        } else {
           RemoteViews(
               AppContextHolder.getInstance().context.getPackageName(),
               R.layout.kr
           )
        }

        contentView.setTextViewText(
            R.id.ai8,
            task?.getInfo()?.getFilename()
        )

        val currentOffset  =    task?.getInfo()?.getTotalOffset() ?: 0L
        val  contentLength =  task?.getInfo()?.getTotalLength() ?: 0L
        // Same percent rule as showProgressNotification: a total of 0, or missing info, gives 0
        // instead of dividing.
        val progress: Int = if (contentLength > 0) calculatePercent(currentOffset, contentLength) else 0
        contentView.setTextViewText(R.id.ai5,  SizeFormatter.formatSize(
            currentOffset
        ) + "/" +   SizeFormatter.formatSize(
            contentLength
        ))
        contentView.setTextViewText(R.id.ai4, progress.toString() + "%")
        contentView.setTextViewText(R.id.ai6, AppContextHolder.getInstance().context.getString(
            if (taskState == 3) R.string.a2b else R.string.zy
        ))
        // Here gn shows a1v, whereas the progress entries use a1w.
        contentView.setImageViewResource(R.id.gn,  R.drawable.a1v)
        contentView.setProgressBar(R.id.my, 100, progress, false)

        var pendingIntent = buildNotifyPendingIntent()
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }

        contentView.setImageViewResource(
            R.id.gn,R.drawable.a1v)
        // A paused task is added again (6); a failed one is retried (5).
        pendingIntent = buildActionPendingIntent(task.getId(),task.getUrl(), task.getFilename()!!
            ,if (taskState == 3) DownloadService.ACTION_ADD else DownloadService.ACTION_RETRY)
        if(pendingIntent != null){
            contentView.setOnClickPendingIntent(R.id.gn,pendingIntent);
        }

        val fileType = task?.getFilename()?.let {
                it.substring(
                it.lastIndexOf(".") + 1,
                it.length
            )
        } ?: ""
        contentView.setImageViewResource(R.id.mq, getTypeIcon(fileType))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }

        // No ongoing flag is added, so unlike the progress entry it replaces, this one can be
        // dismissed.
        val notification = buildNotification(contentView, false, "")

        EventBus.getDefault().post(DownloadPausedEvent(task.getUrl()))
        getNotificationManager().notify(task.getId(), notification)

    } catch (ex: Exception) {
    }
}

/**
 * Draws the same paused or failed entry as showPausedNotification, but from a stored DownloadFile
 * row. The percent and bar come from its progress field and the icon from its stored fileType, and
 * no size text is shown. Here the DownloadPausedEvent is posted after the notification rather than
 * before it.
 */
fun showStateNotification(downloadFile: DownloadFile, taskState: Int) {
    try {

        //Create structure and render
        var contentView: RemoteViews = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kq
            )
        } else {
            RemoteViews(
                AppContextHolder.getInstance().context.getPackageName(),
                R.layout.kr
            )
        }
        contentView.setTextViewText(
            R.id.ai8,
            downloadFile.fileName
        )
        contentView.setTextViewText(R.id.ai5, "")
        contentView.setTextViewText(R.id.ai4, downloadFile?.progress?.toString() + "%")
        contentView.setTextViewText(R.id.ai6, AppContextHolder.getInstance().context.getString(
            if (taskState == 3) R.string.a2b else R.string.zy
        ))

        contentView.setImageViewResource(R.id.gn,  R.drawable.a1v)
        contentView.setProgressBar(R.id.my, 100, downloadFile.progress, false)

        var pendingIntent = buildNotifyPendingIntent()
        if (pendingIntent != null) {
            contentView.setOnClickPendingIntent(R.id.mp, pendingIntent)
        }
        contentView.setImageViewResource(R.id.gn,  R.drawable.a1v)
        pendingIntent = buildActionPendingIntent(downloadFile.taskId,downloadFile.url,downloadFile.fileName, if (taskState == 3) DownloadService.ACTION_ADD else DownloadService.ACTION_RETRY)
        if(pendingIntent != null){
            contentView.setOnClickPendingIntent(R.id.gn,pendingIntent);
        }
        contentView.setImageViewResource(R.id.mq, getTypeIcon(downloadFile.fileType))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contentView.setViewVisibility(R.id.mq,View.GONE)
            contentView.setViewVisibility(R.id.a7b,View.GONE)
        }

        val notification =
            buildNotification(contentView, false, "")

        getNotificationManager().notify(downloadFile.taskId, notification)
        EventBus.getDefault().post(DownloadPausedEvent(downloadFile.url))

    } catch (ex: Exception) {
    }
}

/**
 *  Cancel downloading notifications
 * @param ID
 */
fun cancelNotificationDelayed(ID: Int) {
    // Hands cancelNotification(ID) to AppContextHolder.postDelayed with a 500 ms delay instead of
    // cancelling at once.
    AppContextHolder.postDelayed({ cancelNotification(ID) }, 500L)
}

/**
 * Build downloading notifications
 * @param contentView
 * @param autoCancel
 * @param title
 * @return Notifications
 */
fun buildNotification(
    contentView: RemoteViews,
    autoCancel: Boolean,
    title: String
): Notification {
    val builder: NotificationCompat.Builder
    // Notification channels exist from API 26, the level checked here. The channel is created on
    // every call; for an existing id, createNotificationChannel keeps the importance and updates
    // the name and description.
    if (Build.VERSION.SDK_INT >= 26) {
        val name = AppContextHolder.getInstance().context.getString(R.string.c2)
        val description = AppContextHolder.getInstance().context.getString(R.string.c3)
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel =
            NotificationChannel("CHANNEL_ID_DOWNLOAD", name, importance)
        mChannel.description = description
        // Sound is turned off on the channel and again on the builder below, so the entries are
        // silent both with and without channels.
        mChannel.setSound(null, null)
        getNotificationManager().createNotificationChannel(mChannel)
        builder = NotificationCompat.Builder(
            AppContextHolder.getInstance().context,
            "CHANNEL_ID_DOWNLOAD"
        )
    } else {
        builder = NotificationCompat.Builder(AppContextHolder.getInstance().context)
    }
    // One RemoteViews serves as both the collapsed and the expanded view. The progress and paused
    // entries pass "" as the title.
    builder.setCustomContentView(contentView).setSound(null)
        .setSmallIcon(R.drawable.ic_notice)
        .setAutoCancel(autoCancel)
        .setCustomBigContentView(contentView).setContentTitle(title)
    return builder.build()
}

fun calculatePercent(sizeLoaded:Long, sizeTotal:Long): Int {
    // Integer math truncates: 999 of 1000 gives 99, so 100 appears only once loaded equals total.
    // sizeTotal must not be 0; the callers here check that first.
    return (sizeLoaded * 100 / sizeTotal).toInt()
}

/**
 * Builds the broadcast behind notification buttons. DownloadReceiver receives a fixed action
 * string with the action code, id, url, file name and path as extras, and the path defaults to "".
 * In this file the codes passed are ACTION_CANCEL, ACTION_ADD, ACTION_RETRY and
 * ACTION_COMPLETE_CLICK.
 */
fun buildActionPendingIntent(id:Int, url:String, fileName:String,action: Int, filePath: String = ""): PendingIntent?{
    val intent = Intent(
        AppContextHolder.getInstance().context,
        DownloadReceiver::class.java
    )
    intent.action =
        "com.fast.safe.hyper.browser.DOWNLOAD_NOTIFITION_ACTION"
    intent.putExtra(
        DownloadService.ACTION,
        action
    );
    intent.putExtra(
        DownloadService.ID,
        id
    );
    intent.putExtra(
        DownloadService.FILE_URL,
        url
    );
    intent.putExtra(
        DownloadService.FILE_NAME,
        fileName
    );
    intent.putExtra(DownloadService.FILE_PATH, filePath)
    // The random request code and the flags follow the same rules as in buildNotifyPendingIntent.
    return PendingIntent.getBroadcast(
        AppContextHolder.getInstance().context,
        randomNotifyId(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/** Get file type icon from filetype  */
fun getTypeIcon(type: String, path: String = ""): Int {

    var icon: Int
    var res = type.lowercase()

    // The type is lowercased first, so "MP4" and "mp4" both map to rd. An empty or unlisted type,
    // such as "m4a", falls to rc.
    when (res) {
        "txt"->  icon = R.drawable.rb
        "ts", "3gp",  "avi","mkv"->{
            icon = R.drawable.rd
        }
        "doc", "docx","word" ->  icon = R.drawable.r7
        "pdf" ->  icon = R.drawable.r9
        "apk" ->  icon = R.drawable.r6
        "mp4","m3u8", "webm"->  icon = R.drawable.rd
        "xls","xlsx", "csv"->  icon = R.drawable.re
        "ppt","pptx" ->  icon = R.drawable.r_
        "jpg", "png", "gif", "webp", "jpeg","bmp", "tiff","heic","heif" ->  icon = R.drawable.r8
        "mp3", "wav", "wma", "vqf", "cda", "ogg","mid"->  icon = R.drawable.sa
        "zip" ->  icon = R.drawable.rf
        else -> icon = R.drawable.rc
    }
    // MediaTypeResolver decides only when the type gave rc and a path was passed. Its audio, video
    // and image results map to the same icons as the lists above, and any other result keeps rc.
    if(icon == R.drawable.rc && !TextUtils.isEmpty(path)){
        val fileType =   MediaTypeResolver.getMediaType(path)
        when (fileType) {
            "AUDIO_TYPE" -> icon = R.drawable.sa
            "VIDEO_TYPE" -> icon = R.drawable.rd
            "IMAGE_TYPE" -> icon = R.drawable.r8
        }
    }
    return icon
}

/** Start the download task  */
fun startDownloadTask(context: Context, url: String, fileName: String, anchorView: View?, isHLSDownload: Boolean = false){
    if (!url.startsWith("file://")) {
        //Validate url
        if (TextUtils.isEmpty(BrowserUtil.getHost(url))) {
            return;
        }

        if (!BrowserUtil.isNormalPort(url)) {
            return;
        }
    }

    //Check earlier downloads of the same url, then start the download service
    AppScopes.backgroundScope().launch {
        // Starts as the caller's name; null below means fileName is used as given.
        var finalFileName: String? = fileName
        run {
            val duplicateList =
                BrowserDB.getInstance()
                    .downloadDao().findAllByUrl(url)

            if(duplicateList.isNotEmpty()) {
                for (downloadObj in duplicateList) {
                    // For each earlier row with this url, a partial download (0 < downloadSize <
                    // contentLength) sets null, and any other row sets addIndexToFileName(url,
                    // count). Each row overwrites the value, so the last row decides. With two
                    // rows, the last at 5 of 10 bytes, the name stays fileName; if it is complete,
                    // the name becomes for example "clip(2).mp4", built from the URL.
                    var isFileExists =
                        if (downloadObj.downloadSize > 0L && downloadObj.downloadSize < downloadObj.contentLength)
                            false
                        else
                            true
                    finalFileName = if (isFileExists) addIndexToFileName(url, duplicateList.size) else null
                }
            }
        }
        // The service gets the chosen name, or the caller's name when none was chosen.
        DownloadService.startDownload(context, url, finalFileName ?: fileName, isHLSDownload)
    }
    if(!isHLSDownload || !fileName.endsWith("m3u8") || url.startsWith("file://")) {
        if (anchorView != null) {
            SnackbarUtils.with(anchorView).apply {
                setBgColor(context.getResources().getColor(R.color.wx))
                setMessage(context.getString(com.fast.safe.hyper.browser.R.string.a6v))
                setMessageColor(context.getResources().getColor(sg.bigo.ads.R.color.white))
                setAction(context.getString(com.fast.safe.hyper.browser.R.string.a4j),
                    context.getResources().getColor(R.color.w8)) { v ->
                    openDownloadActivity(context,v)
                }
                setDuration(0)
                show()
            }
        }
    }
}

/** Open dwonload acivity.  */
 fun openDownloadActivity(context: Context, view: View?) {
    DownloadActivity.start(context)
}

/**
 *Delete download size data from database
 * @param task
 */
fun deleteDownloadSizeToDB(task: DownloadTask?) {
    // Deletes every row with the task's url, but only when the task, its info and its file name
    // are all present. It runs on the background scope directly, not on DB_WRITES.
    AppScopes.backgroundScope().launch {
        if (task != null) {
            if (task?.getInfo() !== null) {
                task.getInfo()?.getTotalOffset()
                if (task.getFilename() != null) {
                    var db =
                        BrowserDB.getInstance().downloadDao()
                    db.deleteByUrl(task.getUrl())
                }
            }
        }
    }
}

   /**
    * The row is deleted even if removing the file fails. For m3u8 rows the whole parent directory
    * of filePath is removed unless it is the download directory; otherwise only the file. A toast then reports the result: a0g on
    * success, a0f on failure.
    */
   fun deleteDownloadFileByUrl(url: String, name: String) {
       AppScopes.backgroundScope().launch {
           // removeDownloadTask calls this right after stopping the task, and this wait comes
           // before the lookup.
           delay(100)
           var customDownloadFile: DownloadFile? =
                 BrowserDB.getInstance().downloadDao()
                   .findDownloadFileByName(url, name)
           if (customDownloadFile != null) {
               BrowserDB.getInstance().downloadDao()
                   .deleteFile(customDownloadFile)
               var x = false
               // For an m3u8 row, "<download>/m3u8/x/index.m3u8" has the parent
               // "<download>/m3u8/x", which differs from the download directory, so that whole
               // folder is removed. A stream saved directly in the download directory loses only
               // its own file.
               val parentDir = File(customDownloadFile.filePath).parentFile
               if ("m3u8" == customDownloadFile.fileType && parentDir != null && parentDir.absolutePath != getDownloadDir().absolutePath) {
                   x = FileUtils.deleteDir(parentDir)
               } else {
                   x = FileUtils.delete(customDownloadFile.filePath)
               }
               // The toasts go through MainScope because this coroutine runs on a background
               // thread.
               MainScope().launch {
                   if (x) {
                       ToastHelper.show(R.string.a0g)
                   } else {
                       ToastHelper.show(R.string.a0f)
                   }
               }
           }
        }
    }

    /**
     * Delete the download record and its file
     * @param downloadFile
     */
   fun deleteDownloadFile(downloadFile: DownloadFile) {
       // Unlike deleteDownloadFileByUrl, this passes only filePath to FileUtils.delete, with no
       // parent-folder step for m3u8 rows. Success is judged by whether the path still exists
       // afterwards, and the 300 ms wait falls between deleting the row and deleting the file.
       AppScopes.backgroundScope().launch {
           BrowserDB.getInstance().downloadDao()
               .deleteFile(downloadFile)
           delay(300)
           FileUtils.delete(downloadFile.filePath)
           //Report the result on the main thread
           MainScope().launch {
               if (FileUtils.exists(downloadFile.filePath)) {
                   ToastHelper.show(R.string.a0f)
               } else {
                   ToastHelper.show(R.string.a0g)
               }
           }
       }
   }

fun fileExists(fileUrl : String): Boolean{
    val filePath = if (M3u8Detector.isM3u8Url(fileUrl)) {
        FileDownloader.getLocalFilePath(fileUrl)
    } else
        DownloadDirs.getDownloadDirPath() + "/" + parseFileNameFromUrl(fileUrl)
    return FileUtils.exists(filePath)
}

/**
 * Saves a data URL's payload as a new file named by the current time in milliseconds. For
 * "data:image/png;base64,<payload>", the text between the first "/" and the first ";" gives "png",
 * so the file is "<millis>.png". Everything after the first "," is decoded with Base64.DEFAULT.
 */
suspend fun createAndSaveFileFromBase64Url(base64Image: String): String = withContext(Dispatchers.IO) {
    val dirPath = File(DownloadDirs.getDownloadDirPath())
    var file = dirPath

    try {
        // A malformed URL (no "/" or ";", e.g. "data:,hello") throws here and is caught below.
        val extension = base64Image.substring(base64Image.indexOf("/")+1, base64Image.indexOf(";"))

        // Only the last path segment is used so the file stays in the download directory
        val fileName = "${System.currentTimeMillis()}.${extension.substringAfterLast('/')}"

        file = File(dirPath, fileName)

        // The folder is created if it is missing, before the empty file is made.
        if (!dirPath.exists()) {
            dirPath.mkdirs()
        }

        if (!file.exists()) {
            file.createNewFile()
        }

        val fileContent = base64Image.substring(base64Image.indexOf(",") + 1)

        val decodedBytes = Base64.decode(fileContent, Base64.DEFAULT)

        val os = FileOutputStream(file)
        os.write(decodedBytes)
        os.close()
        // After the bytes are written, the media scanner indexes the file and its completion
        // callback calls MediaLibrarySync.refresh. The toast is posted through MainScope because
        // this block runs on Dispatchers.IO.
        MediaScannerConnection.scanFile(
            AppContextHolder.getInstance().context,
            arrayOf(file.toString()),
            null
        ) { _, _ ->
            MediaLibrarySync.refresh()
        }
        MainScope().launch {
            ToastHelper.showMessage(R.string.a33)
        }
    } catch (ex: Exception) {
    }
    // The path is returned even when writing failed inside the try, so a file at this path may be
    // missing or empty (for a malformed URL it is the download directory's path).
    return@withContext file.absolutePath
}

/**
 * Any nonzero size, negative ones included, means the video is downloaded. With size 0 the
 * decision rests on the extension of the URL's file name.
 */
fun shouldDownloadVideo(info: VideoInfo):Boolean {
    var flag = false
    if(info.size != 0L){
        flag = true
    }else{
        val murl = info.url;
        if (murl != null && (!TextUtils.isEmpty(murl))) {
            var originalurl = murl.lowercase()
            // The URL is lowercased first, so ".MP4" matches. extractFileName's failure value " "
            // has no dot and gives false.
            var fileName = extractFileName(originalurl)
            if (fileName.contains(".")) {
                val parts = fileName.split(".")
               // The extension is the text after the last dot, so a name ending in a dot, such as
               // "clip.", has an empty extension and returns false.
               var extension = parts[parts.size -1];
                if (TextUtils.isEmpty(extension)) return false
                // Matching is by substring, not equality: "mp4v" passes through "mp4", and "mpeg"
                // would pass through "mpe" alone.
                val result =
                    extension.contains("m3u8")
                            || extension.contains("wmv")
                            || extension.contains("asf")
                            || extension.contains("asx")
                            || extension.contains("rm")
                            || extension.contains("rmvb")
                            || extension.contains("mpg")
                            || extension.contains("mpeg")
                            || extension.contains("mpe")
                            || extension.contains("3gp")
                            || extension.contains("mov")
                            || extension.contains("mp4")
                            || extension.contains("m4v")
                            || extension.contains("avi")
                            || extension.contains("dat")
                            || extension.contains("mkv")
                            || extension.contains("flv")
                            || extension.contains("vob")
                            || extension.contains("swf")
                flag = result
            }
        }
    }
    return flag
}

fun getLogTag(): String = LOG_TAG

/** The base folder of m3u8 downloads (each stream goes to <it>/m3u8/<md5 of url>). */
fun getParentFile(): File = getDownloadDir()

/**
 * The list's pause/resume of a row (ACTION_RETRY): a task that is still running is stopped
 * (paused); otherwise the download is enqueued again under the same url, folder and name, so
 * okdownload resumes it from its breakpoint, and m3u8 streams resume from their m3u8.list.
 */
fun restartDownloadTask(url: String, fileName: String, id: Int) {
    val running = DownloadService.tasks[id]
    // A DownloadTask counts as running when okdownload reports RUNNING or PENDING, so a queued
    // task is stopped too. A DownloadContext counts when isStarted is true. A missing id or any
    // other type counts as not running, so it is started again.
    val isRunning = when (running) {
        is DownloadTask -> StatusUtil.getStatus(running).let {
            it == StatusUtil.Status.RUNNING || it == StatusUtil.Status.PENDING
        }
        is DownloadContext -> running.isStarted
        else -> false
    }
    if (isRunning) {
        // stopTask leaves the entry in DownloadService.tasks. The next call for this id finds it
        // again and, once okdownload no longer reports it running, builds a new task.
        stopTask(id)
        return
    }
    if (M3u8Detector.isM3u8Url(url)) {
        val task = M3U8ConfigDownloader.start(url, fileName, false)
        DownloadService.tasks.put(task.getId(), task)
    } else {
        // Uses the same builder settings as addNewTask but without its rename loop, so the
        // download reuses fileName exactly.
        val task = DownloadTask.Builder(url, getDownloadDir())
            .setMinIntervalMillisCallbackProcess(500).setPassIfAlreadyCompleted(false).setFilename(fileName).setConnectionCount(1)
            .build()
        // insertWaitTask skips the insert when a row for this url and name already exists, so
        // resuming adds no row.
        insertWaitTask(url, fileName, task.getId())
        task.enqueue(TaskDownloadListener())
        DownloadService.tasks.put(task.getId(), task)
    }
}
