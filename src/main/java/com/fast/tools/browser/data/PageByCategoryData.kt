/*
 * Suspends while requesting one category page of news through DataManager's shared API service and
 * returns the wrapped news list.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.NewsInfoListBean
import com.fast.tools.browser.navigation.model.PageByCategoryModel

internal suspend fun pageByCategoryData(pageByCategoryModel: PageByCategoryModel): BaseResponse<NewsInfoListBean> {
    return DataManager.instance.api.pageByCategory(pageByCategoryModel)
}
