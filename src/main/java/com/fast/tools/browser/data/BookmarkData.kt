/*
 * Fetches bookmark content, passing the navigation-package parameter model unchanged to the shared
 * DataManager api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookmarkListBean
import com.fast.tools.browser.navigation.model.GetBookmarkParameterModel

/**
 * 获取书签内容
 *
 * @param model GetBookmarkParameterModel
 * @return BaseResponse<BookmarkListBean>
 */
suspend fun bookmarkData(
    model: GetBookmarkParameterModel
): BaseResponse<BookmarkListBean> {
    // Suspends until the api call returns; errors are not caught here.
    return DataManager.instance.api.getBookmark(model)
}
