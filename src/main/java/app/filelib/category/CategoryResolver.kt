/*
 * Maps a file extension to a FileCategory by testing each Ms*Info model's extension set in a fixed
 * order. An extension listed in more than one set takes the first match, checked as image, video,
 * audio, apk, zip, then doc.
 */
package app.filelib.category

import com.fast.tools.filelib.data.model.FileCategory
import com.fast.tools.filelib.data.model.MsApkInfo
import com.fast.tools.filelib.data.model.MsAudioInfo
import com.fast.tools.filelib.data.model.MsDocInfo
import com.fast.tools.filelib.data.model.MsImageInfo
import com.fast.tools.filelib.data.model.MsVideoInfo
import com.fast.tools.filelib.data.model.MsZipInfo

/**
 * 根据扩展名判定文件类型
 */
class CategoryResolver {
    companion object {
        fun categoryOf(ext: String, isFolder: Boolean = false): FileCategory {
            return when {
                // A folder is FOLDER whatever its extension, and VOLUME is never produced here.
                isFolder -> FileCategory.FOLDER
                MsImageInfo.getAllExtensions().contains(ext) -> FileCategory.IMG
                MsVideoInfo.getAllExtensions().contains(ext) -> FileCategory.VIDEO
                MsAudioInfo.getAllExtensions().contains(ext) -> FileCategory.AUDIO
                MsApkInfo.getAllExtensions().contains(ext) -> FileCategory.APK
                MsZipInfo.getAllExtensions().contains(ext) -> FileCategory.ZIP
                MsDocInfo.getAllExtensions().contains(ext) -> FileCategory.DOC
                else -> FileCategory.UNDEFINE
            }
        }
    }
}
