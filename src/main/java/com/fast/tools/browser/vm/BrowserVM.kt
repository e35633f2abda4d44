/*
 * Carries submitted search input to the tabs as open-URL requests, and saves or soft-deletes
 * bookmarks of the current page. The search page posts a SearchInputEntity to searchInputData.
 * openUrlRequest maps each entity to a request naming the tab, the submit time and the keyword,
 * and tabs observe it and load the URL in the matching tab. Bookmark writes run on the app-wide
 * scope, so they finish even after this view model is cleared.
 */
package com.fast.tools.browser.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bookmark.data.Bookmark
import app.common.core.async.scope.AppScopes
import app.model.SearchInputEntity
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DelFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity-scoped bridge between the search page and the tabs (the submitted input becomes an
 * open-URL request for the tab that opened the page), plus the current page's bookmark actions.
 */
class BrowserVM : ViewModel() {

    /** Load [url] (a URL or search words) in the tab whose page name is [tabId]. */
    data class OpenUrlRequest(val tabId: String, val time: Long, val url: String)

    private val searchInput = MutableLiveData<SearchInputEntity>()

    val openUrlRequest: LiveData<OpenUrlRequest> = MediatorLiveData<OpenUrlRequest>().apply {
        /**
         * The time is part of the data class, so submitting the same text twice still yields two
         * unequal requests.
         */
        addSource(searchInput) { value = OpenUrlRequest(it.tabTag, it.timestamp, it.keyword) }
    }

    /** The text the search page opens with (the current page's URL). */
    val searchText = MutableLiveData<String?>()

    fun searchInputData(): MutableLiveData<SearchInputEntity> = searchInput

    fun addressData(): LiveData<String?> = searchText

    private val bookmarkDao get() = BrowserDB.getInstance().bookmarkDao()

    /**
     * Saves a bookmark for the page at the top level off the main thread (Room refuses it, and the
     * menu's bookmark row adds the page from there) and returns it; [callback] runs once it is saved.
     */
    fun addBookmark(title: String, url: String, callback: () -> Unit = {}): Bookmark {
        val bookmark = Bookmark.create(BookMarkType.URL, title, url, "0")
        AppScopes.getScope().launch(Dispatchers.IO) {
            bookmarkDao.insert(bookmark)
            // The callback runs on the IO thread, so any UI work in it must switch to the main
            // thread.
            callback()
        }
        return bookmark
    }

    fun findBookmark(url: String): Bookmark? = bookmarkDao.findFirstByUrl(url)

    /** Marks the bookmark deleted (kept for sync). */
    fun removeBookmark(bookmark: Bookmark) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            bookmark.deleteFlag = DelFlag.DELETED
            bookmark.needSync = true
            bookmark.updateTime = System.currentTimeMillis()
            bookmarkDao.insert(bookmark)
        }
    }
}
