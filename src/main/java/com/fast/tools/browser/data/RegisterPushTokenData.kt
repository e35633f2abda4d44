/*
 * Sends a push token model through DataManager's shared API service, suspending until the wrapped
 * common response arrives.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.FcmPushModel

internal suspend fun registerPushTokenData(fcmPushModel: FcmPushModel): BaseResponse<CommonResponse> {
    return DataManager.instance.api.registerPushToken(fcmPushModel)
}
