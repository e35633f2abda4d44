/*
 * Fetches a book by id and hands the result to one of three posting helpers on the main
 * dispatcher.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NovelVM.loadBookJob(bookId: Long) {
    val bookResp = DataManager.instance.getBook(bookId)
    // Success needs code 0 and non-null data; a null response falls to the generic error.
    if (bookResp?.code == 0 && bookResp.data != null) {
        bookResp.data?.let {
            withContext(Dispatchers.Main) {
                postBookInfo(it)
            }
        }
    } else if (bookResp != null) {
        withContext(Dispatchers.Main) {
            postBookError(bookResp)
        }
    } else {
        withContext(Dispatchers.Main) {
            postBookUnknownError()
        }
    }
}
