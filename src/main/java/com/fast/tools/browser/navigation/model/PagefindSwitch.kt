/*
 * Serializable state whose type is one of three string constants, OPEN_TYPE by default, while
 * index and allNumCount start at zero.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class PagefindSwitch : Serializable {
    companion object {
        const val UPDATE_NUM_TYPE = "UPDATE_NUM_TYPE"
        const val OPEN_TYPE = "OPEN_TYPE"
        const val CLOSE_TYPE = "CLOSE_TYPE"
    }

    var type = OPEN_TYPE
    var index = 0
    var allNumCount = 0


}
