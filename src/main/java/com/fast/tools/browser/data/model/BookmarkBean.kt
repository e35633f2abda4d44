/*
 * Maps a server bookmark record onto the app's Bookmark model for a given user id.
 */
package com.fast.tools.browser.data.model

import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.DelFlag
import com.fast.tools.browser.navigation.util.DragUtil

import app.core.AppContextHolder
import app.bookmark.data.Bookmark

data class BookmarkBean(
    val delete_flag: Int,
    val icon_url: String,
    val uuid: String,
    val name: String,
    val parent_id: String,
    val type: Int,
    val update_time: Long,
    val create_time: Long,
    val url: String,
    var add_safebox_flag: Int = 0,
) {
    /**
     * Flags are matched against enum ordinals, so any type other than URL's ordinal becomes FOLDER
     * and any delete flag other than EXIST's becomes DELETED. A fresh random color is picked on
     * each call, so converting the same bean twice can give different colors.
     */
    fun convert(uin: Long): Bookmark {
        // isHide is add_safebox_flag > 0, so a flag of 1 hides the bookmark and the default 0 does
        // not.
        return Bookmark(
            uin,
            if (type == BookMarkType.URL.ordinal) BookMarkType.URL else BookMarkType.FOLDER,
            if (delete_flag == DelFlag.EXIST.ordinal) DelFlag.EXIST else DelFlag.DELETED,
            name,
            url,
                DragUtil.getRandomColor(AppContextHolder.getInstance().context),
            false,
            parentId = parent_id,
            updateTime = update_time,
            createTime = create_time,
            uuid = uuid,
            isHide = "add_safebox_flag $add_safebox_flag".run { add_safebox_flag > 0 }.run {
                "convert: isHide is $this"
                this
            }
        )
    }
}
