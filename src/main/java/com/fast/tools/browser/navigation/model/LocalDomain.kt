/*
 * Serializable holder of a VpnDomain list that starts empty, never null.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class LocalDomain : Serializable {
    var domainList: ArrayList<VpnDomain> = ArrayList<VpnDomain>()
}
