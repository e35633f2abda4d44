/*
 * Serializable object with a string type that starts as USER_TYPE; the companion also defines
 * LOGIN_TYPE.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateSearchNavigationList : Serializable {
    var type:String = USER_TYPE
    companion object {
        const val USER_TYPE = "USER_TYPE"
        const val LOGIN_TYPE = "LOGIN_TYPE"
    }
}
