/*
 * Wraps a Bookmark as one row for the quick adapter. The wrapper carries the row's view type, a
 * search-hit flag and a selection tick that can change.
 */
package com.fast.tools.browser.database

import app.bookmark.data.Bookmark
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the bookmark lists: the bookmark, whether it is shown as a search hit, and whether
 * the user has ticked it. The view type is the ordinal of [Type].
 */
class BookmarkWrap(val bookmark: Bookmark, type: Type = Type.BOOKMARK) : MultiItemEntity {

    enum class Type { BOOKMARK, SEARCH }

    override val itemType: Int = type.ordinal

    val isSearch: Boolean = type == Type.SEARCH

    var isSelected: Boolean = false

    /** The folder chooser names the same tick [selected]. */
    var selected: Boolean
        /**
         * Without these JVM names, the setter would compile to setSelected, which is the same
         * signature as the setter of isSelected.
         */
        @JvmName("getSelectedTick") get() = isSelected
        @JvmName("setSelectedTick") set(value) {
            isSelected = value
        }

    companion object {
        /**
         * Gives every bookmark the same type. For example, search=true makes all rows SEARCH rows
         * with itemType 1.
         */
        fun wrap(list: List<Bookmark>, search: Boolean = false): MutableList<BookmarkWrap> {
            val type = if (search) Type.SEARCH else Type.BOOKMARK
            return list.mapTo(ArrayList(list.size)) { BookmarkWrap(it, type) }
        }
    }
}
