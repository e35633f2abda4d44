/*
 * Pairs a book_id with a count; both are mutable Longs.
 */
package com.fast.tools.browser.data.model

data class ReportItem(var book_id: Long, var count: Long)
