/*
 * Builds an upload payload from local Bookmark objects. Each one becomes a BookmarkBean, kept in
 * input order, and the list is paired with the given start time.
 */
package com.fast.tools.browser.data.model

import app.bookmark.data.Bookmark

data class UploadBookmarkListBean(
    val list: List<BookmarkBean>,
    val start_time: Long,
) {
    companion object {
        fun covert(startTime: Long, data: List<Bookmark>): UploadBookmarkListBean {
            val list = mutableListOf<BookmarkBean>()
            for (bookmark in data) {
                // Hidden bookmarks are sent as 1 and all others as 0.
                val add_safebox_flag=if (bookmark.isHide){1}else{0}
                // deleteFlag and type are sent by enum ordinal, so reordering those enum constants
                // changes the values sent. The second argument is always an empty string.
                val bookmarkBean = BookmarkBean(
                    bookmark.deleteFlag.ordinal,
                    "",
                    bookmark.uuid,
                    bookmark.name,
                    bookmark.parentId,
                    bookmark.type.ordinal,
                    bookmark.updateTime,
                    bookmark.createTime,
                    bookmark.url,
                    add_safebox_flag
                )
                list.add(bookmarkBean)
            }
            return UploadBookmarkListBean(list, startTime)
        }
    }
}
