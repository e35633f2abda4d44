/*
 * Request body carrying one query string, empty until the caller sets it.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetSearchWordRequest : Serializable {
    var query = "" //搜索关键字
}
