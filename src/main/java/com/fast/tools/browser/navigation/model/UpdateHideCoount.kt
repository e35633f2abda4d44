/*
 * Serializable count, default 0, paired with a type that reuses UnHideSafeBox's constants and
 * defaults to VIDEO_TYPE.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateHideCoount : Serializable {
    var count:Int = 0
    var type:Int = UnHideSafeBox.VIDEO_TYPE
}
