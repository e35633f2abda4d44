/*
 * Requests analysis of a URL's deep link by forwarding the model unchanged to the shared
 * DataManager api.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeBean
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeModel

/**
 * 解析网址的 deeplink 链接
 *
 * @param model DeepLinkAnalyzeModel
 * @return BaseResponse<DeepLinkAnalyzeBean>
 */
suspend fun deepLinkAnalyzeData(model: DeepLinkAnalyzeModel): BaseResponse<DeepLinkAnalyzeBean> {
    // The result is returned as received, without checks.
    return DataManager.instance.api.deepLinkAnalyze(model)
}
