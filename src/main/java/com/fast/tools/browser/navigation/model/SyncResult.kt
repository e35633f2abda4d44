/*
 * Serializable outcome object holding a result flag that starts false and a type string that
 * starts as SYN_MANAGER_TYPE. The companion defines three type constants.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SyncResult: Serializable {
    var result:Boolean = false
    var type: String = SYN_MANAGER_TYPE
    companion object {
        const val SYN_MANAGER_TYPE = "SYN_MANAGER_TYPE"
        const val OPEN_APP_SYN_TYPE = "OPEN_APP_SYN_TYPE"
        const val USER_MANAGER_TYPE = "USER_MANAGER_TYPE"
    }
}
