/*
 * Fetches search-associated words for a request built by the caller, which is forwarded as is.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.navigation.model.GetSearchWordRequest
import com.fast.tools.browser.navigation.model.GetSearchWordsResponse

suspend fun searchAssociatedWordsData(
    getSearchWordRequest: GetSearchWordRequest
): BaseResponse<GetSearchWordsResponse> {
    // Any exception from the API propagates, since none is caught here.
    return DataManager.instance.api.getSearchAssociatedWords(getSearchWordRequest)
}
