/*
 * Runs a book search through DataManager and passes the outcome to one handler on the main thread.
 * The success handler gets the data when code is 0 and data is present, and the error handler gets
 * the whole response otherwise.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NovelVM.searchAllDatasJob(text: String) {
    DataManager.searchBook(text)?.also {
        if (it.code == 0 && it.data != null) {
            it.data?.also { searchBookBean ->
                withContext(Dispatchers.Main) {
                    searchAllDatasResult(searchBookBean)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                searchAllDatasError(it)
            }
        }
    } ?: withContext(Dispatchers.Main) {
        searchAllDatasFailure()
    }
}
