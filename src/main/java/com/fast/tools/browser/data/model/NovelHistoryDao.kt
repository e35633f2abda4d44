/*
 * Room access to novelhistory: REPLACE inserts overwrite rows by id, querySingleHistory returns
 * one row or null, and queryHistory pages newest-viewed first with a zero-based page, so page 2 of
 * size 10 skips 20 rows.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NovelHistoryDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historyBean: NovelHistoryBean):Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historyBeans: List<NovelHistoryBean>)

    @Query("select * from novelhistory where id = :id limit 1")
    fun querySingleHistory(id:Long):NovelHistoryBean?
    @Query("select * from novelhistory order by view_time desc limit :pageSize offset :page*:pageSize")
    fun queryHistory(page:Int,pageSize: Int):List<NovelHistoryBean>
}
