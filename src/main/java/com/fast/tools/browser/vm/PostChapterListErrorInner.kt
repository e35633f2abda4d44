/*
 * Posts error code -4 with an empty message, like its siblings.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postChapterListErrorInner() {
    errorLiveData().postValue(ErrorCode(-4, ""))
}
