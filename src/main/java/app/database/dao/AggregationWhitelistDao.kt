/*
 * Room access that deletes, inserts and reads AggregationWhitelistModel rows by type.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AggregationWhitelistDao {

    @Query("delete from AggregationWhitelistModel where type = :type")
    fun deleteByType(type: Int)

    /**
     * Default conflict strategy, so a key clash aborts the insert with an exception.
     */
    @Insert
    fun insertAll(list: ArrayList<AggregationWhitelist>)

    @Query("select * from AggregationWhitelistModel where type = :type")
    fun getByType(type: Int): List<AggregationWhitelist>
}
