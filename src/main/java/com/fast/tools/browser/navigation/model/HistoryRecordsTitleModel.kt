/*
 * History records grouped under one createTime, ordered newest first when sorted.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.database.HistoryRecords
import java.io.Serializable

class HistoryRecordsTitleModel(var list: ArrayList<HistoryRecords>,var createTime: Long = 0L) : Serializable,
    Comparable<HistoryRecordsTitleModel> {

    override fun compareTo(other: HistoryRecordsTitleModel): Int {
        // The comparison is reversed, so sorting puts createTime 200 before 100.
        return other.createTime.compareTo(createTime)
    }
}
