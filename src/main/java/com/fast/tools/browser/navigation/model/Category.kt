/*
 * Serializable category whose Gson annotations map the JSON keys id, name and icon_url onto the
 * Kotlin properties.
 */
package com.fast.tools.browser.navigation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Category : Serializable {
    /**
     * Gson reads and writes this property under the key id, so renaming the Kotlin property leaves
     * the JSON key unchanged.
     */
    @SerializedName("id")
    var category_id: Int = 0

    @SerializedName("name")
    var category_name: String = ""

    @SerializedName("icon_url")
    var icon_url: String = ""
    override fun toString(): String {
        return "Category{" +
                "category_id='" + category_id + '\'' +
                ", category_name = '" + category_name + '\'' +
                " icon_url = '" + icon_url + '\'' +
                ""
    }
}
