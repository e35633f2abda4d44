/*
 * Uploads a list of bookmarks through DataManager's shared API service and returns the server's
 * wrapped upload response while suspended.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.UploadBookmarkListBean
import com.fast.tools.browser.data.model.UploadBookmarkRespBean

internal suspend fun uploadBookmarkData(uploadBookmarkListBean: UploadBookmarkListBean): BaseResponse<UploadBookmarkRespBean> {
    return DataManager.instance.api.uploadBookmark(uploadBookmarkListBean);
}
