package app.database.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No unique index, so several rows may share a name and type.
 */
@Entity
class AggregationWhitelistModel {

    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var name: String? = null
    var type: Int = 0
}
