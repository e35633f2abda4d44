package app.database.dao

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique on path plus type, so a REPLACE insert overwrites the row sharing both.
 */
@Entity(indices = [Index("path", "type", unique = true)])
class AggregationGarbageModel {

    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var name: String? = null
    var path: String? = null
    var cacheType: String? = null
    var pkgNameOrType: String? = null
    var type: Int = 0

    fun describe(): String = "$pkgNameOrType : $name : $path : $cacheType"
}
