/*
 * Passes a RequestSetting to DataManager.api.uploadUserSetting from a coroutine and returns its
 * BaseResponse<CommonResponse> without extra handling.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.navigation.model.RequestSetting

suspend fun uploadUserSettingData(requestSetting: RequestSetting): BaseResponse<CommonResponse> {
    return DataManager.api.uploadUserSetting(requestSetting)
}
