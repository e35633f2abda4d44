/*
 * Serializable update record with a type tag, UPDATE_ICON_URL by default or UPDATE_LOCAL_ICON_URL,
 * and nullable url, iconUrl and localIconUrl strings. A custom toString renders all four values.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateHistroyRecords : Serializable {

    var type:String = UPDATE_ICON_URL
    var url:String? = null
    var iconUrl:String? = null
    var localIconUrl:String? = null
    companion object {
        const val UPDATE_ICON_URL = "UPDATE_ICON_URL"
        const val UPDATE_LOCAL_ICON_URL = "UPDATE_LOCAL_ICON_URL"
    }

    /**
     * String concatenation prints null fields as the text null. For example, a fresh instance
     * shows url = 'null'. Each quote character is appended through Char.toString.
     */
    override fun toString(): String {
        return "UpdateHistroyRecords{" +
                "type='" + type + '\''.toString() +
                ", url = '" + url + '\''.toString() +
                ", iconUrl = '" + iconUrl + '\''.toString() +
                ",  localIconUrl = '" + localIconUrl + '\''.toString()
    }
}
