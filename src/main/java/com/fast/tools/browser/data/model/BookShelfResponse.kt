/*
 * Bookshelf payload pairing per-category book lists with category summaries, both nullable.
 */
package com.fast.tools.browser.data.model

class BookShelfResponse {
    var bookshelf_list: List<BookShelfItem>? = null
    var classification: List<ClassificationItem>? = null
}
