/*
 * Chooses a drawable icon for a file extension by checking model extension sets in order and
 * returning the first hit. Unlike CategoryResolver, it tests the zip, audio and doc sub-lists one
 * by one. Each doc kind gets its own icon, while all zip kinds share one icon and all audio kinds
 * share another.
 */
package app.filelib.category

import androidx.annotation.DrawableRes
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsApkInfo
import com.fast.tools.filelib.data.model.MsAudioInfo
import com.fast.tools.filelib.data.model.MsDocInfo
import com.fast.tools.filelib.data.model.MsImageInfo
import com.fast.tools.filelib.data.model.MsVideoInfo
import com.fast.tools.filelib.data.model.MsZipInfo

class DocIcons {
    companion object {
        @DrawableRes
        fun getIconRes(ext: String): Int {
            return when {
                MsImageInfo.getAllExtensions().contains(ext) -> R.drawable.ic_document_jpg
                MsVideoInfo.getAllExtensions().contains(ext) -> R.drawable.ic_document_video
                MsApkInfo.getAllExtensions().contains(ext) -> R.drawable.ic_document_apk
                MsZipInfo.getArchiveExtensions().contains(ext) -> R.drawable.ic_document_zip
                MsZipInfo.getCompressedExtensions().contains(ext) -> R.drawable.ic_document_zip
                MsZipInfo.getPackageExtensions().contains(ext) -> R.drawable.ic_document_zip
                MsAudioInfo.getMusicExtensions().contains(ext) -> R.drawable.ic_music_universal
                MsAudioInfo.getTrackExtensions().contains(ext) -> R.drawable.ic_music_universal
                MsAudioInfo.getSoundExtensions().contains(ext) -> R.drawable.ic_music_universal
                // When an extension appears in two doc lists, the order here decides its icon, and
                // pdf is checked first.
                MsDocInfo.getPdfExtensions().contains(ext) -> R.drawable.ic_document_pdf
                MsDocInfo.getTxtExtensions().contains(ext) -> R.drawable.ic_document_txt
                MsDocInfo.getWordExtensions().contains(ext) -> R.drawable.ic_document_doc
                MsDocInfo.getPptExtensions().contains(ext) -> R.drawable.ic_document_ppt
                MsDocInfo.getExcelExtensions().contains(ext) -> R.drawable.ic_document_xls
                MsDocInfo.getOtherExtensions().contains(ext) -> R.drawable.ic_document_unknown
                // This branch is reached only when m3u8 is in none of the lists above, and it then
                // gets the movie icon rather than the video one.
                ext == "m3u8" -> R.drawable.ic_movie
                else -> R.drawable.ic_document_unknown
            }
        }
    }
}
