/*
 * Gson model in which the JSON keys website_categories and website_group fill website_category and
 * category_items. Each stays null when its key is absent, and toString prints both lists.
 */
package com.fast.tools.browser.navigation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NavigationResponse: Serializable {

    @SerializedName("website_categories")
    var website_category: List<Category>? = null

    @SerializedName("website_group")
    var category_items: List<CategoryItems>? = null

    override fun toString(): String {
        return "NavigationResponse(website_category=$website_category, category_items=$category_items)"
    }
}
