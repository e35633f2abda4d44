/*
 * Serializable carrier of two nullable lists, one of History entries and one of
 * UploadNavigationBean entries, both null until assigned.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.data.model.History
import java.io.Serializable

class AuthExtraModel : Serializable {
    var user_search_history_info: List<History>? = null
    var user_shortcut_bookmark_info: List<UploadNavigationBean>? = null
}
