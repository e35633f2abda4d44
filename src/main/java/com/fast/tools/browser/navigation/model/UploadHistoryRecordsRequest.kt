/*
 * Serializable request body holding a BaseHistoryRecords list, a start_time, a clean_time and a
 * clean_flag. The flag starts at ADD_FLAG (0) and can be set to CLEAR_ALL_FLAG (1).
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

import java.io.Serializable

class UploadHistoryRecordsRequest : Serializable {
    var list = arrayListOf<BaseHistoryRecords>()
    var start_time:Long = 0L
    /**
     * This initializer runs on every construction, so each new instance calls getCleanTime with
     * whatever AuthHelper.uin holds at that moment.
     */
    var clean_time:Long = UploadOrGetServerDataUtil.getCleanTime(AuthHelper.uin)
    var clean_flag:Int = ADD_FLAG
    companion object {
        const val ADD_FLAG = 0
        const val CLEAR_ALL_FLAG = 1
    }
}
