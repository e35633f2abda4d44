/*
 * Defines the Room row for the "history_records" table, keyed on both id and uin, which also acts
 * as a list item for a multi-type adapter and can be serialized. Defaults are filled in when an
 * instance is built: a random UUID, the current AuthHelper.uin, the current time and a random
 * background number. Room then overwrites them with stored column values when it loads a row. So
 * the defaults only last for newly created records.
 */
package com.fast.tools.browser.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.navigation.util.DragUtil
import java.io.Serializable
import java.util.UUID

/**
 * Because the key is composite, the same id may appear once per uin. A second insert with an equal
 * id and uin collides with the existing row.
 */
@Entity(tableName = "history_records", primaryKeys = ["id", "uin"])
class HistoryRecords : MultiItemEntity, Serializable {
    companion object {
        const val SEARCHER_URL_TITLE_TYPE = "SEARCHER_URL_TITLE_TYPE"
        const val SEARCHER_URL_TYPE = "SEARCHER_URL_TYPE"
        const val SEARCHER_CONTENT_TYPE = "SEARCHER_CONTENT_TYPE"

        /**
         * LOCAL_DATA_TYPE and RESEARCHE_DATA_TYPE are string values for the type column.
         */
        const val LOCAL_DATA_TYPE = "local_data_type"

        const val RESEARCHE_DATA_TYPE = "research_data_type"
        /**
         * HISTORY_RECORDS_TYPE is what itemType returns for every record. DATE_HEAD_TYPE is a
         * separate item-type value.
         */
        const val HISTORY_RECORDS_TYPE = 1
        const val DATE_HEAD_TYPE = 0

        /**
         * The default delete_flag of 0 equals FLAG_EXIT.
         */
        const val FLAG_EXIT = 0
        const val FLAG_DELETED = 1
    }
    @ColumnInfo(name = "add_safebox_flag")
    var add_safebox_flag: Int = 0
    @ColumnInfo(name = "delete_flag")
    var delete_flag: Int = 0

    @ColumnInfo(name = "isAddBookmark")
    var isAddBookmark: Boolean = false
    @ColumnInfo(name = "isAddLauncher")
    var isAddLauncher: Boolean = false

    @ColumnInfo(name = "isAddNavigation")
    var isAddNavigation: Boolean = false

    @ColumnInfo(name = "isHasUpload")
    var isHasUpload: Boolean = false

    @ColumnInfo(name = "isHide")
    var isHide: Boolean = false

    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString()

    @ColumnInfo(name = "uin")
    var uin: Long = AuthHelper.uin

    @ColumnInfo(name = "icon_url")
    var icon_url: String = ""

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "url")
    var url: String = ""

    @ColumnInfo(name = "desc")
    var desc: String = ""

    @ColumnInfo(name = "localIconPath")
    var localIconPath: String =""
    @ColumnInfo(name = "searchEngineType")
    var searchEngineType: String =""

    @ColumnInfo(name = "type")
    var type: String = LOCAL_DATA_TYPE

    @ColumnInfo(name = "create_time")
    var create_time: Long = System.currentTimeMillis()

    @ColumnInfo(name = "isNeedUpload")
    var isNeedUpload: Boolean = true

    @ColumnInfo(name = "localFirstName")
    var localFirstName: String = ""

    @ColumnInfo(name = "backgroundNumber")
    var backgroundNumber = DragUtil.getRandomBackgroundNumber()

    @Ignore
    override val itemType: Int = HISTORY_RECORDS_TYPE


    override fun toString(): String {
        // Two different type values are printed. ", type is" prints the constant
        // HISTORY_RECORDS_TYPE, while ", type =" prints the type column.
        return "HistoryRecords{" +
                "id='" + id + '\'' +
                ", type is " + HISTORY_RECORDS_TYPE +
                "  isHide = '" + isHide + '\'' +
                " iconUrl = '" + icon_url + '\'' +
                " name = '" + name + '\'' +
                " url = '" + url + '\'' +
                ", desc = '" + desc + '\'' +
                ", type = '" + type + '\'' +
                ", createTime = '" + create_time + '\'' +

                " isAddBookmark = '" + isAddBookmark + '\'' +
                " isAddLauncher = '" + isAddLauncher + '\'' +
                "isAddNavigation is '" + isAddNavigation + '\'' +
                " localIconPath='" + localIconPath + '\'' +
                "  searchEngineType='" + searchEngineType + '\'' +
                "  uin = '" + uin + '\'' +
                " isDelete = '" + delete_flag + '\'' +
                " isHasUpload = '" + isHasUpload + '\'' +
                " isNeedUpload = " + isNeedUpload +
                " localFirstName = '" + localFirstName + '\'' +
                " backgroundNumber = '" + backgroundNumber + '\'' +
                " isAddNavi = '" + isAddNavi + '\''
    }
    /**
     * This field is declared after toString but is still a stored column, separate from
     * isAddNavigation.
     */
    @ColumnInfo(name = "isAddNavi")
    var isAddNavi:Boolean = false
}
