/*
 * Reports a home classify error by posting error code -3.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

fun NovelVM.postHomeClassifyError() {
    errorLiveData.postValue(ErrorCode(-3, ""))
}
