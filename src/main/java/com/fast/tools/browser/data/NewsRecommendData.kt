/*
 * Fetches general news recommendations, sending an empty request body built by DataManager.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.NewsInfoListBean

suspend fun newsRecommendData(): BaseResponse<NewsInfoListBean> =
    DataManager.instance.api.getNewsRecommend(DataManager.instance.createEmptyRequestBody())
