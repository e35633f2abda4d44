/*
 * Reports a home classify failure with the same -3 error code.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

fun NovelVM.postHomeClassifyFailure() {
    errorLiveData.postValue(ErrorCode(-3, ""))
}
