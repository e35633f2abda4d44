/*
 * Loads one category page of books by packing both arguments into one request for the DataManager
 * api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookCategoryRequest
import com.fast.tools.browser.data.model.BookCategoryResponse

/**
 * description: 按分类拉取小说列表
 * @param categoryId 分类id
 * @param page 页码
 * */
suspend fun bookByCategoryData(categoryId: String, page: Int): BaseResponse<BookCategoryResponse> {
    // Arguments are passed positionally, with the category id before the page.
    return DataManager.instance.api.getBookByCategory(
        BookCategoryRequest(categoryId, page)
    )
}
