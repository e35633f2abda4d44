/*
 * Serializable holder for two search strings, both empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SearchBean:Serializable {
    var firstValue = ""
    var secondValue = ""
}
