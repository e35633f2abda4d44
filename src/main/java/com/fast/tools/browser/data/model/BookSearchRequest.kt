/*
 * Holds the book name and page number for a book search; paging starts at page 1.
 */
package com.fast.tools.browser.data.model

data class BookSearchRequest(var book_name: String = "", var page_no: Int = 1) {
}
