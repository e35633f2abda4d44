/*
 * Serializable history record holding identity, display text, a creation timestamp and two integer
 * flags, with shared constants for list row types, flag values and searcher type strings.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class BaseHistoryRecords : Serializable {

    var uuid: String = ""
    /**
     * Starts at FLAG_EXIT (0), and FLAG_DELETED (1) is the only other flag value defined here.
     */
    var add_safebox_flag: Int = FLAG_EXIT
    var icon_url: String? = ""
    var name: String? = ""
    var url: String? = ""
    /**
     * Set from the wall clock in epoch milliseconds when the object is constructed, unless
     * assigned later.
     */
    var create_time: Long = System.currentTimeMillis()
    var delete_flag: Int = FLAG_EXIT

    companion object {
        const val DATE_HEAD_TYPE = 0
        const val HISTORY_RECORDS_TYPE = 1

        const val FLAG_EXIT = 0
        const val FLAG_DELETED = 1


        const val SEARCHER_URL_TYPE = "SEARCHER_URL_TYPE"
        const val SEARCHER_CONTENT_TYPE = "SEARCHER_CONTENT_TYPE"
        const val SEARCHER_URL_TITLE_TYPE = "SEARCHER_URL_TITLE_TYPE"
    }

    /**
     * Builds a debug string that labels uuid as id and delete_flag as isDelete, and appends
     * add_safebox_flag last.
     */
    override fun toString(): String {
        return "HistoryRecords{" +
                "id='" + uuid + '\'' +
                ", iconUrl = '" + icon_url + '\'' +
                " name = '" + name + '\'' +
                " url = '" + url + '\'' +
                ", createTime = '" + create_time + '\'' +
                " isDelete = '" + delete_flag + '\'' +
                " add_safebox_flag is " + add_safebox_flag
    }
}
