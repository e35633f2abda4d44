/*
 * Serializable group of a category's id, name and nullable NavigationBean list.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class CategoryItems : Serializable {
    var category_id: Int = 0
    var category_name: String = ""
    var items: List<NavigationBean>? = null
    /**
     * When items is null the safe call yields null, so the string ends with the text null.
     */
    override fun toString(): String {
        return "CategoryItems{" +
                "category_id='" + category_id + '\'' +
                ", category_name = '" + category_name + '\'' +
                items?.toString()
    }
}
