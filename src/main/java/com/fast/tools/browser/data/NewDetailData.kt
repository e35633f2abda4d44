/*
 * Forwards the stored NewDetailModel to DataManager.api.getNewsDetail when invoked, returning that
 * call's result.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.navigation.model.NewDetailModel

class NewDetailData(private val newDetailModel: NewDetailModel) {
    suspend operator fun invoke() = DataManager.api.getNewsDetail(newDetailModel)
}
