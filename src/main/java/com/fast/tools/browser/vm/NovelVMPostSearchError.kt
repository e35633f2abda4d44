/*
 * Passes a failed search reply's own code and message on to errorLiveData for observers.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookSearchResponse

fun NovelVM.postSearchError(searchResp: BaseResponse<BookSearchResponse>) {
    errorLiveData.postValue(ErrorCode(searchResp.code, searchResp.message))
}
