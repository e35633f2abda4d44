/*
 * Holds a bookmark list with is_continue and next_start_time. convert maps the list back to
 * Bookmark objects.
 */
package com.fast.tools.browser.data.model

import app.bookmark.data.Bookmark

data class UploadBookmarkRespBean(
    val is_continue: Int,
    val next_start_time: Long,
    val list: List<BookmarkBean>,
) {
    fun convert(): List<Bookmark> {
        return list.convertToBookmarkList()
    }
}
