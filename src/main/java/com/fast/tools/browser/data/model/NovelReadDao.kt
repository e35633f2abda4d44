/*
 * Room access to novelread: REPLACE inserts, count and row lookups by book id, a list of rows
 * still at uploaded 0, and a reset that turns 2 back to 0.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NovelReadDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: NovelReadBean):Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(beans: List<NovelReadBean>)
    @Query("select count(*) from novelread where read_book_id=:bookId")
    fun queryReadCount(bookId:Long):Long
    @Query("select * from novelread where read_book_id=:bookId")
    fun queryReadStatus(bookId:Long):List<NovelReadBean>
    @Query("select * from novelread where uploaded = 0")
    fun queryNotuploadedReads():List<NovelReadBean>
    /**
     * Requeues rows marked 2 so queryNotuploadedReads returns them again.
     */
    @Query("update novelread set uploaded = 0 where uploaded = 2")
    fun resetUpload()
}
