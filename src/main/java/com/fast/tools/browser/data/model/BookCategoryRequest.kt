/*
 * Requests one page of books in a category; page_no starts at 1 unless given.
 */
package com.fast.tools.browser.data.model

data class BookCategoryRequest (
    var category_id: String ="",
    var page_no: Int =1,
)
