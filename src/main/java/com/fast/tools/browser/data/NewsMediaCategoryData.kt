/*
 * Fetches the news media categories; unlike its neighbours, this call passes no request body at
 * all.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.NewsCategoryBean

suspend fun newsMediaCategoryData(): BaseResponse<NewsCategoryBean> = DataManager.instance.api.getNewsMediaCategory()
