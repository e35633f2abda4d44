/*
 * Converts lists of server bookmark beans into Bookmark objects tagged with the signed-in user id.
 */
@file:JvmName("BookmarkBeanKt")

package com.fast.tools.browser.data.model

import app.bookmark.data.Bookmark

fun List<BookmarkBean>.convertToBookmarkList(): List<Bookmark> {
    val list = mutableListOf<Bookmark>()
    val uin = AuthHelper.uin
    // When uin is not positive, the result is empty even for a non-empty input list.
    if (uin > 0) {
        this.forEach { list.add(it.convert(uin)) }
    }
    return list
}
