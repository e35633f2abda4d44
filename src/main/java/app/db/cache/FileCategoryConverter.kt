/*
 * Converts FileCategory to and from an Int column for Room. It writes the enum's ordinal and reads
 * by comparing the stored Int with each known ordinal, so reordering the enum remaps rows already
 * stored.
 */
package app.db.cache

import androidx.room.TypeConverter
import com.fast.tools.filelib.data.model.FileCategory

// Room type converters for storing the file category
class FileCategoryConverter {

    @TypeConverter
    fun categoryToInt(fileCategory: FileCategory): Int {
        return fileCategory.ordinal
    }

    @TypeConverter
    fun intToCategory(id: Int): FileCategory {
        // Any Int that matches none of the listed ordinals decodes to UNDEFINE, and so does
        // UNDEFINE's own ordinal.
        return when (id) {
            FileCategory.IMG.ordinal -> FileCategory.IMG
            FileCategory.VIDEO.ordinal -> FileCategory.VIDEO
            FileCategory.DOC.ordinal -> FileCategory.DOC
            FileCategory.AUDIO.ordinal -> FileCategory.AUDIO
            FileCategory.APK.ordinal -> FileCategory.APK
            FileCategory.ZIP.ordinal -> FileCategory.ZIP
            FileCategory.FOLDER.ordinal -> FileCategory.FOLDER
            FileCategory.VOLUME.ordinal -> FileCategory.VOLUME
            else -> FileCategory.UNDEFINE
        }
    }
}
