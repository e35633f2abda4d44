/*
 * Fetches recommended websites, following the same empty-body pattern as the book and global
 * config calls.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.RecommendWebsiteModel

suspend fun recommendWebsiteData(): BaseResponse<RecommendWebsiteModel> {
    val requestBody = DataManager.instance.createEmptyRequestBody()
    return DataManager.instance.api.getRecommendWebsite(requestBody)
}
