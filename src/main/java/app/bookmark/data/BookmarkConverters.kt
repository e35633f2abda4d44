/*
 * Room type converters that store the DelFlag and BookMarkType enums as their ordinal ints and
 * read them back, mapping unknown ints to a default.
 */
package app.bookmark.data

import androidx.room.TypeConverter
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.DelFlag

class BookmarkConverters {
    @TypeConverter
    fun fromDelFlag(delete_flag: DelFlag): Int {
        return delete_flag.ordinal
    }

    @TypeConverter
    fun toDelFlag(value: Int): DelFlag {
        // Any int other than DELETED's ordinal reads back as EXIST, so a stray 7 becomes EXIST.
        return when (value) {
            DelFlag.DELETED.ordinal -> DelFlag.DELETED
            else -> DelFlag.EXIST
        }
    }

    @TypeConverter
    fun fromBookMarkType(bookMarkType: BookMarkType): Int {
        return bookMarkType.ordinal
    }

    @TypeConverter
    fun toBookMarkType(value: Int): BookMarkType {
        // Unknown ordinals fall back to URL. Stored values follow enum declaration order, so
        // reordering the constants changes what existing rows mean.
        return when (value) {
            BookMarkType.FOLDER.ordinal -> BookMarkType.FOLDER
            BookMarkType.URL.ordinal -> BookMarkType.URL
            else -> BookMarkType.URL
        }
    }
}
