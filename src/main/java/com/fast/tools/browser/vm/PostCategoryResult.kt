/*
 * Publishes a category response through categoryLiveData to its observers.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.model.BookCategoryResponse

internal fun NovelVM.postCategoryResult(response: BookCategoryResponse) {
    categoryLiveData.postValue(response)
}
