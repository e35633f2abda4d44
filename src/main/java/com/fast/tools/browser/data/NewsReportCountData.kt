/*
 * Posts a news report count list through DataManager's shared API service, suspending until the
 * wrapped common response returns.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.navigation.model.NewsReportCountListModel

internal suspend fun newsReportCountData(model: NewsReportCountListModel): BaseResponse<CommonResponse> {
    return DataManager.instance.api.newsReportCount(model)
}
