/*
 * Forwards an UploadNavigationRequestModel to DataManager.api.uploadUserNavigateWebsite from a
 * coroutine and returns the untyped BaseResponse<Any?> unchanged.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.UploadNavigationRequestModel

suspend fun uploadUserNavigateWebsiteData(uploadNavigationRequestModel: UploadNavigationRequestModel): BaseResponse<Any?> {
    return DataManager.api.uploadUserNavigateWebsite(uploadNavigationRequestModel)
}
