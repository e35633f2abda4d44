/*
 * Wraps a mutable chapter list, which stays null until something assigns it.
 */
package com.fast.tools.browser.data.model

class BookChapterResponse {
    var chapters: ArrayList<BookChapter>? = null
}
