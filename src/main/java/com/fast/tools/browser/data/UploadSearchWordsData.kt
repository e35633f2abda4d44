/*
 * Called from a coroutine, sends an UploadSearchWordsBean through
 * DataManager.api.uploadSearchWords and returns its BaseResponse<CommonResponse> unchanged, adding
 * no handling.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.UploadSearchWordsBean

suspend fun uploadSearchWordsData(uploadSearchWordsBean: UploadSearchWordsBean): BaseResponse<CommonResponse> {
    return DataManager.api.uploadSearchWords(uploadSearchWordsBean)
}
