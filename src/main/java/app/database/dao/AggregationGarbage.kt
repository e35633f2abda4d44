/*
 * Room entity for one row of the AggregationGarbageModel table: an auto id, three crossed-column
 * strings, a pkgNameOrType string and an int type.
 */
package app.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique on path plus type, so a REPLACE insert overwrites the row sharing both. The table keeps
 * its old name, and three fields sit in crossed columns, as AggregationGarbageDao2 writes them:
 * name (the cache-type key) in cacheType, path (the shown name) in cacheTypeName, and cacheType
 * (the file path) in path.
 */
@Entity(tableName = "AggregationGarbageModel", indices = [Index("path", "type", unique = true)])
class AggregationGarbage {

    /**
     * Null until Room inserts the row and assigns an id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    @ColumnInfo(name = "cacheType")
    var name: String? = null
    @ColumnInfo(name = "cacheTypeName")
    var path: String? = null
    @ColumnInfo(name = "path")
    var cacheType: String? = null
    var pkgNameOrType: String? = null
    var type: Int = 0

    /**
     * One-line text in the order pkgNameOrType, name, path, cacheType; a null field prints as
     * null.
     */
    fun describe(): String = "$pkgNameOrType : $name : $path : $cacheType"
}
