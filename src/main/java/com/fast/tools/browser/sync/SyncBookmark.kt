/*
 * Keeps local bookmarks and the server in step in both directions. uploadAsync takes the rows that
 * need sync and marks any whose parent is gone as deleted. It posts them in one batch, clears
 * their needSync flags, saves the batch's newest updateTime and rebuilds
 * BrowserUtil.bookmarkCache, then calls itself again until nothing is left. syncFromServerAsync
 * pulls pages changed since the stored sync time into the DAO, calling itself once per page, and
 * stores the current time when paging ends. Both methods share lastSyncTime, pageNo and
 * bookmarkCount on the instance.
 */
package com.fast.tools.browser.sync

import app.bookmark.data.Bookmark
import app.core.util.PrefsHelper
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookmarkListBean
import com.fast.tools.browser.data.model.UploadBookmarkListBean
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DelFlag
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.vpn.util.BrowserUtil

class SyncBookmark : AbsSync() {
    /**
     * Reloaded from stored sync data at the start of both uploadAsync and syncFromServerAsync.
     */
    private var lastSyncTime: Long = 0L
    /**
     * Filled from the DAO count on the first download while it is 0, and reset to 0 by the
     * empty-upload branch when the count has changed since.
     */
    private var bookmarkCount = 0
    /**
     * One-based page cursor for downloads, which goes back to 1 once the last page is reached.
     */
    private var pageNo: Int = 1

    override fun getType(): SyncType {
        return SyncType.BOOKMARK
    }

    override suspend fun uploadAsync(): Boolean {
        val dao = BrowserDB.getInstance().bookmarkDao()
        val needSyncBookmarks = dao.queryBySync()
        val toSyncBookmarks: MutableList<Bookmark> = ArrayList()
        // Holds the uuids of parents already found, so their other children skip the repeat
        // queryByUuid lookup.
        val notCompleteBookmarks: MutableSet<String> = HashSet()
        for (bookmark in needSyncBookmarks) {
            if (bookmark.parentId != "0") {
                if (!notCompleteBookmarks.contains(bookmark.parentId)) {
                    val parentBookmarks = dao.queryByUuid(bookmark.parentId)
                    if (parentBookmarks.size == 0) {
                        // Parent no longer exists, so mark this bookmark as deleted
                        bookmark.deleteFlag = DelFlag.DELETED
                        bookmark.updateTime = System.currentTimeMillis()
                    } else {
                        val parentBookmark: Bookmark = parentBookmarks[0]
                        notCompleteBookmarks.add(parentBookmark.uuid)
                    }
                }
            }
            toSyncBookmarks.add(bookmark)
        }

        // The recursion in uploadAsync ends here, with true, once no rows remain.
        if (toSyncBookmarks.isEmpty()) {
            val count = dao.queryCount()
            if (bookmarkCount != count) {
                bookmarkCount = 0
                PrefsHelper.prefs().putInt("login_after_bookmark_count_key", count)
            }
            return true
        }
        // Newest updateTime in the batch: with times 100, 250 and 180 this is 250. It is saved as
        // the sync time after a successful upload.
        var lastUpdateTime: Long = 0
        for (bookmark in toSyncBookmarks) {
            lastUpdateTime = Math.max(lastUpdateTime, bookmark.updateTime)
        }


        lastSyncTime =
            UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, getType())
        val body = UploadBookmarkListBean.covert(lastSyncTime, toSyncBookmarks)
        try {
            val response = DataManager.uploadBookmark(body) ?: return false
            if (response.code != 0) {
                return false
            }
            if (response.data != null) {
                for (bookmark in toSyncBookmarks) {
                    bookmark.needSync = false
                }
                dao.insertOrUpdate(toSyncBookmarks)
                dao.deleteBookmarks()
                UploadOrGetServerDataUtil.saveLastSyncTime(
                    AuthHelper.uin,
                    lastUpdateTime, getType())
                reloadBookmarkCache()
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        // Repeat until nothing is left to upload
        return uploadAsync()
    }

    /**
     * Empties the shared cache and refills it with the bookmarks returned by queryAllUnHideBks.
     */
    suspend fun reloadBookmarkCache() {
        BrowserUtil.bookmarkCache.clear()
        for (bookmark in BrowserDB.getInstance().bookmarkDao().queryAllUnHideBks()) {
            BrowserUtil.bookmarkCache.add(bookmark)
        }
    }


    override suspend fun syncFromServerAsync(): Boolean {
        lastSyncTime =
            UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, getType())
        var responseOut: BaseResponse<BookmarkListBean>? = null
        try {
            responseOut = DataManager.getBookmark(lastSyncTime, pageNo)
        } catch (e: Exception) {
            return false
        }
        val response = responseOut?: return false;
        if (response.code != 0) {
            return false
        }
        val dao = BrowserDB.getInstance().bookmarkDao()
        if (bookmarkCount == 0) {
            bookmarkCount = dao.queryCount()
        }
        // Null data skips the insert, and the paging check below then treats this page as the
        // last.
        val data: List<Bookmark>? = response.data?.convert()?.toMutableList()
        if (data != null) {
            dao.insertOrUpdate(data)
        }
        // Fetch the next page until the server reports the current page as the last one
        if (!data.isNullOrEmpty() && (response.data?.next_page_no ?: pageNo) > pageNo) {
            // Example: with next_page_no 3 and pageNo 2, pageNo becomes 3 and the next page is
            // fetched. A value of 2 or null stops here.
            ++pageNo
            return syncFromServerAsync()
        } else {
            pageNo = 1
            // The device clock, not the server, supplies the new sync time.
            UploadOrGetServerDataUtil
                .saveLastSyncTime(
                    AuthHelper.uin,
                    System.currentTimeMillis(), getType()
                )
        }
        return true
    }

    /**
     * Sync runs only while AuthHelper.isNeedSynchBookmark is true.
     */
    override fun canRun(): Boolean {
        return AuthHelper.isNeedSynchBookmark
    }

    companion object
}
