/*
 * A Room row for the "icon_list_bean" table, keyed by a random UUID string, holding an int type
 * plus a value and key_name string pair.
 */
package com.fast.tools.browser.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable
import java.util.UUID

@Entity(tableName = "icon_list_bean", primaryKeys = ["id"])
class IconListBean : Serializable {

    companion object {

    }

    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString()

    @ColumnInfo(name = "type")
    var type: Int = 1

    @ColumnInfo(name = "value")
    var value: String = ""

    @ColumnInfo(name = "key_name")
    var key_name: String = ""

    /**
     * Prints all four columns, for logging.
     */
    override fun toString(): String {
        return "IconListBean{" +
                "id='" + id + '\'' +
                ", type = '" + type + '\'' +
                " value = '" + value + '\'' +
                "  key_name = '" + key_name + '\''
    }
}
