/*
 * Carries one page of books with its page_no and next_page_no; list may be null.
 */
package com.fast.tools.browser.data.model

class BookCategoryResponse {
   var list : List<Book>? = null
    var page_no : Int = 0
    var next_page_no : Int = 0
}
