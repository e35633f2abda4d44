/*
 * Reports a search failure by posting error code -1 with an empty message.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

fun NovelVM.postSearchFailure() {
    errorLiveData.postValue(ErrorCode(-1, ""))
}
