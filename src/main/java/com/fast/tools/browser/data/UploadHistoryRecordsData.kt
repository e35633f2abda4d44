/*
 * Uploads history records through DataManager's shared API service; the wrapped response body is
 * typed as Any, so callers must cast it.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.UploadHistoryRecordsRequest

internal suspend fun uploadHistoryRecordsData(uploadHistoryRecordsRequest: UploadHistoryRecordsRequest): BaseResponse<Any> {
    return DataManager.instance.api.uploadHistoryRecords(uploadHistoryRecordsRequest)
}
