/*
 * Room DAO for newscategory: batch insert, lookup by category_id, and listing of all rows by
 * order_num descending.
 */
package com.fast.tools.browser.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewsCategoryDao {

    /**
     * An incoming row whose category_id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<NewsCategory>)

    @Query("select * from newscategory where category_id =:news_id limit 1")
    fun query(news_id: Long): NewsCategory?

    @Query("select * from newscategory ORDER BY order_num DESC")
    fun queryAll(): MutableList<NewsCategory>?

}
