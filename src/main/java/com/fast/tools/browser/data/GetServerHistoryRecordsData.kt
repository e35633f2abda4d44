/*
 * Wraps one suspending DataManager.api.getServerHistoryRecords call, passing the stored model and
 * returning its result unchanged.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.navigation.model.BrowsingHistoryParameterModel

class GetServerHistoryRecordsData(private val model: BrowsingHistoryParameterModel) {
    suspend operator fun invoke() = DataManager.api.getServerHistoryRecords(model)
}
