/*
 * Holds one search recommendation; its localized category, description and name lists are turned
 * into language-keyed maps by SearchRecommendWrapper.convert.
 */
package com.fast.tools.browser.data.model

data class SearchRecommend(
    val id: Int,
    val category: List<Category>,
    val description: List<Description>,
    val icon: String,
    val name: List<Name>,
    val price: String,
    val search_key: String,
    val size: String,
    val type: Int,
    val url: String
) {
    /**
     * Text fields are wrapped in single quotes, so an empty icon or url still shows as ''.
     */
    override fun toString(): String {
        return "SearchRecommend(id=$id, category=$category, description=$description, icon='$icon', name=$name, price='$price', search_key='$search_key', size='$size', type=$type, url='$url')"
    }
}
