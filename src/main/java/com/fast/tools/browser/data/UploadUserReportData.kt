/*
 * Builds an UploadNovelReportRequest from two ReportItem lists, each copied by toMutableList, and
 * suspends on DataManager.api.uploadUserReport, returning its response unchanged.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.ReportItem
import com.fast.tools.browser.data.model.UploadNovelReportRequest

suspend fun uploadUserReportData(locks:List<ReportItem>,reads:List<ReportItem>): BaseResponse<CommonResponse> {
    return DataManager.api.uploadUserReport(UploadNovelReportRequest(locks.toMutableList(),reads.toMutableList()))
}
