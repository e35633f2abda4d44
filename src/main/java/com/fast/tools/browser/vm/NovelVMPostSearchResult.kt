/*
 * Posts the search response's book list to searchResultLiveData unchanged.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.model.BookSearchResponse

fun NovelVM.postSearchResult(response: BookSearchResponse) {
    searchResultLiveData.postValue(response.list)
}
