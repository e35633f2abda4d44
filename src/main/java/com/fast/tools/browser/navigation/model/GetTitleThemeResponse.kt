/*
 * Theme page result: page and next_page default to 1, next_seq to 0, items nullable.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetTitleThemeResponse : Serializable {
    var next_page : Int =1
    var page : Int =1
    var next_seq: Int = 0
    var items: List<ThemeModel>? = null

}
