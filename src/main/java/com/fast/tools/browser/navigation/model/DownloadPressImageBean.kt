/*
 * Serializable pair of path and name strings, both empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class DownloadPressImageBean : Serializable {
    var path: String = ""
    var name: String = ""
}
