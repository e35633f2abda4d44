/*
 * Serializable bookmark query parameters, defaulting to start_time 0, nullable page_no 1 and type
 * 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetBookmarkParameterModel : Serializable {
    var start_time: Long = 0
    var page_no: Int? = 1
    var type: Int = 1
}
