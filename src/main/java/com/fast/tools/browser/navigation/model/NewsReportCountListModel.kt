/*
 * Serializable holder for a list of NewsReportCountModel, which stays null until it is set.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class NewsReportCountListModel : Serializable {
    var read_report: List<NewsReportCountModel>? = null
}
