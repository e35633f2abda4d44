/*
 * Fetches a book's content by wrapping its id in a request for the DataManager api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookRequest
import com.fast.tools.browser.data.model.BookResponse

/**
 * description: 小说内容
 * @param bookId 小说id
 * */
suspend fun bookData(bookId: Long): BaseResponse<BookResponse> {
    // This is the same request shape that chapterListData sends.
    return DataManager.instance.api.getBook(
        BookRequest(bookId)
    )
}
