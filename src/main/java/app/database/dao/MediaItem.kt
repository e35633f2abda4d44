package app.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.fast.tools.filelib.data.model.FileCategory

/**
 * SQLite treats nulls as distinct, so many rows may have a null mediaId.
 */
@Entity(tableName = "MsEntity", indices = [Index("mediaId", unique = true)])
data class MediaItem(
    @ColumnInfo
    var mediaId: Long?,
    @ColumnInfo
    var displayName: String = "",
    @ColumnInfo(name = "dateModifiedInSeconds")
    var dateModified: Long = 0,
    @ColumnInfo
    var data: String = "",
    @ColumnInfo
    var size: Long = 0,
    @ColumnInfo
    var ext: String = "",
    @ColumnInfo
    var category: FileCategory = FileCategory.UNDEFINE
) {
    /**
     * Declared in the body, so data-class equals and hashCode ignore the row id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Lists only the constructor fields, matching equals, so the row id never shows.
     */
    override fun toString(): String {
        return "MediaItem(mediaId=$mediaId, displayName=$displayName, dateModified=$dateModified, data=$data, size=$size, ext=$ext, category=$category)"
    }
}
