/*
 * Room row for one search query per user, keyed by user id and query text, with timestamps and an
 * upload flag.
 */
package app.bookmark.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.fast.tools.browser.data.model.AuthHelper

@Entity(
    tableName = "search_history",
    primaryKeys = ["uin", "data"]
)
data class SearchHistory(
    @ColumnInfo
    var uin:Long,
    @ColumnInfo
    var data: String,
    @ColumnInfo
    var createTime:Long,
    @ColumnInfo
    var updateTime:Long,
    @ColumnInfo
    var uploaded: Int
){
    companion object {
        /**
         * Takes the current AuthHelper.uin and time, with uploaded 0; the default updateTime of 0
         * is what the DAO's paged sync query selects.
         */
        fun create(data: String, updateTime: Long = 0) = SearchHistory(AuthHelper.uin, data, System.currentTimeMillis(), updateTime, 0)
    }
}
