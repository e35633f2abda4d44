/*
 * Open serializable type holding an integer id plus name, icon, url and description strings.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

open class BaseNavigationBean : Serializable {
    var id: Int = 0
    var name: String = ""
    var icon_url: String = ""
    var url: String = ""
    var desc: String = ""
}
