/*
 * Serializable record of a user's subscription state, with a one-line debug string and integer
 * type constants.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UserPowerModel : Serializable {

    var subscription_status: Int = 0
    var power_type: Int = 0
    /**
     * Nullable but default to 0, so printStr prints null only when a value was set to null.
     */
    var expire_time: Long? = 0
    var left_time_len: Long? = 0

    fun printStr(): String {
        return "subscription_status is $subscription_status" +
                " power_type is $power_type" +
                " expire_time is$expire_time" +
                " left_time_len is $left_time_len"
    }

    companion object {
        const val NORMAL_TYPE = 0
        const val VIP_TYPE = 1
        const val OVERDUE = 8
    }
}
