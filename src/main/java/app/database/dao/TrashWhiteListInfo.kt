package app.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class TrashWhiteListInfo {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo
    var packageName: String? = null
    @ColumnInfo
    var cacheType: String? = null
    @ColumnInfo
    var title: String? = null
    @ColumnInfo
    var path: String? = null
    @ColumnInfo
    var trashType: Int = 0
    /**
     * Nullable; the DAO sorts it descending, where SQLite puts null timestamps last.
     */
    @ColumnInfo
    var timestamp: Long? = null
}
