/*
 * Factory that builds a new ReportDialog instance on every call.
 */
package com.fast.tools.browser.ui.news

object ReportDialogFactory : () -> ReportDialog {
    override fun invoke(): ReportDialog = ReportDialog()
}
