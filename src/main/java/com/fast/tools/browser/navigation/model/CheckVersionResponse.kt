/*
 * Serializable version-check result: update holds NEED_UPDATE (1) or DO_NOT_NEED_UPDATE (0) and
 * defaults to 0, while update_info is nullable.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class CheckVersionResponse : Serializable {
    companion object {
        const val NEED_UPDATE: Int = 1
        const val DO_NOT_NEED_UPDATE: Int = 0
    }

    var update: Int = 0
    var update_info: VersionInfo? = null
}
