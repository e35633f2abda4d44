/*
 * Serializable pair of title and url strings, each defaulting to empty.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class AddBookmark : Serializable {
    var title: String = ""
    var url: String = ""

}
