/*
 * Room entity for the AggregationWhitelistModel table: an auto id, a name and an int type.
 */
package app.database.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique index, so several rows may share a name and type. The table keeps its old name, and
 * name is stored in the column path, as AggregationWhitelistDao2 writes it.
 */
@Entity(tableName = "AggregationWhitelistModel")
class AggregationWhitelist {

    /**
     * Null until Room assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    @ColumnInfo(name = "path")
    var name: String? = null
    var type: Int = 0
}
