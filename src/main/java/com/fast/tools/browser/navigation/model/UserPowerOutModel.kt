/*
 * Serializable wrapper carrying one optional UserPowerModel, null until assigned.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UserPowerOutModel : Serializable {
    var user_power: UserPowerModel? = null
}
