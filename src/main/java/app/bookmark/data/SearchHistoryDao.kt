/*
 * Reads and writes search_history rows, by default for the current AuthHelper.uin. A repeated
 * query replaces its row, so its createTime moves to the top. The add helpers insert and trim in
 * one transaction, and other queries pick rows to sync by flag or updateTime.
 */
package app.bookmark.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fast.tools.browser.data.model.AuthHelper

@Dao
interface SearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: List<SearchHistory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(searchHistory: SearchHistory)

    /**
     * Picks the 20 newest rows not yet marked uploaded; updateAllAnnoymousNeedSyncState later sets
     * the flag on every row of the user.
     */
    @Query("select * from search_history where uin=:uin and uploaded = 0 order by createTime desc limit 20")
    fun queryAnnoymousNeedSync(uin: Long = AuthHelper.uin): List<SearchHistory>

    @Query("select * from search_history where uin=:uin order by createTime desc ")
    fun queryWithUinByOrder(uin: Long = AuthHelper.uin): List<SearchHistory>

    /**
     * Page 0 covers offsets 0–49 and page 2 starts at 100; with no order by, SQLite does not fix
     * the row order across pages.
     */
    @Query("select * from search_history where uin=:uin and updateTime=0 limit 50 offset (50*:page)")
    fun queryNeedSyncByPage(page: Int, uin: Long = AuthHelper.uin): List<SearchHistory>

    @Query("update search_history set uploaded = 1 where uin=:uin")
    fun updateAllAnnoymousNeedSyncState(uin: Long = AuthHelper.uin)

    @Query("delete from search_history where uin=:uin")
    fun deleteByUin(uin: Long = AuthHelper.uin)

    @Transaction
    fun addAndTrim(string: String) {
        insertOne(SearchHistory.create(string))
        trimHistory()
    }

    @Delete
    fun deleteHistory(histories:List<SearchHistory>)

    @Transaction
    fun insertAllAndTrim(searchHistory: List<SearchHistory>) {
        insert(searchHistory)
        trimHistory()
    }

    // Drops the oldest entries once the current user has more than 20.
    fun trimHistory() {
        val queryWithUinByOrder = queryWithUinByOrder()
        if (queryWithUinByOrder.size > 20) {
            // With 25 rows this deletes indices 19 through 24, the six oldest, leaving the 19
            // newest.
            deleteHistory(queryWithUinByOrder.subList(19, queryWithUinByOrder.size))
        }
    }

    object Holder{
    }
}
