/*
 * Mutable holder for one page of book search results and its paging numbers.
 */
package com.fast.tools.browser.data.model

class BookSearchResponse {
    /**
     * Stays null when no list was set, so callers must check it before iterating.
     */
    var list: ArrayList<Book>? = null
    var next_page_no: Int = 0
    var page_no: Int = 0

}
