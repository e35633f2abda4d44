package com.fast.tools.browser.data.model

/**
 * Generic response carrying only a result string, which is empty by default but nullable.
 */
class CommonResponse {
    var result: String? = ""
}
