/*
 * Serializable object whose integer type is one of three companion constants, 1 to 3, starting as
 * VIDEO_TYPE (1).
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UnHideSafeBox  : Serializable {
    companion object {
        const val VIDEO_TYPE = 1
        const val BOOKMARK_TYPE = 2
        const val HISTORY_TYPE = 3
    }
    var type:Int = VIDEO_TYPE
}
