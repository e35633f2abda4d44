/*
 * Fetches recommended news for the detail model passed in, which goes to the API unchanged;
 * nothing is caught, so failures reach the caller.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.NewDetailModel
import com.fast.tools.browser.navigation.model.NewsInfoListBean

suspend fun newsRecommendByNewsIdData(newDetailModel: NewDetailModel): BaseResponse<NewsInfoListBean> =
    DataManager.instance.api.getNewsRecommendByNewsId(newDetailModel)
