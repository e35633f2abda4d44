/*
 * Posts error code -4 with an empty message to error observers.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postChapterListError() {
    errorLiveData().postValue(ErrorCode(-4, ""))
}
