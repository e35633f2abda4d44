/*
 * Helpers for download and trash listings, exposed through the companion's helper instance. They
 * group DownloadFile records by creation day and resolve the download folder from preferences,
 * falling back to VideoSniffer.dataDir. They also split file names at their last dot and filter
 * records by a case-insensitive literal name match. TrashDataHelper keeps no state, and
 * getTrashLogTag reads the companion's logTag.
 */
package app.download.trash

import android.text.TextUtils
import app.browser.core.VideoSniffer
import app.browser.cleanup.TimeUtils
import app.browser.core.feature.navigation.icon.DownloadIconConfig
import app.core.util.PrefsHelper
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.DownloadTitleModel
import com.fast.tools.browser.vpn.util.BrowserUtil
import java.util.regex.Pattern

class TrashDataUtil {
    class TrashDataHelper {
        /**
         * Groups are keyed by the value TimeUtils.toDayStart returns and kept in order of first
         * appearance. Records whose createTime is 0 are dropped, and an empty input yields an
         * empty list.
         */
        fun groupByCreateDay(downloadingList: MutableList<DownloadFile>): ArrayList<DownloadTitleModel> {
            val downloadTitleList = ArrayList<DownloadTitleModel>()
            if (downloadingList.isNotEmpty()){
                for (model in downloadingList) {
                    val createTime = model.createTime
                    if (model.createTime == 0L) continue
                    val createDay = TimeUtils.toDayStart(createTime)
                    val downloadTitle = downloadTitleList.find {
                        createDay == it.createTime
                    }
                    if (downloadTitle != null) {
                        downloadTitle.list.add(model)
                    } else {
                        downloadTitleList.add(DownloadTitleModel(arrayListOf(model), createDay))
                    }
                }
            }
            return downloadTitleList
        }

        /**
         * Returns the stored path, or dataDir unchanged when the preference is empty. Unlike
         * getDownloadDirectory, it neither checks the custom-directory setting nor appends
         * "Download".
         */
        fun getDownloadPath(): String {
            var downloadPath =
                PrefsHelper.getInstance().getString("NEW_FILE_DOWNLOAD_PATH_KEY", "")
            if (TextUtils.isEmpty(downloadPath)) {
                downloadPath = VideoSniffer.dataDir
            }
            return downloadPath
        }

        fun getTrashLogTag(): String {
            return getLogTag()
        }

        /**
         * Returns the text after the last dot: "a.tar.gz" gives "gz", while "name." and "name"
         * both give "".
         */
        fun getFileSuffix(fileName: String): String {
            if (TextUtils.isEmpty(fileName)) {
                return ""
            }
            return if (fileName.contains(".")) {
                fileName.substring(fileName.lastIndexOf(".") + 1)
            } else ""
        }

        /**
         * Pattern.quote makes the query literal, so "a.b" matches only a real dot. find() then
         * accepts any case-insensitive substring, so "MP4" matches "clip.mp4", and the input order
         * is kept.
         */
        fun filterFilesByName(
            fileName: String?,
            localDownloadList: MutableList<DownloadFile>
        ): ArrayList<DownloadFile> {
            val filterDownloadFiles = ArrayList<DownloadFile>()
            filterDownloadFiles.clear()
            val escape: String = Pattern.quote(fileName)
            val pattern: Pattern = Pattern.compile(escape, Pattern.CASE_INSENSITIVE)
            val count: Int = localDownloadList.size
            for (i in 0 until count) {
                val matcher = pattern.matcher(localDownloadList[i].fileName)
                if (matcher.find()) filterDownloadFiles.add(localDownloadList[i])
            }
            return filterDownloadFiles
        }

        /**
         * A custom directory from DownloadIconConfig wins. Otherwise the stored path is used, with
         * "Download" appended directly to dataDir, adding no separator, when the preference is
         * empty.
         */
        fun getDownloadDirectory(): String {
            val downloadPath = if (BrowserUtil.useCustomDownloadDir()) {
                DownloadIconConfig.getDownloadDir()
            } else {
                var path = PrefsHelper.getInstance().getString("NEW_FILE_DOWNLOAD_PATH_KEY", "")
                if (TextUtils.isEmpty(path)) {
                    path = VideoSniffer.dataDir + "Download"
                }
                path
            }
            return downloadPath
        }

        /**
         * Drops everything from the last dot onward: "a.tar.gz" gives "a.tar" and ".bashrc" gives
         * "". Names without a dot come back unchanged.
         */
        fun removeFileSuffix(fileName: String): String {
            if (TextUtils.isEmpty(fileName)) {
                return fileName
            }
            return if (fileName.contains(".")) {
                fileName.substring(0, fileName.lastIndexOf("."))
            } else fileName
        }

    }

    companion object {

        private var logTag: String = "LocalTrashDataUtil"

        fun getLogTag(): String {
            return logTag
        }

        @JvmField
        val helper = TrashDataHelper()
    }

}
