/*
 * Serializable response carrying a banner icon URL, empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class VpnBannerResponse : Serializable {
    var icon_url: String = ""
}
