/*
 * Fetches the app start configuration by handing the request unchanged to the shared DataManager
 * api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.AppStartConfig
import com.fast.tools.browser.data.model.AppStartConfigRequest
import com.fast.tools.browser.data.model.BaseResponse

/**
 * app启动配置数据接口
 *
 * @param bean AppStartConfigRequest
 * @return BaseResponse<AppStartConfig>
 */
suspend fun appStartConfigData(bean: AppStartConfigRequest): BaseResponse<AppStartConfig> {
    // Any exception from the call reaches the caller unhandled.
    return DataManager.instance.api.getAppStartConfig(bean)
}
