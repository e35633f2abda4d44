/*
 * Serializable blocked-domain entry holding a domain string and a type that defaults to
 * BLOCK_TYPE, which is 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SearchVpnDomain : Serializable {
    companion object {
        const val BLOCK_TYPE = 1//被拦截的域名
    }

    var domain = ""//域名
    var type = BLOCK_TYPE
    override fun toString(): String {
        return "VpnDomain(domain='$domain', type=$type)"
    }

}
