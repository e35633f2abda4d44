/*
 * One bookshelf category with its books, where every field may be null.
 */
package com.fast.tools.browser.data.model

data class BookShelfItem(
    var book_list: List<Book>?,
    var category_id: String?,
    var category_name: String?
)
