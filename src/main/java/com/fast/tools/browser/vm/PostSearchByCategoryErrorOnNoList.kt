/*
 * Reports a category response that has no book list as error code -5.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postSearchByCategoryErrorOnNoList() {
    errorLiveData.postValue(ErrorCode(-5, ""))
}
