/*
 * Fetches recommended books from the shared API.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookResponse

suspend fun recommendBookData(): BaseResponse<BookResponse> {
    // The request carries no data; an empty body fills the call's argument.
    val requestBody = DataManager.instance.createEmptyRequestBody()
    return DataManager.instance.api.getRecommendBook(requestBody)
}
