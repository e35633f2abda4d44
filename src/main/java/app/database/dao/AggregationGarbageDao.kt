/*
 * Room queries over AggregationGarbageModel rows, always scoped to a type and optionally narrowed
 * by cacheType or pkgNameOrType.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AggregationGarbageDao {

    @Query("select * from AggregationGarbageModel where type = :type and cacheType = :cacheType")
    fun getByTypeAndCacheType(type: Int, cacheType: String): List<AggregationGarbage>

    @Query("delete from AggregationGarbageModel where type = :type")
    fun deleteByType(type: Int)

    /**
     * A row whose key clashes with an existing one replaces it instead of aborting the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: ArrayList<AggregationGarbage>)

    /**
     * Each cacheType appears once per type, however many rows share it.
     */
    @Query("select distinct cacheType from AggregationGarbageModel where type = :type")
    fun getCacheTypesByType(type: Int): List<String>

    @Query("select * from AggregationGarbageModel where type = :type and pkgNameOrType = :packageName")
    fun getByTypeAndPackage(type: Int, packageName: String): List<AggregationGarbage>
}
