/*
 * Publishes only the book_info part of a successful book response.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.model.BookResponse

internal fun NovelVM.postBookInfo(response: BookResponse) {
    bookLiveData().postValue(response.book_info)
}
