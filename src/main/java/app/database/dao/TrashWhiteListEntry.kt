/*
 * Room entity for one whitelist entry of the TrashWhiteListInfo table: package, cache type, title,
 * path, trash type and timestamp.
 */
package app.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table keeps its old name, and four fields sit in crossed columns, as TrashWhiteListDao2
 * reads them: packageName in path, cacheType in packageName, title in name, path in cacheType.
 */
@Entity(tableName = "TrashWhiteListInfo")
class TrashWhiteListEntry {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(name = "path")
    var packageName: String? = null
    @ColumnInfo(name = "packageName")
    var cacheType: String? = null
    @ColumnInfo(name = "name")
    var title: String? = null
    @ColumnInfo(name = "cacheType")
    var path: String? = null
    @ColumnInfo
    var trashType: Int = 0
    /**
     * Nullable; the DAO sorts it descending, where SQLite puts null timestamps last.
     */
    @ColumnInfo
    var timestamp: Long? = null
}
