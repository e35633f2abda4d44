package com.fast.tools.browser.data.model

/**
 * Category summary with its book count, where all fields are nullable.
 */
data class ClassificationItem(var category_id: String?,
                              var category_name: String?,
                              var book_num: Int?)
