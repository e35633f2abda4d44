/*
 * Serializable object carrying one integer type, which starts at 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ShowBottom : Serializable {
        var type:Int = 1
}
