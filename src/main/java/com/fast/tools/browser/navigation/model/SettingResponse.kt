/*
 * Serializable wrapper whose single setting field stays null until it is assigned.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SettingResponse: Serializable {
    var setting:Setting? = null
}
