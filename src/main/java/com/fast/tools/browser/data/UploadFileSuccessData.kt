/*
 * Reports a finished file upload through DataManager's shared API service, suspending until the
 * wrapped common response returns.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.UploadSuccessModel

internal suspend fun uploadFileSuccessData(successModel: UploadSuccessModel): BaseResponse<CommonResponse> {
    return DataManager.instance.api.uploadFileSuccess(successModel)
}
