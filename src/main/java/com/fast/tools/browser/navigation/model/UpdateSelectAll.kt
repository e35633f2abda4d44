/*
 * Serializable select-all flag, default false, alongside an integer type defaulting to 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateSelectAll : Serializable {
    var isSelectAll:Boolean = false
    var type:Int = 1

}
