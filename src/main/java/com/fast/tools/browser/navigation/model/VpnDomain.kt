/*
 * Serializable domain entry tagged with a language and a type code defaulting to BLOCK_TYPE.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class VpnDomain : Serializable {
    var language: String = ""
    var domain: String = ""
    var type = BLOCK_TYPE

    companion object {
        const val BLOCK_TYPE = 1 //需要通过vpn屏蔽的url 网址
    }
}
