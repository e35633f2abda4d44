/*
 * Serializable object with a single isShow flag that defaults to true.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ShowDownloadRed: Serializable {
    var isShow:Boolean = true
}
