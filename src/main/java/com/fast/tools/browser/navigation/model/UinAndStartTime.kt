/*
 * Serializable holder of two mutable Long-to-Long hash maps, map and bookmarkMap, both empty at
 * first, plus one string constant.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UinAndStartTime: Serializable {
    var map = hashMapOf<Long, Long>()
    var bookmarkMap = hashMapOf<Long, Long>()
    companion object {
        const val HISTORY_RECORDS_TYPE = "history_records_TYPE"
    }
}
