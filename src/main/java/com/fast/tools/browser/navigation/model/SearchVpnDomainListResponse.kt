/*
 * Serializable page of domains with a nullable list, next_start_time and page number.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SearchVpnDomainListResponse: Serializable {
    var list: List<SearchVpnDomain>? = null
    var next_start_time: Long = 0
    var page = 1
}
