/*
 * Serializable response holding one auth token string, empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class VpnAuthTokenResponse : Serializable {
    var auth_token: String = ""
}
