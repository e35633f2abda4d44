package com.fast.tools.browser.data.model

import app.bookmark.data.Bookmark

/**
 * One page of server bookmarks plus the next page number.
 */
data class BookmarkListBean(
    val next_page_no: Int,
    val list: List<BookmarkBean>,
) {
    /**
     * Returns an empty list whenever the current uin is not positive.
     */
    fun convert(): List<Bookmark> {
        return list.convertToBookmarkList()
    }
}
