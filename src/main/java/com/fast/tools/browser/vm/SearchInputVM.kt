/*
 * Backs the search page with the saved query history and, for each typed keyword, a suggestion
 * list. Every read and write runs on the app-wide IO scope and reaches the page through LiveData
 * posts. Saving or clearing reposts the history at once, so the shown list follows the database.
 */
package com.fast.tools.browser.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bookmark.data.SearchHistory
import app.common.core.async.scope.AppScopes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.model.GetSearchWordRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The search page's data: the saved search history (newest first), and for the typed keyword the
 * matching visited pages (type 1) followed by the backend's associated words (type 3).
 */
class SearchInputVM : ViewModel() {

    private val history = MutableLiveData<List<SearchHistory>>()
    private val recommend = MutableLiveData<MutableList<MultiItemEntity>>()
    private val searchAll = MutableLiveData<MutableList<MultiItemEntity>>()

    private val searchHistoryDao get() = BrowserDB.getInstance().searchHistoryDao()

    /** Loaded on first use. */
    fun searchHistory(): LiveData<List<SearchHistory>> {
        if (history.value == null) loadHistory()
        return history
    }

    fun recommendData(): LiveData<MutableList<MultiItemEntity>> = recommend

    fun searchAllData(): LiveData<MutableList<MultiItemEntity>> = searchAll

    private fun loadHistory() {
        AppScopes.getScope().launch(Dispatchers.IO) {
            history.postValue(searchHistoryDao.queryWithUinByOrder())
        }
    }

    /** Saves a submitted search (the list keeps the newest 20) and reloads the history. */
    fun saveSearchRecord(keyword: String) {
        if (keyword.isBlank()) return
        AppScopes.getScope().launch(Dispatchers.IO) {
            searchHistoryDao.addAndTrim(keyword)
            history.postValue(searchHistoryDao.queryWithUinByOrder())
        }
    }

    fun clearHistory() {
        AppScopes.getScope().launch(Dispatchers.IO) {
            searchHistoryDao.deleteByUin()
            // Posting an empty list directly avoids a second query after the delete.
            history.postValue(emptyList())
        }
    }

    /** A blank keyword gives an empty list; otherwise up to 3 visited pages, then the associated words. */
    fun loadRecommend(keyword: String) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            val items = mutableListOf<MultiItemEntity>()
            // A blank keyword leaves recommend untouched and posts an empty list only to
            // searchAll.
            if (keyword.isNotBlank()) {
                val key = keyword.trim()
                // Matching is case-insensitive on title or URL. For " News " the key is "News";
                // pages sharing a URL count once (the first is kept), and at most three go in.
                BrowserDB.getInstance().historyDao().queryAllRecords()
                    .filter { it.name.contains(key, true) || it.url.contains(key, true) }
                    .distinctBy { it.url }
                    .take(3)
                    .forEach { items.add(it) }
                val words = try {
                    DataManager.getSearchAssociatedWords(GetSearchWordRequest().apply { query = key })
                        ?.takeIf { it.code == 0 }?.data?.list
                } catch (e: Exception) {
                    // A thrown error is treated like a non-zero code: only the visited pages are
                    // shown.
                    null
                }
                words?.forEach { items.add(it) }
                // recommend gets its own copy, so it does not share a list instance with
                // searchAll.
                recommend.postValue(items.toMutableList())
            }
            searchAll.postValue(items)
        }
    }
}
