/*
 * Room DAO over the MsEntity table of MediaItem rows. Reads return all rows directly or wrapped in
 * an RxJava Single. Paging and counting exclude category 7 and keep only rows whose ext is in the
 * given set. Paging skips page * limitCount rows, so page 2 with limitCount 20 returns rows 41 to
 * 60 of the newest-first order.
 */
package app.db.cache

import androidx.annotation.IntRange
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.database.dao.MediaItem
import io.reactivex.Single

@Dao
interface FileDao {

    // Get all rows
    @Query("SELECT * FROM MsEntity")
    fun getAll(): List<MediaItem>

    // Get all rows
    @Query("SELECT * FROM MsEntity")
    fun observeAll(): Single<List<MediaItem>>

    //  dateModifiedInSeconds descending order
    @Query("SELECT * FROM MsEntity WHERE category != 7 AND ext in (:outExt) ORDER BY dateModifiedInSeconds DESC LIMIT :limitCount OFFSET (:page * :limitCount)")
    fun observePage(page: Int, @IntRange(from = 0) limitCount: Int, outExt: Set<String>): Single<List<MediaItem>>

    /**
     * A conflicting row is replaced rather than aborting the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: List<MediaItem>)

    @Update
    fun updateEntity(entity: MediaItem)

    @Delete
    fun deleteEntities(data: List<MediaItem>)

    @Update
    fun updateEntities(data: List<MediaItem>)

    // Count rows with an extension in outExt modified after lastModify
    @Query("SELECT count(*) FROM MsEntity WHERE category != 7 AND dateModifiedInSeconds > :lastModify AND ext in (:outExt) ORDER BY dateModifiedInSeconds DESC")
    fun countModifiedSince(lastModify: Long, outExt: Set<String>): Int

    companion object
}
