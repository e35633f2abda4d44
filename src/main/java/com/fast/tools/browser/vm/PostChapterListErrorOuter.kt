/*
 * Identical to the inner variant: posts error code -4, empty message.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postChapterListErrorOuter() {
    errorLiveData().postValue(ErrorCode(-4, ""))
}
