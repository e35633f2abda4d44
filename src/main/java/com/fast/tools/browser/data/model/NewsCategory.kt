/*
 * Room entity for the newscategory table, keyed by category_id, whose companion writes and reads
 * rows through BrowserDB's NewsCategoryDao. Equality and hashing use category_id alone, matching
 * the primary key. Inserts are launched on the app scope without waiting, while both reads run on
 * the caller's thread.
 */
package com.fast.tools.browser.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.common.core.async.scope.AppScopes.appScope
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.launch

@Entity(tableName = "newscategory", primaryKeys = ["category_id"])
class NewsCategory(
    @ColumnInfo var category_top_id: Long,
    @ColumnInfo var category_id: Long,
    @ColumnInfo var name: String?,
    @ColumnInfo var order_num: Int
) {


    /**
     * Declared in the body rather than the constructor, so it is still a stored column and starts
     * false on every new instance.
     */
    @ColumnInfo
    var isCheck: Boolean = false


    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is NewsCategory) {
            false
        } else {
            this.category_id == other.category_id
        }
    }

    override fun hashCode(): Int {
        return category_id.hashCode()
    }

    companion object {

        /**
         * Returns before the insert finishes, so a read made right after may not yet see these
         * rows.
         */
        fun addNewsCategory(list: List<NewsCategory>) {
            appScope().launch {
                BrowserDB.getInstance().newsCategoryDao().insert(list)
            }
        }

        fun getNewsCategory(category_id: Long): NewsCategory? {
            return BrowserDB.getInstance().newsCategoryDao().query(category_id)
        }

        fun getNewsCategoryList(): MutableList<NewsCategory>? {
            return BrowserDB.getInstance().newsCategoryDao().queryAll()
        }
    }

}
