/*
 * Room data access for browsing history, scoped to a user id that defaults to AuthHelper.uin.
 * Records are soft-deleted by updateDeleteFlag, which also sets isNeedUpload so that
 * queryNeedUpload returns them, while deleteByUin and deleteByCleanTime remove rows outright.
 * updateAddNavi likewise marks a record for upload, and the listing queries show only delete_flag
 * 0 rows by default, newest first.
 */
package app.bookmark.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.HistoryRecords

@Dao
interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(records: List<HistoryRecords>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: HistoryRecords)

    @Query("update history_records set isAddBookmark = (:isAddBookmark) where id = (:id) and uin= (:uin)")
    fun updateAddBookmark(id: String, uin: Long = AuthHelper.uin, isAddBookmark: Boolean = true): Int

    /**
     * Updates every record with that url for the user, not just one row, and returns the count
     * changed.
     */
    @Query("update history_records set icon_url = (:icon_url) where url = (:url) and uin= (:uin)")
    fun updateIconUrl(icon_url: String, url: String, uin: Long = AuthHelper.uin): Int

    @Query("update history_records set localIconPath = (:localIconPath) where url = (:url) and uin= (:uin)")
    fun updateLocalIconPath(localIconPath: String, url: String, uin: Long = AuthHelper.uin): Int

    @Query("delete from history_records  where uin= (:uin)")
    fun deleteByUin(uin: Long = AuthHelper.uin): Int

    /**
     * Only strictly older rows go: with a cutoff of 1000, a create_time of 999 is deleted and 1000
     * is kept.
     */
    @Query("delete from history_records where uin= (:uin) and create_time < (:clean_update_time)")
    fun deleteByCleanTime(clean_update_time: Long, uin: Long = AuthHelper.uin)

    @Query("update history_records set delete_flag = (:delete_flag),  isNeedUpload = (:isNeedUpload) where id= (:id) and uin= (:uin)")
    fun updateDeleteFlag(
        id: String,
        delete_flag: Int = 1,
        isNeedUpload: Boolean = true,
        uin: Long = AuthHelper.uin
    ): Int

    /**
     * Because url has no default and follows a defaulted create_time, callers pass url by name to
     * keep the current time.
     */
    @Query("update history_records set create_time = (:create_time) where url = (:url) and uin= (:uin)")
    fun updateCreateTime(create_time: Long = System.currentTimeMillis(),url:String, uin: Long = AuthHelper.uin): Int

    @Query("update history_records set isAddNavi = (:isAddNavi),  isNeedUpload = (:isNeedUpload) where id= (:id) and uin= (:uin)")
    fun updateAddNavi(
        id: String,
        isAddNavi: Boolean = true,
        isNeedUpload: Boolean = true,
        uin: Long = AuthHelper.uin
    ): Int

    /**
     * queryAllHideRecords runs the same query, differing only in its isHide default.
     */
    @Query("select * from history_records where uin= (:uin) and delete_flag = (:delete_flag) and isHide = (:isHide) order by create_time desc")
    fun queryAllRecords(
        uin: Long = AuthHelper.uin,
        delete_flag: Int = 0,
        isHide: Boolean = false
    ): List<HistoryRecords>

    @Query("select * from history_records where uin= (:uin) and delete_flag = (:delete_flag) and isHide = (:isHide) order by create_time desc")
    fun queryAllHideRecords(
        uin: Long = AuthHelper.uin,
        delete_flag: Int = 0,
        isHide: Boolean = true
    ): List<HistoryRecords>

    /**
     * There is no delete_flag filter, so soft-deleted records waiting for upload are included.
     */
    @Query("select * from history_records where uin= (:uin) and isNeedUpload = (:isNeedUpload)")
    fun queryNeedUpload(
        uin:Long = AuthHelper.uin,
        isNeedUpload: Boolean =  true
    ): List<HistoryRecords>

    /**
     * A non-empty result means that record is flagged as bookmarked.
     */
    @Query("select * from history_records where uin= (:uin) and id = (:id) and isAddBookmark = (:isAddBookmark)")
    fun queryIsAddBookmark(
        id:String,
        uin:Long = AuthHelper.uin,
        isAddBookmark: Boolean =  true
    ): List<HistoryRecords>

    /**
     * Unlike the listing queries, this one ignores delete_flag and isHide.
     */
    @Query("select * from history_records where uin= (:uin) and url = (:url)  order by create_time desc")
    fun queryByUrl(
        url:String,
        uin:Long = AuthHelper.uin,
    ): List<HistoryRecords>

    companion object

}
