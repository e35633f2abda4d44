/*
 * Serializable pairing of a start_time, zero by default, with an optional SettingItem.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class RequestSetting : Serializable {
    var start_time: Long = 0
    var setting: SettingItem? = null

}
