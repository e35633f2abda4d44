/*
 * Read-only Room queries over TrashWhiteListInfo by trashType, optionally narrowed by packageName
 * or cacheType.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface TrashWhiteListDao {

    /**
     * Highest timestamp comes first, so the newest entries lead every result list.
     */
    @Query("select * from TrashWhiteListInfo where trashType = :type order by timestamp desc")
    fun getByTrashType(type: Int): List<TrashWhiteListEntry>

    @Query("select * from TrashWhiteListInfo where trashType = :type and packageName = :packageName order by timestamp desc")
    fun getByTrashTypeAndPackage(type: Int, packageName: String): List<TrashWhiteListEntry>

    @Query("select * from TrashWhiteListInfo where trashType = :type and cacheType = :cacheType order by timestamp desc")
    fun getByTrashTypeAndCacheType(type: Int, cacheType: String): List<TrashWhiteListEntry>
}
