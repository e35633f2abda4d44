/*
 * Serializable message carrying a single switch flag, false by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SetPcAccess : Serializable {
    var switch = false
}
