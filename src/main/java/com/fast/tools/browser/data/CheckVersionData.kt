/*
 * Requests the app's version information from the shared DataManager api; the call takes no
 * arguments.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.CheckVersionResponse

/**
 * 获取应用版本信息
 *
 * @return BaseResponse<CheckVersionResponse>
 */
suspend fun checkVersionData(): BaseResponse<CheckVersionResponse> {
    return DataManager.instance.api.checkVersion()
}
