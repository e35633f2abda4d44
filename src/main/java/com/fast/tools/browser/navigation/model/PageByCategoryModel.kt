/*
 * Serializable paging request with a category id and a page number starting at 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class PageByCategoryModel:Serializable {
    var category_id:Long = 0
    var page_no = 1
}
