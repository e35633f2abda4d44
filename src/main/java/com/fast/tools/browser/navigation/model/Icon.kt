/*
 * Pairs a domain string with an icon_url string, both empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class Icon : Serializable {
    //域名
    var domain: String = ""

    //icon
    var icon_url: String = ""
}
