/*
 * Defines the Room row for the "bookmark" table, keyed by a UUID string that is random unless one
 * is passed in. Each row carries its owner's uin, a type and a delete flag held as enums, a title,
 * a URL, an icon background colour, a sync flag, a parent id and two timestamps. The companion
 * create builds a new row for the current AuthHelper.uin, with a random colour and the EXIST flag.
 * Equality and hashing cover every column, so two objects match only when all stored values agree.
 */
package app.bookmark.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.core.AppContextHolder
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.DelFlag
import com.fast.tools.browser.navigation.util.DragUtil
import java.util.UUID

/**
 * The primary key is uuid alone. parentId defaults to "0", createTime to construction time and
 * updateTime to 0 unless it is set.
 */
@Entity(tableName = "bookmark", primaryKeys = ["uuid"])
class Bookmark(
    @ColumnInfo var uin: Long,
    @ColumnInfo var type: BookMarkType,
    @ColumnInfo var deleteFlag: DelFlag,
    @ColumnInfo var name: String,
    @ColumnInfo var url: String,
    @ColumnInfo var iconBgColor: Int = 0,
    @ColumnInfo var needSync: Boolean = true,
    @ColumnInfo var parentId: String = "0",
    @ColumnInfo var updateTime: Long = 0,
    @ColumnInfo var createTime: Long = System.currentTimeMillis(),
    @ColumnInfo val uuid: String = UUID.randomUUID().toString(),
    @ColumnInfo var isHide: Boolean = false,
    @ColumnInfo var isAddNavi: Boolean = false
) {

    /**
     * All thirteen columns take part, including updateTime and needSync, so an edited copy with
     * the same uuid is not equal to the stored one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bookmark) return false

        if (uin != other.uin) return false
        if (type != other.type) return false
        if (deleteFlag != other.deleteFlag) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (iconBgColor != other.iconBgColor) return false
        if (needSync != other.needSync) return false
        if (parentId != other.parentId) return false
        if (updateTime != other.updateTime) return false
        if (createTime != other.createTime) return false
        if (uuid != other.uuid) return false
        if (isHide != other.isHide) return false
        return isAddNavi == other.isAddNavi
    }

    /**
     * Uses the same fields as equals, and booleans add 1 or 0. Because every field except uuid is
     * a var, changing one while the object is a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = uin.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deleteFlag.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + iconBgColor.hashCode()
        result = 31 * result + (if (needSync) 1 else 0)
        result = 31 * result + parentId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (if (isHide) 1 else 0)
        result = 31 * result + (if (isAddNavi) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Bookmark(uin=$uin, isAddNavi = $isAddNavi type=$type, deleteFlag=$deleteFlag, name='$name', url='$url', iconBgColor=$iconBgColor, needSync=$needSync, parentId='$parentId', updateTime=$updateTime, createTime=$createTime, uuid='$uuid', isHide=$isHide)"
    }

    companion object {
        /**
         * Fills uin from AuthHelper, sets deleteFlag to EXIST and picks iconBgColor with DragUtil
         * using the application context held by AppContextHolder. parent_id becomes parentId.
         */
        fun create(
            type: BookMarkType,
            name: String,
            url: String,
            parent_id: String,
            needSync: Boolean = true
        ): Bookmark {
            val context = AppContextHolder.getInstance().context
            val randomColor = DragUtil.getRandomColor(context)
            val bookmark = Bookmark(
                AuthHelper.uin,
                type,
                DelFlag.EXIST, name, url, iconBgColor = randomColor, needSync = needSync,
                parentId = parent_id
            )
            // Copies createTime so that a fresh row starts with both timestamps equal, rather than
            // the default updateTime of 0.
            bookmark.updateTime = bookmark.createTime
            return bookmark
        }
    }
}
