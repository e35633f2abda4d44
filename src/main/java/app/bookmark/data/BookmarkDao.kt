/*
 * Room data access for bookmarks, scoped to a user id that defaults to AuthHelper.uin, read at
 * each call. Most reads also filter on a deletion flag and a hidden flag; the default methods
 * findFirstByUrl, queryByKeyword and expandFolders build on the generated queries. Rows flagged
 * DelFlag.DELETED remain until deleteBookmarks removes them, and queryBySync hands out rows marked
 * needSync.
 */
package app.bookmark.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.DelFlag

@Dao
interface BookmarkDao {

    /**
     * REPLACE removes any row with the same key before inserting, so writing a list again updates
     * those rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(bookmark:List<Bookmark>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookmark: Bookmark)

    /**
     * Returns the number of rows changed, 0 when no bookmark with that uuid belongs to the user.
     */
    @Query("update bookmark set isAddNavi = (:isAddNavi) where uuid= (:uuid) and uin= (:uin)")
    fun setAddNavi(uuid: String, isAddNavi: Boolean = true, uin: Long = AuthHelper.uin): Int

    @Query("select * from bookmark where uin=:uin and deleteFlag=:delFlag and isHide=:isHide")
    fun queryAllUnHideBks(
        isHide: Boolean = false,
        uin: Long = AuthHelper.uin,
        delFlag: DelFlag = DelFlag.EXIST
    ): List<Bookmark>

    @Query("select * from bookmark where uin=:uin and deleteFlag=:delFlag and isHide=:isHide")
    fun queryAllHideBks(
        isHide: Boolean = true,
        uin: Long = AuthHelper.uin,
        delFlag: DelFlag = DelFlag.EXIST
    ): List<Bookmark>

    @Query("select * from bookmark where uin=:uin and url=:url and deleteFlag=:delFlag and isHide=:isHide")
    fun queryByUrl(
        url: String,
        uin: Long = AuthHelper.uin, delFlag: DelFlag = DelFlag.EXIST, isHide: Boolean = false
    ): List<Bookmark>

    /**
     * A null url or no match gives null; with several matches the first row wins, and no ORDER BY
     * fixes which one that is.
     */
    fun findFirstByUrl(url: String?): Bookmark? {
        if (url == null) return null
        return queryByUrl(url, AuthHelper.uin, DelFlag.EXIST, false).takeIf { it.isNotEmpty() }
            ?.get(0)
    }

    @Query("select * from bookmark where uin=:uin and type=:type and (name like :regex or url like :regex) and deleteFlag=:delFlag and isHide=:isHide")
    fun queryByRegex(
        regex: String, type: BookMarkType = BookMarkType.URL,
        uin: Long = AuthHelper.uin,
        delFlag: DelFlag = DelFlag.EXIST,
        isHide: Boolean = false
    ): List<Bookmark>

    /**
     * Substring match on name or url, e.g. "news" becomes "%news%", over existing, visible URL
     * bookmarks only.
     */
    fun queryByKeyword(keyword: String): List<Bookmark> =
        queryByRegex("%$keyword%", BookMarkType.URL, AuthHelper.uin, DelFlag.EXIST, false)

    @Query("select * from bookmark where uin=:uin and type=:type and deleteFlag=:delFlag and isHide=:isHide")
    fun queryByType(
        type: BookMarkType,
        uin: Long = AuthHelper.uin,
        delFlag: DelFlag = DelFlag.EXIST,
        isHide: Boolean = false
    ): List<Bookmark>

    /**
     * isHide precedes uin here, unlike queryByUrl, so positional calls must follow this order.
     */
    @Query("select * from bookmark where uin=:uin and parentId=:parentId and deleteFlag=:delFlag and isHide=:isHide")
    fun queryByParentId(
        parentId: String,
        isHide: Boolean = false,
        uin: Long = AuthHelper.uin, delFlag: DelFlag = DelFlag.EXIST
    ): List<Bookmark>

    @Query("select * from bookmark where uin=:uin and uuid=:uuid and deleteFlag=:delFlag and isHide=:isHide")
    fun queryByUuid(
        uuid: String,
        isHide: Boolean = false,
        uin: Long = AuthHelper.uin, delFlag: DelFlag = DelFlag.EXIST
    ): List<Bookmark>

    /**
     * Matches the row whose own uuid equals parentId; Room yields null when none does.
     */
    @Query("select * from bookmark where uin=:uin and uuid=:parentId and deleteFlag=:delFlag and isHide=:isHide")
    fun queryParent(
        parentId: String,
        uin: Long = AuthHelper.uin, delFlag: DelFlag = DelFlag.EXIST, isHide: Boolean = false
    ): Bookmark?

    @Query("delete from bookmark where uin=:uin and deleteFlag=:delFlag")
    fun deleteBookmarks(uin: Long = AuthHelper.uin, delFlag: DelFlag = DelFlag.DELETED)

    /**
     * There is no isHide filter, so hidden URL bookmarks are counted too.
     */
    @Query("select count(uuid) from bookmark where uin=:uin and deleteFlag=:delFlag and type=:type")
    fun queryCount(
        uin: Long = AuthHelper.uin,
        delFlag: DelFlag = DelFlag.EXIST,
        type: BookMarkType = BookMarkType.URL
    ): Int

    // Each folder is preceded by its direct children.
    fun expandFolders(data: List<Bookmark>): List<Bookmark> {
        val res = mutableListOf<Bookmark>()
        data.forEach {
            if(it.type == BookMarkType.FOLDER){
                // One query per folder, returning only its direct visible children; e.g. [A, F]
                // with F holding B and C gives [A, B, C, F].
                res.addAll(queryByParentId(it.uuid))
            }
            res.add(it)
        }
        return res
    }

    /**
     * Returns at most 20 rows, with no deleteFlag or isHide filter; the same rows come back until
     * their needSync is cleared.
     */
    @Query("select * from bookmark where uin=:uin and needSync=:needSync limit 20")
    fun queryBySync(
        needSync: Boolean = true,
        uin: Long = AuthHelper.uin,
    ): List<Bookmark>
}
