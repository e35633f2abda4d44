/*
 * Reads one page of reading history from the local database and posts it to historyLiveData from
 * the main dispatcher.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NovelVM.getNovelHistory(page: Int, pageSize: Int) {
    val books = BrowserDB.getInstance().novelHistoryDao().queryHistory(page, pageSize)
    withContext(Dispatchers.Main) {
        historyLiveData.postValue(books)
    }
}
