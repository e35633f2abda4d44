/*
 * Posts error code -1 with an empty message for a null response.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postBookUnknownError() {
    errorLiveData().postValue(ErrorCode(-1, ""))
}
