/*
 * Room access to novellock: REPLACE inserts, a lookup by book and chapter pair, a list of rows
 * still at uploaded 0, and a reset that requeues rows marked 2.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NovelLockDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: NovelLockBean):Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(beans: List<NovelLockBean>)
    @Query("select * from novellock where lock_book_id=:bookId and lock_chapter_id=:chapterId")
    fun queryLockStatus(bookId:Long,chapterId:Long):List<NovelLockBean>
    @Query("select * from novellock where uploaded = 0")
    fun queryNotuploadedLocks():List<NovelLockBean>
    /**
     * Moves every row at 2 back to 0 so queryNotuploadedLocks returns it again.
     */
    @Query("update novellock set uploaded = 0 where uploaded = 2")
    fun resetUpload()
}
