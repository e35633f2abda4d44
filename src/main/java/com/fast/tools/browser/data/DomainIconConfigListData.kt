/*
 * Asks the shared API for the domain icon config list for a given start time.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.GetIconListResponse
import com.fast.tools.browser.navigation.model.StartTimeReq

suspend fun domainIconConfigListData(startTime: Long): BaseResponse<GetIconListResponse> {
    // Wraps the time in a request object's start_time field.
    val startTimeReq = StartTimeReq(start_time = startTime)
    return DataManager.instance.api.getDomainIconConfigList(startTimeReq)
}
