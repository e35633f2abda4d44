/*
 * Reports an empty category lookup as error code -5 on errorLiveData.
 */
package com.fast.tools.browser.vm

import app.model.ErrorCode

internal fun NovelVM.postSearchByCategoryErrorOnEmpty() {
    errorLiveData.postValue(ErrorCode(-5, ""))
}
