/*
 * Serializable object carrying a type tag plus path, title and url strings, all empty at first.
 * The type starts as HoldAll_TYPE, and the companion defines three press-related tag values beside
 * it.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ShowHoldAllBean : Serializable {
    /**
     * Any string is accepted here; only the four companion constants are defined as tag values.
     */
    var type:String = HoldAll_TYPE
    var path:String = ""
    var title:String = ""
    var url:String = ""
    companion object {
        const val HoldAll_TYPE = "HoldAll_TYPE"
        const val PRESS_IMAGE_TYPE = "PRESS_IMAGE_TYPE"
        const val PRESS_IMAGE_LINK_TYPE = "PRESS_IMAGE_LINK_TYPE"
        const val PRESS_LINK_TYPE = "PRESS_LINK_TYPE"
    }
}
