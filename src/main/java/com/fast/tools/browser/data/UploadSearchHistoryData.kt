/*
 * Uploads a search history bean through DataManager's shared API service, suspending until the
 * server's wrapped upload response is returned.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.UploadSearchHistoryBean
import com.fast.tools.browser.data.model.UploadSearchHistoryRespBean

internal suspend fun uploadSearchHistoryData(uploadSearchHistoryBean: UploadSearchHistoryBean): BaseResponse<UploadSearchHistoryRespBean> {
    return DataManager.instance.api.uploadSearchHistory(uploadSearchHistoryBean)
}
