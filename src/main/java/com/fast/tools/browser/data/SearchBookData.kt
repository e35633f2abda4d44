/*
 * Wraps the search keyword in a BookSearchRequest body and posts it through DataManager's shared
 * API service, returning the wrapped search results.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookSearchRequest
import com.fast.tools.browser.data.model.BookSearchResponse

internal suspend fun searchBookData(keyWord: String): BaseResponse<BookSearchResponse> {
    val requestBody = BookSearchRequest(keyWord)
    return DataManager.instance.api.searchBook(requestBody)
}
