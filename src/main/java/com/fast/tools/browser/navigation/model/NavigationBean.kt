/*
 * Room entity for the navigation table, where each NavigationBean is one stored row that
 * NavigationDao reads and writes. It is also Serializable, so a whole object can be passed as one
 * value. Defaults are set when an object is built: a fresh random id, the current AuthHelper.uin,
 * a random background number, and the first constant of each string group below. Room and callers
 * can overwrite any of these afterwards.
 */
package com.fast.tools.browser.navigation.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.navigation.util.DragUtil
import java.io.Serializable
import java.util.UUID

/**
 * The key is the pair of id and uin. The same id can exist once under each uin, and a REPLACE
 * insert with a matching pair overwrites the earlier row.
 */
@Entity(tableName = "navigation", primaryKeys = ["id", "uin"])
class NavigationBean : Serializable {

    @ColumnInfo(name = "delete_flag")
    var delete_flag: Int = FLAG_EXIT  //0 存在 ， 1 删除 本地使用

    @ColumnInfo(name = "isHasUpload")
    var isHasUpload: Boolean = false

    @ColumnInfo(name = "new_index")
    var new_index : Int = 0

    @ColumnInfo(name = "numberId")
    var numberId: Int = 0

    /**
     * Each new instance gets its own random UUID string unless the field is assigned, for example
     * with a stored value.
     */
    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString()

    @ColumnInfo(name = "icon_url")
    var icon_url: String = ""

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "url")
    var url: String = ""

    @ColumnInfo(name = "desc")
    var desc: String = ""

    @ColumnInfo(name = "type")
    var type: String = SERVER_TYPE

    @ColumnInfo(name = "comefrom")
    var comefrom: String = COMEFROM_NET

    /**
     * Takes HAS_ADD_STATUS or DO_NOT_ADD_STATUS. NavigationDao.updateNavigationStatusById rewrites
     * only this column for one id and uin.
     */
    @ColumnInfo(name = "status")
    var status: String = DO_NOT_ADD_STATUS

    @ColumnInfo(name = "userAddUrl")
    var userAddUrl: String = ""

    @ColumnInfo(name = "userLocalIconPath")
    var userLocalIconPath: String = ""

    @ColumnInfo(name = "userAddIconLink")
    var userAddIconLink: String = ""

    //每个item 只能有2种适配类型 用户自定义 url 或者 自定义名称url
    @ColumnInfo(name = "userIconType")
    var userIconType: String = USER_USE_ADD_URL_NAME

    @ColumnInfo(name = "userFirstAddName")
    var userFirstAddName: String = ""

    /**
     * A random value is drawn from DragUtil each time an instance is built.
     */
    @ColumnInfo(name = "backgroundUnmber")
    var backgroundUnmber: Int = DragUtil.getRandomBackgroundNumber()

    /**
     * Read from AuthHelper.uin when the object is built, so a later change to AuthHelper.uin does
     * not move existing objects.
     */
    @ColumnInfo(name = "uin")
    var uin: Long = AuthHelper.uin

    @ColumnInfo(name = "isNeedUpload")
    var isNeedUpload: Boolean = true

    /**
     * Starts as SYNC_ADD_STATUS; the other value is SYNC_DELETE_STATUS.
     */
    @ColumnInfo(name = "sync_status")
    var sync_status: String = SYNC_ADD_STATUS

    override fun toString(): String {
        return "NavigationBean{id='" + id + "', numberId = '" + numberId + "' comefrom = '" + comefrom + "' " +
                "icon_url = '" + icon_url + "', name = '" + name + "', " +
                "url = '" + url + "', desc = '" + desc + "' " +
                "status = '" + status + "' " +
                "type = '" + type + "'" +
                "userAddUrl is '" + userAddUrl + "' " +
                "userLocalIconPath is '" + userLocalIconPath + "' " +
                "userAddIconLink is '" + userAddIconLink + "' " +
                "userIconType is '" + userIconType + "'  "+
                "userFirstAddName is '" + userFirstAddName + "' "+
                "backgroundUnmber is " + backgroundUnmber+
                "uin is '" + uin + "' " +
                "isHasUpload is '" + isHasUpload + "' " +
                "isNeedUpload is '" + isNeedUpload + "' " +
                "delete_flag is " +delete_flag + " " +
                "sync_status is " + sync_status + " " +
                "new_index is " + new_index
    }

    companion object {
        /**
         * Values for delete_flag: FLAG_EXIT is the default.
         */
        const val FLAG_EXIT: Int = 0
        const val FLAG_DELETED: Int = 1

        /**
         * Values for comefrom; new objects start as COMEFROM_NET.
         */
        const val COMEFROM_NET: String = "COMEFROM_NET"
        const val COMEFROM_USER_ADD: String = "COMEFROM_USER_ADD"
        const val COMEFROM_DEFAULT: String = "COMEFROM_DEFAULT"


        /**
         * Values for type; new objects start as SERVER_TYPE.
         */
        const val SERVER_TYPE: String = "SERVER_TYPE"
        const val CLEAN_TYPE: String = "CLEAN_TYPE"
        const val BOOST_TYPE: String = "BOOST_TYPE"
        const val BOOKMARK_TYPE: String = "BOOKMARK_TYPE"
        const val ADD_TYPE: String = "ADD_TYPE"
        const val DEFAULT_BROWSER_TYPE: String = "DEFAULT_BROWSER_TYPE"

        const val HAS_ADD_STATUS: String = "HAS_ADD_STATUS"
        const val DO_NOT_ADD_STATUS: String = "DO_NOT_ADD_STATUS"

        /**
         * Values for userIconType; new objects start as USER_USE_ADD_URL_NAME.
         */
        const val USER_USE_ADD_URL_LINK: String = "USER_USE_ADD_URL_LINK"
        const val USER_USE_ADD_URL_NAME: String = "USER_USE_ADD_URL_NAME"
        const val USER_HAS_ADD_TYPE: String = "USER_HAS_ADD_TYPE"

        const val SYNC_ADD_STATUS: String = "SYNC_ADD_STATUS"
        const val SYNC_DELETE_STATUS: String = "SYNC_DELETE_STATUS"
    }
}
