/*
 * List row with a Long date and an itemType of 0, which is always 0 for every instance.
 */
package com.fast.tools.browser.navigation.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class HistoryRecordsHead : MultiItemEntity, Serializable {
    var date:Long = 0
    override val itemType = 0
}
