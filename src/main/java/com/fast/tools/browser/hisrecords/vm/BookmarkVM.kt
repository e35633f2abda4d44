/*
 * Loads bookmark lists from the browser database on the IO dispatcher and publishes each result
 * through one LiveData, flagged by whether it came from a keyword search. Folder-children and
 * search loads share one job slot, so a newer one of those cancels the older; the hidden and
 * unhidden loads are untracked and can still post afterwards. Deletion runs in an app-wide scope
 * so it outlives the ViewModel, marks rows deleted instead of removing them, and resets the
 * default save folder when that folder is among those deleted.
 */
package com.fast.tools.browser.hisrecords.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bookmark.data.Bookmark
import app.common.core.async.scope.AppScopes
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DelFlag
import com.fast.tools.browser.vm.ConfigRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkVM : ViewModel() {

    /**
     * fromQuery is true only for results of query, so observers can tell search results from
     * browsed lists.
     */
    data class BookmarkListWrap(
        val bookmarks: List<Bookmark>,
        val fromQuery: Boolean
    )

    val bookmarkLiveData = MutableLiveData<BookmarkListWrap>()

    var tag: String = "BookmarkVM"
        private set

    /**
     * Holds the latest loadFolderChildren or query coroutine; cancelling it stops a slower earlier
     * load from posting over a newer result.
     */
    private var job: Job? = null

    fun loadUnhiddenBookmarks() {
        viewModelScope.launch {
            val newData = ArrayList<Bookmark>()
            withContext(Dispatchers.IO) {
                val dao = BrowserDB.getInstance().bookmarkDao()
                val allUnHideDatas = dao.queryAllUnHideBks()
                // debug messages; not passed on anywhere
                val sizeMessage = "$tag getAllUnHideDatas: data size ${allUnHideDatas.size}"
                for (b in allUnHideDatas) {
                    val itemMessage = "$tag getAllUnHideDatas: is $b"
                }
                // Folders are dropped, so this view is a flat list of non-folder bookmarks.
                allUnHideDatas.forEach {
                    if (it.type != BookMarkType.FOLDER) {
                        newData.add(it)
                    }
                }
            }
            // Runs after withContext returns; postValue only queues the value, so two quick posts
            // may reach observers as just the last one.
            bookmarkLiveData.postValue(BookmarkListWrap(newData, false))
        }
    }

    fun loadFolderChildren(parentId: String, isHide: Boolean = false) {
        job?.cancel()
        job = viewModelScope.launch {
            val data = ArrayList<Bookmark>()
            withContext(Dispatchers.IO) {
                // Only a true isHide is passed through; false uses the one-argument overload.
                if (isHide) {
                    data.addAll(BrowserDB.getInstance().bookmarkDao().queryByParentId(parentId, isHide))
                } else {
                    data.addAll(BrowserDB.getInstance().bookmarkDao().queryByParentId(parentId))
                }
            }
            // Sorting by a Boolean puts false first, so folders come first; the sort is stable, so
            // [link A, folder, link B] becomes [folder, link A, link B].
            val sortedList = data.sortedBy { it.type != BookMarkType.FOLDER }
            bookmarkLiveData.postValue(BookmarkListWrap(sortedList, false))
        }
    }

    fun loadHiddenBookmarks() {
        viewModelScope.launch {
            val newData = ArrayList<Bookmark>()
            withContext(Dispatchers.IO) {
                val dao = BrowserDB.getInstance().bookmarkDao()
                val allUnHideDatas = dao.queryAllHideBks()
                allUnHideDatas.forEach {
                    if (it.type != BookMarkType.FOLDER) {
                        newData.add(it)
                    }
                }
            }
            bookmarkLiveData.postValue(BookmarkListWrap(newData, false))
        }
    }

    fun deleteBookmark(bookmark: Bookmark) {
        deleteBookmarks(listOf(bookmark))
    }

    fun deleteBookmarks(bookmarks: List<Bookmark>) {
        AppScopes.appScope().launch {
            // This child coroutine runs alongside the deletion below, so the folder reset is not
            // ordered relative to the database write.
            launch {
                // 需要检查是否是 需要删除的是 默认保存的文件夹
                val lastBookmarkFolderUuid = ConfigRepo.getLastSaveFolder().first
                for (bookmark in bookmarks) {
                    if (bookmark.type == BookMarkType.FOLDER && lastBookmarkFolderUuid == bookmark.uuid) {
                        // 修改默认的保存文件夹
                        ConfigRepo.saveDefBookmarkFolder("0")
                    }
                }
            }
            val dao = BrowserDB.getInstance().bookmarkDao()
            val expandFolders = dao.expandFolders(bookmarks)
            // Soft delete: each item is flagged for sync, marked deleted and timestamped, then
            // written back in one insertOrUpdate call.
            expandFolders.forEach {
                it.needSync = true
                it.deleteFlag = DelFlag.DELETED
                it.updateTime = System.currentTimeMillis()
            }
            dao.insertOrUpdate(expandFolders)
        }
    }

    fun query(keyword: String) {
        job?.cancel()
        job = viewModelScope.launch {
            val newData = ArrayList<Bookmark>()
            withContext(Dispatchers.IO) {
                val allUnHideDatas = BrowserDB.getInstance().bookmarkDao().queryByKeyword(keyword)
                newData.addAll(allUnHideDatas)
            }
            bookmarkLiveData.postValue(BookmarkListWrap(newData, true))
        }
    }
}
