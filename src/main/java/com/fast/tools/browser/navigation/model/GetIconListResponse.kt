/*
 * Serializable page of Icon entries whose next_start_time defaults to 1 rather than 0.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetIconListResponse : Serializable {

    var next_start_time: Long = 1L
    var list: List<Icon>? = null
}
