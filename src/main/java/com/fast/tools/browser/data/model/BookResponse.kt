/*
 * Wraps a single Book in book_info, which stays null until something assigns it.
 */
package com.fast.tools.browser.data.model

class BookResponse {
    var book_info : Book? = null
}
