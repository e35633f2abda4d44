/*
 * Fetches search history from a given start time via the shared API.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.SearchHistoryBean

suspend fun searchHistoryData(startTime: Long): BaseResponse<SearchHistoryBean> {
    // Unlike the icon call, the start time goes into a request body built by DataManager.
    val requestBody = DataManager.instance.createStartTimeRequestBody(startTime)
    return DataManager.instance.api.getSearchHistory(requestBody)
}
