/*
 * Serializable paging parameters: start_time defaults to 0 and the nullable page_no to 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class BrowsingHistoryParameterModel:Serializable {
    var start_time:Long = 0
    var page_no: Int? = 1
}
