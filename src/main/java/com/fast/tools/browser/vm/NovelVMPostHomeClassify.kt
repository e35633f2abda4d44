/*
 * Posts a bookshelf response's classifications and books to LiveData, or error -3 when both lists
 * are non-null and empty.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode
import com.fast.tools.browser.data.model.BookShelfResponse

fun NovelVM.postHomeClassify(response: BookShelfResponse) {
    // A null classification list fails this check and is posted as is.
    if (response.classification?.size == 0) {
        if (response.bookshelf_list?.size == 0) {
            errorLiveData.postValue(ErrorCode(-3, ""))
        } else {
            classificationLiveData.postValue(response.classification)
            bookshelfLiveData.postValue(response.bookshelf_list)
        }
    } else {
        classificationLiveData.postValue(response.classification)
        bookshelfLiveData.postValue(response.bookshelf_list)
    }
}
