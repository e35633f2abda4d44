/*
 * Loads the global service configuration from the shared API.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.ServiceConfig

suspend fun globalConfigData(): BaseResponse<ServiceConfig> {
    // The call still takes a body, so an empty one is built here.
    val requestBody = DataManager.instance.createEmptyRequestBody()
    return DataManager.instance.api.getGlobalConfig(requestBody)
}
