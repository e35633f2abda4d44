/*
 * Request body for one page of a category, starting at page 1 with 50 items per page.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class NavigationCategoryParameterModel : Serializable {
    var category_id: Int? = 0
    var page_no: Int? = 1
    var page_size : Int? = 50
}
