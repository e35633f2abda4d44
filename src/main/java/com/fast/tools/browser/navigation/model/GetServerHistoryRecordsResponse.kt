/*
 * Server history page: paging number, two Long timestamps and a record list that starts empty,
 * never null.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetServerHistoryRecordsResponse : Serializable {
    var next_page_no: Int = 0
    var start_time: Long = 0
    var clean_update_time: Long = 0
    var list = ArrayList<BaseHistoryRecords>()
}
