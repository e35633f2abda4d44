/*
 * Performs identity verification by forwarding the parameter model unchanged to the shared
 * DataManager api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.AuthModel
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.ParameterModel

/**
 * 身份识别
 *
 * @param parameterModel ParameterModel
 * @return BaseResponse<AuthModel>
 */
suspend fun authData(parameterModel: ParameterModel): BaseResponse<AuthModel> {
    // Suspends, so call it from a coroutine.
    return DataManager.instance.api.auth(parameterModel)
}
