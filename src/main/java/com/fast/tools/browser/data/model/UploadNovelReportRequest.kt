/*
 * Groups two lists of ReportItem entries, unlock_chapter_report and view_book_report, into one
 * request.
 */
package com.fast.tools.browser.data.model

data class UploadNovelReportRequest (
    var unlock_chapter_report : MutableList<ReportItem>,
    var view_book_report      : MutableList<ReportItem>,

)
