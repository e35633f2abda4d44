package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookShelfResponse

/**
 * description: 拉取小说书架列表
 * */
suspend fun bookShelfData(): BaseResponse<BookShelfResponse> {
    // No request fields; the interceptor sends the empty body as {}.
    return DataManager.instance.api.getBookShelf()
}
