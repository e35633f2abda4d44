package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookShelfResponse

/**
 * description: 拉取小说书架列表
 * */
suspend fun bookShelfData(): BaseResponse<BookShelfResponse> {
    // Sends DataManager's shared tag, read at call time, instead of a caller-supplied value.
    return DataManager.instance.api.getBookShelf(
        DataManager.instance.tag
    )
}
