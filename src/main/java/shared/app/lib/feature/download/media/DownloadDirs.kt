package shared.app.lib.feature.download.media

import app.download.trash.TrashDataUtil

/** Where downloads are saved. */
object DownloadDirs {
    /** The user's or the default download folder (TrashDataUtil.helper.getDownloadDirectory). */
    @JvmStatic
    fun getDownloadDirPath(): String = TrashDataUtil.helper.getDownloadDirectory()
}
