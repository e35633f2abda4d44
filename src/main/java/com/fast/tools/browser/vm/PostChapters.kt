/*
 * Publishes only the chapters list from a chapter response to observers.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.model.BookChapterResponse

internal fun NovelVM.postChapters(bookChapterResp: BookChapterResponse) {
    chaptersLiveData().postValue(bookChapterResp.chapters)
}
