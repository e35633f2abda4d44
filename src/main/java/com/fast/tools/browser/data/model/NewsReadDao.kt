/*
 * Looks up and inserts read markers; a REPLACE insert clashing on the unique news_id overwrites
 * that row.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewsReadDao {
    @Query("select * from newsread where news_id =:news_id limit 1")
    fun query(news_id: Long): NewsReadBean?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: NewsReadBean): Long
}
