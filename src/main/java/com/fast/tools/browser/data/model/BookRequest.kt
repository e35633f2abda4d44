/*
 * Identifies one book by book_id, which is 0 when the caller omits it.
 */
package com.fast.tools.browser.data.model

data class BookRequest (
    var book_id : Long = 0
)
