/*
 * Serializable object with a nullable type string and a comeFrom string that defaults to
 * "Navigation".
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ShowSetDefalutBrowser : Serializable {
       var type:String? = null
       var comeFrom:String = "Navigation"
}
