/*
 * Submits a feedback model through DataManager's shared API service, suspending until the wrapped
 * common response comes back.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.FeedbackModel

internal suspend fun sendFeedbackData(feedbackModel: FeedbackModel): BaseResponse<CommonResponse> {
    return DataManager.instance.api.sendFeedback(feedbackModel)
}
