/*
 * Holds one book's listing and detail fields as mutable properties; every field except tags has a
 * default, so callers must always pass tags, which may be null.
 */
package com.fast.tools.browser.data.model

data class Book (
    var book_name: String ="",
    var book_cover_thumb: String ="",
    var book_id: Long = 0,
    var book_cover: String ="",
    var category_id: String ="",
    var category_name: String ="",
    var author_name: String? ="",
    var score: Float = 1F,
    var serial_status: Int = 1,
    var view_book_num: Int = 0,
    var tags: List<String>?,
    var book_desc: String ="",
    var name_line: Int = 1,
)
