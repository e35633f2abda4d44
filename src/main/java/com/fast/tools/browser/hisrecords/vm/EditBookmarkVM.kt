/*
 * Reads and writes bookmarks for an editing screen through the BrowserDB bookmark DAO. Folder
 * lists reach observers through a LiveData posted from the IO dispatcher, while the other lookups
 * and saves are suspend calls. Saves flag rows for sync and stamp the update time before writing.
 */
package com.fast.tools.browser.hisrecords.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AppContextHolder
import app.bookmark.data.Bookmark
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.util.DragUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditBookmarkVM : ViewModel() {
    /**
     * Goes through the DAO's queryParent and runs in the caller's context.
     */
    suspend fun loadBookmark(id: String): Bookmark? {
        return BrowserDB.getInstance().bookmarkDao().queryParent(id)
    }

    /**
     * Lazy, so the LiveData is created on the first read of folderLiveData.
     */
    private val folderLD: Lazy<MutableLiveData<List<Bookmark>>> = lazy {
        MutableLiveData<List<Bookmark>>()
    }

    val folderLiveData: MutableLiveData<List<Bookmark>>
        get() = folderLD.value

    fun loadFolders() {
        // Runs on IO, hence postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            folderLiveData.postValue(
                ArrayList(
                    BrowserDB.getInstance().bookmarkDao().queryByType(
                        BookMarkType.FOLDER
                    )
                )
            )
        }
    }

    suspend fun findBookmarkById(id: String?): Bookmark? {
        // A null id returns null without a query; when several rows match, the first one wins.
        return id?.let { BrowserDB.getInstance().bookmarkDao().queryByUuid(it).firstOrNull() }
    }

    suspend fun saveBookmark(bookmark: Bookmark) {
        bookmark.needSync = true
        bookmark.updateTime = System.currentTimeMillis()
        BrowserDB.getInstance().bookmarkDao().insert(bookmark)
    }

    suspend fun newFolder(name: String, parentId: String) {
        // Switches to IO itself, unlike the other suspend functions here.
        withContext(Dispatchers.IO) {

            val folder = Bookmark.create(
                BookMarkType.FOLDER, name,
                "", parentId
            )
            BrowserDB.getInstance().bookmarkDao().insert(folder)
        }
    }


    /**
     * Each bookmark gets its own timestamp, then one insertOrUpdate call writes the whole batch.
     */
    suspend fun saveBookmarks(bookmarks: List<Bookmark>) {
        for (bookmark in bookmarks) {
            bookmark.needSync = true
            bookmark.updateTime = System.currentTimeMillis()
        }
        BrowserDB.getInstance().bookmarkDao().insertOrUpdate(bookmarks)
    }
}
