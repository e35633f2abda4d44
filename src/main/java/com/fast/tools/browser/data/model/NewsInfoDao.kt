/*
 * Reads one article by id and writes one or many articles, where REPLACE overwrites any row
 * already holding that news_id.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewsInfoDao {
    @Query("select * from newsinfo where news_id =:news_id limit 1")
    fun query(news_id: Long): NewsInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(bean: NewsInfo): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(list: List<NewsInfo>)
}
