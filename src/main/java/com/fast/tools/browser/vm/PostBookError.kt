/*
 * Posts a failed book response's code and message as an ErrorCode for error observers.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookResponse

internal fun NovelVM.postBookError(bookResp: BaseResponse<BookResponse>) {
    errorLiveData().postValue(ErrorCode(bookResp.code, bookResp.message))
}
