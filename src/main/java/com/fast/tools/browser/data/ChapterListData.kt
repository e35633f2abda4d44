/*
 * Fetches a book's chapter list, wrapping the id in the same BookRequest that bookData sends.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookChapterResponse
import com.fast.tools.browser.data.model.BookRequest

/**
 * description: 小说章节列表
 * @param bookId 小说id
 * */
suspend fun chapterListData(bookId: Long): BaseResponse<BookChapterResponse> {
    // Exceptions from the call are not handled here.
    return DataManager.instance.api.getChapterList(
        BookRequest(bookId)
    )
}
