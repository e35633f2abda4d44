/*
 * Downloads HLS playlists for offline playback, driven by the DownloadFile record, its M3u8Info
 * and the files in one content directory. start loads or creates the record and either resumes
 * from an existing m3u8.list or calls downloadM3U8File, which saves the playlist text as
 * original.m3u8 or real.m3u8 and passes it to getFileContent. getFileContent sorts the playlist by
 * its untagged lines. A media playlist becomes a segment URL list plus a rewritten local playlist
 * for M3U8Downloader. A single-entry master sets redirectUrl and loops back through
 * downloadM3U8File, and a multi-entry master is split by parseMasterPlaylist into per-resolution
 * files that are published in VideoSniffer.savedVideos. Audio and subtitle renditions get their
 * own hidden records through downloadAudio and downloadSubtitle, encryption keys are fetched with
 * downloadFile, and stateType 5 or 9 stops the chain at several points.
 */
package com.fast.tools.browser.download.m3u8

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.fast.safe.hyper.browser.R
import app.core.ActivityStack
import app.core.AppContextHolder
import daemon.util.DaemonLog as Logger
import com.fast.tools.base.widget.dialog.DialogFactory
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.utils.CleanPermissionHelper
import app.browser.core.VideoSniffer
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import app.bookmark.data.M3u8Info
import com.shared.app.browser.task.event.M3u8DownloadEvent as DownloadEvent
import app.download.model.DownloadInfo
import app.download.model.split as splitAttributes
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import app.json.FileNameGenerator
import com.fast.tools.browser.videosniffer.util.HttpRequestUtils
import app.json.JsonUtils
import app.json.MimeTypes
import device.info.FileUtils
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileWriter
import java.net.URI

object M3U8ConfigDownloader {
    private val TAG = "M3U8ConfigDownloader"

    /**
     * Listener for the single-connection tasks enqueued by downloadFile. It only logs start,
     * connection and end, and prints the stack trace when a task ends with any cause other than
     * COMPLETED; progress and retry callbacks do nothing.
     */
    class SingleFileListener() : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            "${TAG} taskStart-->".log()
        }

        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            e: Exception?,
            model: Listener1Assist.Listener1Model
        ) {
            "${TAG} taskEnd-->${cause.name},${e?.message}".log()
            if (cause != EndCause.COMPLETED) {
                e?.printStackTrace()
            }
        }

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            "${TAG} connected-->".log()
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {

        }
    }

    fun getFileContent(
        contentDirFile: File,
        entity: M3u8Info,
        file: DownloadFile,
        auto: Boolean
    ) {
        // stateType 5 stops here, as it does in start and downloadM3U8File.
        if (file.stateType == 5) {
            return
        }
        "${TAG} getFileContent---$entity".log()
        // A set redirectUrl means the single-entry branch already ran, so the fetched variant is
        // resolved against that URL instead of the original one.
        val url = if (entity.redirectUrl.isNotEmpty()) entity.redirectUrl else entity.originalUrl
        val uri = Uri.parse(url)

        val realFile = File(contentDirFile, "real.m3u8")
        // real.m3u8 is read only while a redirect is set and its playlist has been fetched;
        // otherwise original.m3u8 is used.
        val sourceFile = if (entity.redirectUrl.isNotEmpty() && realFile.exists()) {
            realFile
        } else {
            File(contentDirFile, "original.m3u8")
        }
        "${TAG} getFileContent---${sourceFile.name}".log()
        // readLines throws FileNotFoundException if the chosen playlist file is missing.
        val contents = sourceFile.readLines()

        //非注释、非空行：分片或子m3u8地址
        val ts = contents.filter {
            !(it.startsWith("#") || it.isEmpty())
        }

        // Only the first untagged line decides. If it has no ".m3u8" (case-insensitive), as with
        // "seg1.ts", the playlist is a media playlist; otherwise its lines are taken as variant
        // playlists.
        if (ts.size > 0
            && !ts[0].lowercase().contains(".m3u8")
        ) {
            //直接指向*.ts文件上
            if (auto && entity.originalUrl == url) {
                // With auto set and no redirect, a media playlist is not downloaded here; its URL
                // is posted as a DownloadEvent instead.
                EventBus.getDefault().post(DownloadEvent(file.url))
                return
            }
            // tsSize is the segment count, saved with the record before the lists are written.
            entity.tsSize = ts.size
            FileDownloader.update(file)
            // Copying makes real.m3u8 exist afterwards. A real.m3u8 left from an earlier run is
            // overwritten.
            if (sourceFile != realFile) {
                sourceFile.copyTo(realFile, true)
            }
            // Lines are appended, so the list is only clean while the file is absent; start takes
            // this path only when m3u8.list does not exist yet.
            val m3u8List = File(contentDirFile, "m3u8.list")
            ts.forEach {
                // Uri.parse() is lenient, so lines with characters such as spaces are still
                // accepted.
                val absoluteUrl: String = if (!Uri.parse(it).isAbsolute) {
                    // Relative segment lines are resolved against the playlist URL, which is the
                    // redirect URL when one is set.
                    JsonUtils.resolveUrl(url, it)
                } else it
                m3u8List.appendText("$absoluteUrl\n")
            }

            // With a redirect, the rewritten playlist is localPlaylist.m3u8, the name the
            // single-entry branch wrote into local.m3u8. Without one it is local.m3u8 itself, the
            // filePath that start stores.
            val localM3u8File = if (entity.redirectUrl.isEmpty()) {
                File(contentDirFile, "local.m3u8")
            } else {
                File(contentDirFile, "localPlaylist.m3u8")
            }

            // Blank lines are dropped from the local playlist, and tag lines other than EXT-X-KEY
            // are copied unchanged.
            contents.forEach {
                var s = it
                if (it.isBlank()) {
                    return@forEach
                } else if (!it.startsWith("#")) {
                    s = if (s.contains("/")) {
                        ".ts${s.substring(s.lastIndexOf("/"))}"
                    } else {
                        ".ts/$s"
                    }

                    var parIndex: Int = s.lastIndexOf("?")
                    if (parIndex != -1) {
                        s = s.substring(0, parIndex)
                    }
                } else if (it.startsWith("#EXT-X-KEY")) {
                    //#EXT-X-KEY:METHOD=AES-128,URI="...",IV=...
                    val keys = it.replace("#EXT-X-KEY:", "").split(",")
                    // The URI attribute is pointed at the local crypt.key and the key is fetched
                    // into contentDirFile, while other attributes are copied as they are.
                    // METHOD=AES-128,URI="k.bin",IV=0x1 becomes
                    // #EXT-X-KEY:METHOD=AES-128,URI="crypt.key",IV=0x1.
                    val newKeys = StringBuilder("#EXT-X-KEY:")
                    if (keys.size > 0) {
                        keys.forEach { key ->
                            if (key.startsWith("URI", true)) {
                                var keyUri = key.replace("URI=", "", true)
                                newKeys.append("URI=\"crypt.key\"").append(",")
                                // downloadFile only enqueues the key download, so the segment
                                // download started below can begin before crypt.key is written.
                                downloadFile(
                                    JsonUtils.resolveUrl(url, keyUri.replace("\"", "")),
                                    contentDirFile,
                                    "crypt.key"
                                )
                            } else {
                                newKeys.append(key).append(",")
                            }
                        }
                        // Drops the comma added after the last attribute.
                        s = newKeys.substring(0, newKeys.length - 1)
                    }
                }
                localM3u8File.appendText("$s\n")
            }

            "${TAG} start--->$entity".log()
            // The list name and the ".ts" prefix match the lines written above, and start's resume
            // path passes the same pair.
            M3U8Downloader.download(entity, "m3u8.list", ".ts", file)
        } else if (ts.size > 0) {
            // Exactly one untagged line means a master with a single variant.
            if (ts.size == 1) {
                //视频独立m3u8
                entity.redirectUrl = JsonUtils.resolveUrl(url, ts[0])
                val m3u8File = File(contentDirFile, "local.m3u8")
                // local.m3u8 becomes a one-entry master that points at localPlaylist.m3u8, which
                // the second pass writes. Blank lines are kept here, and audio and subtitle URIs
                // are pointed at audio.m3u8 and subtitle.m3u8.
                contents.forEach { m3u8 ->
                    val line =
                        if (!(m3u8.startsWith("#")) && m3u8.length > 0) {
                            //独立m3u8 指向真实m3u8
                            "localPlaylist.m3u8"
                        } else if (m3u8.startsWith("#EXT-X-MEDIA")) {
                            if (m3u8.contains("TYPE=AUDIO")) {
                                //音频
                                //#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="AUDIO-229376",LANGUAGE="5",NAME="default",AUTOSELECT=YES,DEFAULT=YES,URI="..."
                                val urls = m3u8.replace("#EXT-X-MEDIA:", "").split(",")
                                val newUrls = StringBuilder()
                                newUrls.append("#EXT-X-MEDIA:")
                                if (urls.size > 0) {
                                    // The lambda parameter url shadows the playlist URL, which is
                                    // why uri.toString() is used as the base for resolving.
                                    urls.forEach { url ->
                                        if (url.startsWith("URI", true)) {
                                            var keyUri = url.replace("URI=", "", true)
                                            newUrls.append("URI=\"audio.m3u8\"").append(",")
                                            downloadAudio(
                                                contentDirFile,
                                                JsonUtils.resolveUrl(uri.toString(), keyUri.replace("\"", "")),
                                                file
                                            )
                                        } else {
                                            newUrls.append(url).append(",")
                                        }
                                    }
                                    // The substring, without the trailing comma, becomes the line
                                    // written to local.m3u8.
                                    newUrls.substring(0, newUrls.length - 1)
                                } else {
                                    m3u8
                                }
                            } else if (m3u8.contains("TYPE=SUBTITLES")) {
                                //字幕
                                //#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="SUB-1",LANGUAGE="chi",NAME="Subtitle",AUTOSELECT=YES,DEFAULT=YES,CHARACTERISTICS="public.accessibility.transcribes-spoken-dialog",URI="..."
                                val urls = m3u8.replace("#EXT-X-MEDIA:", "").split(",")
                                val newUrls = StringBuilder()
                                newUrls.append("#EXT-X-MEDIA:")
                                if (urls.size > 0) {
                                    urls.forEach { url ->
                                        if (url.startsWith("URI", true)) {
                                            var keyUri = url.replace("URI=", "", true)
                                            newUrls.append("URI=\"subtitle.m3u8\"").append(",")
                                            // A failed subtitle fetch, like a failed audio fetch,
                                            // sets stateType 9 on this record, and the
                                            // downloadM3U8File call below then returns at once.
                                            downloadSubtitle(
                                                contentDirFile,
                                                JsonUtils.resolveUrl(uri.toString(), keyUri.replace("\"", "")),
                                                file
                                            )
                                        } else {
                                            newUrls.append(url).append(",")
                                        }
                                    }
                                    newUrls.substring(0, newUrls.length - 1)
                                } else {
                                    m3u8
                                }
                            } else {
                                m3u8
                            }
                        } else {
                            m3u8
                        }
                    m3u8File.appendText("$line\n")
                }
                // Saves redirectUrl and any state change before the variant is fetched.
                FileDownloader.update(file)
                downloadM3U8File(contentDirFile, entity, file, false)
            } else {
                //m3u8列表
                val versions = parseMasterPlaylist(
                    url,
                    sourceFile.readText()
                )

                // One format value, resolved from the master URL, is set on every variant.
                val type = MimeTypes.resolve(url, "text/html")
                VideoSniffer.savedVideos.clear()
                versions.forEach {
                    val videoInfo = VideoInfo()
                    // A variant whose RESOLUTION was missing or rejected has no file, so its url
                    // is not set here.
                    it.file?.let { versionFile ->
                        videoInfo.url = Uri.parse("file://${versionFile.absolutePath}").toString()
                    }
                    videoInfo.fileName = FileNameGenerator.generate()
                    videoInfo.videoFormat = type
                    videoInfo.sourcePageTitle = entity.name
                    videoInfo.sourcePageUrl = entity.originalUrl
                    // The icon cached for the master URL is also stored under the variant URL, so
                    // a lookup by the variant URL, as start does for its thumbnail, finds it.
                    videoInfo.icon = VideoInfo.getIconMap().get(url)
                    videoInfo.url?.let { videoUrl ->
                        VideoInfo.getIconMap().put(videoUrl, videoInfo.icon)
                    }
                    VideoSniffer.savedVideos.put(videoInfo.url, videoInfo)
                }
                val ac: Activity? = ActivityStack.instance.currentActivity
                // The request is skipped if there is no current activity or it is not an
                // AppCompatActivity.
                if (ac is AppCompatActivity) CleanPermissionHelper.requestStoragePermission(ac,
                    object : CleanPermissionHelper.PermissionCallback {
                        // If granted is set the detection dialog is shown. Otherwise, only when
                        // shouldShowRequestPermissionRationale is not set and below Android 11, a
                        // confirm dialog offers to ask again.
                        override fun onResult(result: com.tbruyelle.rxpermissions2.Permission?) {
                            result?.let {
                                if (it.granted) {
                                    if (ac is BaseActivity) {
                                        ac.runAction {
                                            HoldAllUtils.showVideoDetectionDialog(
                                                ac.supportFragmentManager,
                                                1
                                            )
                                        }
                                    }
                                } else if (!it.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    if (ac != null) {
                                        if (!ac.isFinishing && !ac.isDestroyed) {
                                            DialogFactory.showConfirmDialog(
                                                ac,
                                                ac.getString(R.string.mw),
                                                ac.getString(R.string.a47),
                                                R.string.a3p,
                                                R.string.yr,
                                                { dialog, which ->
                                                    requestStoragePermission(
                                                        ac,
                                                        dialog,
                                                        which
                                                    )
                                                },
                                                { dialog, which ->
                                                    dismissDialog(dialog, which)
                                                }
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    })
                // Nothing is downloaded for the master itself. The parent directory of its
                // filePath and its record are removed once the variants are published.
                FileUtils.deleteDir(File(file.filePath).parentFile)
                FileDownloader.delete(file)
            }
        } else {
            // The toast runs on the main scope, and the deletion below goes on without waiting for
            // it.
            MainScope().launch {
                ToastUtils.showToast(R.string.b0)
                Logger.logError(Exception("invalid m3u8 file:${entity.originalUrl}"))
            }
            // start() stored the record before the fetch; an invalid playlist leaves no row behind.
            FileUtils.deleteDir(File(file.filePath).parentFile)
            FileDownloader.delete(file)
        }
    }

    /**
     * Positive action of the confirm dialog. It opens this app's settings page and watches storage
     * permission through the activity lifecycle, and shows the detection dialog when the
     * permission comes back granted. The cast relies on its only caller passing an
     * AppCompatActivity.
     */
    private fun requestStoragePermission(ac: Activity?, dialogInterface: DialogInterface?, which: Int) {
        dialogInterface?.dismiss()
        com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
        CleanPermissionHelper.bindStorageCheckToLifecycle(ac as AppCompatActivity) { granted ->
            if (granted) {
                if (ac is BaseActivity) {
                    ac.runAction { HoldAllUtils.showVideoDetectionDialog(ac.supportFragmentManager, 1) }
                }
            }
        }
    }

    /**
     * Negative action of the confirm dialog: only closes it.
     */
    private fun dismissDialog(dialogInterface: DialogInterface?, which: Int) {
        dialogInterface?.dismiss()
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test. The added separator keeps a sibling such as ".../abcd/x" from matching the directory
     * ".../abc". Any exception counts as outside.
     */
    private fun isInsideDir(dir: File, target: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            target.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns an okdownload task built for url and its directory but not enqueued here; for a new
     * record its id becomes taskId. The record work runs later on the IO scope, so the caller gets
     * the task before any playlist is fetched. path, when given, replaces the directory derived
     * from the URL.
     */
    fun start(
        url: String,
        fileName: String,
        preloadM3u8: Boolean,
        path: String? = null
    ): DownloadTask {
        val m3u8FileDir: File
        if (path == null) {
            m3u8FileDir = FileDownloader.getM3u8Dir(url)
        } else {
            m3u8FileDir = File(path)
        }
        val dir: String = m3u8FileDir.path
        val builder: DownloadTask.Builder =
            DownloadTask.Builder(url, m3u8FileDir)
        builder.setFilename(fileName)
        val task = builder.build()
        AppScopes.ioScope.launch {
            // A record is matched on both URL and directory, so the same URL in another directory
            // gets a separate record.
            var file: DownloadFile? = BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, dir)
            if (file == null) {
                file = DownloadFile()
                file.taskId = task.id
                file.url = task.url
                file.fileName = fileName
                file.fileType = "m3u8"
                file.stateType = 0
                file.createTime = System.currentTimeMillis()
                // filePath points at local.m3u8, the playlist getFileContent writes. Its parent is
                // the directory removed when a master or an invalid playlist is discarded.
                file.filePath = File(m3u8FileDir, "local.m3u8").path
            }
            val thumb = VideoInfo.getIconMap().get(url) ?: ""
            if (file.m3u8Info == null) {
                file.m3u8Info = M3u8Info(
                    originalUrl = url,
                    dir = dir,
                    thumb = thumb
                )
            }
            file.m3u8Info?.let { info ->
                info.redirectUrl = ""
                if (file.stateType == 5) {
                    return@launch
                }
                val m3u8List = File(m3u8FileDir, "m3u8.list")
                val audioList = File(m3u8FileDir, "audioList.list")
                val subtitleList = File(m3u8FileDir, "subtitleList.list")
                // A record in stateType 4 without m3u8.list is reset to 0 with progress 0 and
                // starts over. With the list present, stateType 4 leaves the record untouched.
                if (file.stateType == 4 && !m3u8List.exists()) {
                    file.stateType = 0
                    file.progress = 0
                }
                if (file.stateType != 4) {
                    file.stateType = 0
                    "${TAG} init".log()
                    // An existing m3u8.list means the playlists were already processed, so the
                    // video list is resumed directly, plus the audio and subtitle lists when those
                    // files exist. The list names and prefixes match those used by getFileContent,
                    // downloadAudio and downloadSubtitle.
                    if (m3u8List.exists()) {
                        "${TAG} 从文件下载".log()
                        M3U8Downloader.download(info, "m3u8.list", ".ts", file)

                        if (audioList.exists()) {
                            M3U8Downloader.download(info, "audioList.list", ".ts_a", file)
                        }
                        if (subtitleList.exists()) {
                            M3U8Downloader.download(info, "subtitleList.list", ".ts_s", file)
                        }
                    } else {
                        "${TAG} 从0开始下载".log()
                        // Counters are zeroed and the record is saved before the fetch begins.
                        info.fileSize = 0
                        info.currentSize = 0
                        info.currentProgress = 0.0
                        FileDownloader.update(file)
                        downloadM3U8File(m3u8FileDir, info, file, preloadM3u8)
                    }
                }
            }
        }
        return task
    }

    /**
     * Fetches the playlist for the current stage into contentDirFile and hands it to
     * getFileContent. A set redirect URL is saved as real.m3u8, otherwise the original URL is
     * saved as original.m3u8. stateType 5 or 9 stops before any I/O.
     */
    fun downloadM3U8File(
        contentDirFile: File,
        info: M3u8Info,
        file: DownloadFile,
        auto: Boolean
    ) {
        if (file.stateType == 5 || file.stateType == 9) {
            return
        }
        val url: String
        val fileName: String
        if (info.redirectUrl.length > 0) {
            url = info.redirectUrl
            fileName = "real.m3u8"
        } else {
            url = info.originalUrl
            fileName = "original.m3u8"
        }

        "${TAG} downloadM3U8File-url=$url,fileName=$fileName".log()
        val m3u8File = File(contentDirFile, fileName)
        var contents: String?
        if (url.startsWith("file://")) {
            FileUtils.copyFile(url.replace("file://", ""), m3u8File.absolutePath)
            getFileContent(contentDirFile, info, file, false)
        } else {
            // FileWriter truncates the target first, so a failed fetch leaves an empty playlist
            // file behind.
            val writer = FileWriter(m3u8File)
            var error = true
            try {
                contents = HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest(url))
                // A null or empty response and any exception both set stateType 9 and save the
                // record, and getFileContent is then not called.
                if (contents == null || contents.length == 0) {
                    file.stateType = 9
                    FileDownloader.update(file)
                    error = true
                } else {
                    writer.write(contents)
                    error = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                error = true
                file.stateType = 9
                FileDownloader.update(file)
            } finally {
                // The writer is closed before parsing, so getFileContent reads the complete text.
                writer.close()
            }
            if (!error) {
                getFileContent(contentDirFile, info, file, auto)
            }
        }

    }

    /**
     * The playlist is fetched synchronously. On failure the whole download is marked failed
     * (stateType 9), so the main playlist that names audio.m3u8 is not downloaded.
     */
    fun downloadAudio(path: File, audioUrl: String, file: DownloadFile) {
        // The rendition gets its own hidden record, looked up like any other by URL and directory.
        // A fetch failure marks the parent record, not this one.
        var url: String = audioUrl
        var contents: String
        try {
            contents = HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest(audioUrl))
        } catch (e: Exception) {
            file.stateType = 9
            FileDownloader.update(file)
            return
        }
        var audioFile: DownloadFile? =
            BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, path.absolutePath)
        if (audioFile == null) {
            audioFile = DownloadFile()
            // Derived task ids keep the rendition records apart from the parent: parent taskId 42
            // gives 4201 for audio and 4202 for subtitles.
            audioFile.taskId = file.taskId * 100 + 1
            audioFile.url = url
            audioFile.fileName = file.fileName + "_audio"
            audioFile.fileType = "m3u8"
            audioFile.stateType = 0
            audioFile.createTime = System.currentTimeMillis()
            audioFile.filePath = File(path, "audio.m3u8").path
            audioFile.isHide = true
        }
        // stateType 5 on the rendition record stops only this rendition.
        if (audioFile.stateType == 5) {
            return
        }
        val info = M3u8Info(
            originalUrl = url,
            dir = path.absolutePath,
            thumb = ""
        )

        "${TAG} getFileContent---$info".log()
        url = info.originalUrl
        val uri = Uri.parse(url)

        var lines: List<String>
        // Lines are split on CRLF when any CRLF is present, otherwise on LF. Unlike
        // getFileContent, blank lines are kept in audio.m3u8.
        if (contents.indexOf("\r\n") != -1) {
            lines = contents.split("\r\n")
        } else {
            lines = contents.split("\n")
        }

        //非注释、非空行：分片地址
        val ts = lines.filter {
            !(it.startsWith("#") || it.isEmpty())
        }

        info.tsSize = ts.size
        // This update saves audioFile, while tsSize goes on the fresh info that is handed to
        // M3U8Downloader.
        FileDownloader.update(audioFile)
        val m3u8List = File(path, "audioList.list")
        // audioList.list is written only when missing, so a rerun keeps the earlier list.
        // audio.m3u8 below is appended on every call.
        if (!m3u8List.exists()) {
            ts.forEach {
                val absoluteUrl: String = if (!Uri.parse(it).isAbsolute) {
                    JsonUtils.resolveUrl(url, it)
                } else it
                m3u8List.appendText("$absoluteUrl\n")
            }
        }

        val m3u8File = File(path, "audio.m3u8")
        lines.forEach {
            var s = it
            if (!it.startsWith("#")) {
                if (it.length > 0) {
                    // Same rewrite as the video segments, under the .ts_a folder: "a/seg1.aac?x=1"
                    // becomes ".ts_a/seg1.aac".
                    s = if (it.contains("/")) {
                        ".ts_a${s.substring(s.lastIndexOf("/"))}"
                    } else {
                        ".ts_a/$s"
                    }

                    var parIndex: Int = s.lastIndexOf("?")
                    if (parIndex != -1) {
                        s = s.substring(0, parIndex)
                    }
                }
            }

            m3u8File.appendText("$s\n")
        }

        "${TAG} start--->$info".log()
        // The list name and ".ts_a" prefix match start's resume call for audio.
        M3U8Downloader.download(info, "audioList.list", ".ts_a", audioFile)
    }

    /**
     * Mirrors downloadAudio for a subtitle rendition: a hidden record with taskId parent*100+2,
     * the list subtitleList.list, the playlist subtitle.m3u8 and the segment folder .ts_s. The
     * playlist is fetched on the caller's thread, and a failure sets the parent's stateType to 9.
     */
    fun downloadSubtitle(path: File, audioUrl: String, file: DownloadFile) {
        var url: String = audioUrl
        var contents: String
        try {
            contents = HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest(audioUrl))
        } catch (e: Exception) {
            file.stateType = 9
            FileDownloader.update(file)
            return
        }
        var subtitleFile: DownloadFile? =
            BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, path.absolutePath)
        if (subtitleFile == null) {
            subtitleFile = DownloadFile()
            subtitleFile.taskId = file.taskId * 100 + 2
            subtitleFile.url = url
            subtitleFile.fileName = file.fileName + "_subtitle"
            subtitleFile.fileType = "m3u8"
            subtitleFile.stateType = 0
            subtitleFile.createTime = System.currentTimeMillis()
            subtitleFile.filePath = File(path, "subtitle.m3u8").path
            subtitleFile.isHide = true
        }
        if (subtitleFile.stateType == 5) {
            return
        }
        val info = M3u8Info(
            originalUrl = url,
            dir = path.absolutePath,
            thumb = ""
        )

        "${TAG} getFileContent---$info".log()
        url = info.originalUrl
        val uri = Uri.parse(url)

        var lines: List<String>
        if (contents.indexOf("\r\n") != -1) {
            lines = contents.split("\r\n")
        } else {
            lines = contents.split("\n")
        }

        //非注释、非空行：分片地址
        val ts = lines.filter {
            !(it.startsWith("#") || it.isEmpty())
        }

        info.tsSize = ts.size
        FileDownloader.update(subtitleFile)
        val m3u8List = File(path, "subtitleList.list")
        // Written only when missing, as with the audio list.
        if (!m3u8List.exists()) {
            ts.forEach {
                val absoluteUrl: String = if (!Uri.parse(it).isAbsolute) {
                    JsonUtils.resolveUrl(url, it)
                } else it
                m3u8List.appendText("$absoluteUrl\n")
            }
        }

        val m3u8File = File(path, "subtitle.m3u8")
        lines.forEach {
            var s = it
            if (!it.startsWith("#")) {
                if (it.length > 0) {
                    // "x/sub1.vtt?t=2" becomes ".ts_s/sub1.vtt".
                    s = if (it.contains("/")) {
                        ".ts_s${s.substring(s.lastIndexOf("/"))}"
                    } else {
                        ".ts_s/$s"
                    }

                    var parIndex: Int = s.lastIndexOf("?")
                    if (parIndex != -1) {
                        s = s.substring(0, parIndex)
                    }
                }
            }
            m3u8File.appendText("$s\n")
        }

        "${TAG} start--->$info".log()
        M3U8Downloader.download(info, "subtitleList.list", ".ts_s", subtitleFile)
    }

    /**
     * Enqueues a single-connection okdownload task that saves url as fileName inside
     * contentDirFile and returns without waiting. Completion is only logged by SingleFileListener;
     * getFileContent uses this for crypt.key.
     */
    fun downloadFile(url: String, contentDirFile: File, fileName: String) {
        "${TAG} downloadM3U8File-url=$url,fileName=$fileName".log()
        val m3u8File = File(contentDirFile, fileName)
        val builder: DownloadTask.Builder =
            DownloadTask.Builder(url, m3u8File.parentFile)
        builder.setFilename(m3u8File.name)
        builder.setConnectionCount(1)
        val task = builder.build()

        task.enqueue(SingleFileListener())
    }

    /**
     * Splits a master playlist into one small playlist per RESOLUTION under the app cache at
     * m3u8Download/<md5 of videoUrl>, and returns one DownloadInfo per EXT-X-STREAM-INF line. text
     * is used when given, otherwise the URL is fetched. A fetch error or a cache directory that
     * cannot be made returns an empty list.
     */
    fun parseMasterPlaylist(videoUrl: String, text: String?): List<DownloadInfo> {
        val masterPlaylist: String
        if (text != null) {
            masterPlaylist = text
        } else {
            try {
                masterPlaylist = HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest(videoUrl))
            } catch (e: Exception) {
                return java.util.ArrayList()
            }
        }
        //EXT-X-STREAM-INF:BANDWIDTH=595000,AVERAGE-BANDWIDTH=595000,FRAME-RATE=15.000,CODECS="avc3.42c00d,mp4a.40.2",RESOLUTION=384x216,NAME="216"
        val cacheDir =
            "${AppContextHolder.getInstance().application.cacheDir.absolutePath}${File.separator}m3u8Download${File.separator}${
                Util.md5(videoUrl)
            }"

        val cacheFileDir = File(cacheDir)
        if (!cacheFileDir.exists()) {
            if (!cacheFileDir.mkdirs()) {
                return java.util.ArrayList()
            }
        }

        var contents: List<String>
        if (masterPlaylist.contains("\r\n")) {
            contents = masterPlaylist.split("\r\n")
        } else {
            contents = masterPlaylist.split("\n")
        }

        // The media maps hold the whole EXT-X-MEDIA line by GROUP-ID, with a relative URI swapped
        // for an absolute one, so stream entries can copy the line verbatim.
        val subtitles = HashMap<String, String>()
        val audios = HashMap<String, String>()
        val infos = java.util.ArrayList<DownloadInfo>()
        // groupId is not reset per line, so a URI on a media line without GROUP-ID is stored under
        // the previous group's key.
        var groupId = ""
        lateinit var info: DownloadInfo
        // isUrl marks that the previous line was EXT-X-STREAM-INF, so the next line is taken as
        // that variant's URL.
        var isUrl = false
        // tempStream collects every other non-empty line, header tags included, and is copied to
        // the top of each per-variant file.
        var tempStream = java.lang.StringBuilder()
        val items = HashMap<String, String>()
        contents.forEach {
            if (it.startsWith("#EXT-X-MEDIA")) {
                //字幕
                //#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="SUB-2",LANGUAGE="chi",NAME="Subtitle",AUTOSELECT=YES,DEFAULT=YES,CHARACTERISTICS="public.accessibility.transcribes-spoken-dialog",URI="..."
                //音频
                //#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="AUDIO-229376",LANGUAGE="5",NAME="default",AUTOSELECT=YES,DEFAULT=YES,URI="..."
                if (it.contains("TYPE=SUBTITLES")) {
                    val subtitleInfo =
                        it.replace("#EXT-X-MEDIA:", "").splitAttributes(",")
                    for (url in subtitleInfo) {
                        if (url.startsWith("GROUP-ID=")) {
                            groupId = url.replace("GROUP-ID=", "").replace("\"", "")
                            subtitles.put(groupId, it)
                            break
                        }
                    }
                    for (url in subtitleInfo) {
                        if (url.startsWith("URI=")) {
                            url.replace("URI=", "").replace("\"", "").apply {
                                if (!URI(this).isAbsolute) {
                                    val absoluteUrl = JsonUtils.resolveUrl(videoUrl, this)
                                    // Only the relative URI text inside the full line is replaced
                                    // by its form resolved against videoUrl.
                                    subtitles.put(groupId, it.replace(this, absoluteUrl))
                                }
                            }
                            break
                        }
                    }
                } else if (it.contains("TYPE=AUDIO")) {
                    val audioInfo =
                        it.replace("#EXT-X-MEDIA:", "").splitAttributes(",")
                    for (url in audioInfo) {
                        if (url.startsWith("GROUP-ID=")) {
                            groupId = url.replace("GROUP-ID=", "").replace("\"", "")
                            audios.put(groupId, it)
                            break
                        }
                    }
                    for (url in audioInfo) {
                        if (url.startsWith("URI=")) {
                            url.replace("URI=", "").replace("\"", "").apply {
                                if (!URI(this).isAbsolute) {
                                    val absoluteUrl = JsonUtils.resolveUrl(videoUrl, this)
                                    audios.put(groupId, it.replace(this, absoluteUrl))
                                }
                            }
                            break
                        }
                    }
                }
            } else if (it.startsWith("#EXT-X-STREAM-INF")) {
                // DownloadInfo fields carry playlist lines here: url holds the subtitle
                // EXT-X-MEDIA line, name the audio one, path the EXT-X-STREAM-INF line and
                // mimeType the variant URL.
                info = DownloadInfo()
                val itemAttrInfo =
                    it.replace("#EXT-X-STREAM-INF:", "").splitAttributes(",")
                items.clear()
                itemAttrInfo.forEach {
                    // Each attribute is split at "=" and quotes are stripped from the value, so
                    // RESOLUTION=384x216 gives the key RESOLUTION and the value 384x216.
                    var attrs = it.split("=")
                    items.put(attrs[0], attrs[1].replace("\"", ""))
                }
                //bandwidth
                //resolution
                //url

                if (items.keys.contains("RESOLUTION")) {
                    // 384x216 gives <cacheDir>/384x216.m3u8. A value that leads outside cacheDir
                    // after canonicalisation is dropped, and info.file stays unset.
                    val versionFile =
                        File("${cacheDir}${File.separator}${items["RESOLUTION"]!!}.m3u8")
                    if (isInsideDir(cacheFileDir, versionFile)) {
                        info.file = versionFile
                    }
                }
                if (items.keys.contains("SUBTITLES")) {
                    // A group missing from the map gives null, so nothing is written for it later.
                    info.url = subtitles.get(items.get("SUBTITLES"))
                }
                if (items.keys.contains("AUDIO")) {
                    info.name = audios.get(items.get("AUDIO"))
                }
                info.path = it
                infos.add(info)
                isUrl = true
            } else if (isUrl && info != null) {
                // Relative variant URLs are made absolute against videoUrl, so the per-variant
                // file still works when read from the cache directory.
                if (!URI(it).isAbsolute) {
                    info.mimeType = JsonUtils.resolveUrl(videoUrl, it)
                } else {
                    info.mimeType = it
                }
                isUrl = false
            } else {
                if (it != "\n" && it != "\n\r" && it.length > 0) {
                    tempStream.append(it).append("\n")
                }
            }
        }

        // Each variant file gets tempStream, a blank line, any subtitle and audio media lines, the
        // stream line and the variant URL, which makes it a one-variant master. An existing file
        // is kept, so two variants with the same RESOLUTION share the first one's file, and a
        // rerun for the same videoUrl does not rewrite it.
        infos.forEach {
            val m3u8File = it.file
            if (m3u8File != null && !m3u8File.exists()) {
                val writer = FileWriter(m3u8File)
                writer.append(tempStream).append('\n')
                it.url?.let { writer.append(it).append('\n') }
                it.name?.let { writer.append(it).append('\n') }
                writer.append(it.path).append('\n')
                writer.append(it.mimeType).append('\n')
                writer.close()
            }
        }

        // Variants without a file are still returned, and getFileContent publishes them without a
        // url.
        return infos
    }
}
