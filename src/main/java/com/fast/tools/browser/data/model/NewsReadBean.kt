/*
 * Records which articles were opened, one row per news_id, using the unique index on news_id.
 * isRead queries synchronously, while addRead writes on the app coroutine scope.
 */
package com.fast.tools.browser.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.common.core.async.scope.AppScopes
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.launch

@Entity(tableName = "newsread", indices = [Index(value = ["news_id"], unique = true)])
class NewsReadBean {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var id: Long = 0L

    @ColumnInfo
    var news_id: Long = 0L

    companion object {
        fun isRead(news_id: Long): Boolean {
            return BrowserDB.getInstance().newsReadDao().query(news_id) != null
        }

        /**
         * Checks before inserting so an id already present keeps its row. Without the check, the
         * REPLACE insert would swap in a fresh row with a new generated id.
         */
        fun addRead(news_id: Long) {
            AppScopes.appScope().launch {
                if (BrowserDB.getInstance().newsReadDao().query(news_id) == null) {
                    val newsReadBean = NewsReadBean()
                    newsReadBean.news_id = news_id
                    BrowserDB.getInstance().newsReadDao().insert(newsReadBean)
                }
            }
        }
    }
}
