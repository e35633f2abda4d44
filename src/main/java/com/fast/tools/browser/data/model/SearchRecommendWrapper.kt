/*
 * Turns a SearchRecommend into a list-ready form: localized entries become maps keyed by language,
 * and the search key becomes a lowercase keyword list. It is Serializable and, as a
 * MultiItemEntity, always reports RECOMMEND_DATE as its item type, which a multi-type adapter uses
 * to pick the layout.
 */
package com.fast.tools.browser.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import java.util.Locale

data class SearchRecommendWrapper(
    val category: Map<String, String>,
    val description: Map<String, String>,
    val icon: String,
    val name: Map<String, String>,
    val price: String,
    val search_key: List<String>,
    val size: String,
    val type: Int,
    val url: String,
    val id:Int
) : Serializable, MultiItemEntity {

    /**
     * [RECOMMEND_DATE] 推荐模块
     */
    override val itemType = RECOMMEND_DATE

    companion object {
        const val RECOMMEND_DATE = 2

        const val LIKE_DATA = 3

        fun convert(searchRecommend: SearchRecommend): SearchRecommendWrapper {
            // Locale.US keeps lowercasing the same on every device, so a Turkish locale cannot
            // turn 'I' into a dotless 'ı'.
            val searchKeyLowerCase = searchRecommend.search_key.lowercase(Locale.US)
            // '#' separates keywords, so "Chess#Puzzle" gives ["chess", "puzzle"] and an empty key
            // gives [""].
            val keywordArray = searchKeyLowerCase.split("#")
            // If two entries share a lang, the later one replaces the earlier in the map.
            val categoryMap = mutableMapOf<String, String>().apply {
                searchRecommend.category.forEach {
                    put(it.lang, it.name)
                }
            }
            val descriptionMap = mutableMapOf<String, String>().apply {
                searchRecommend.description.forEach {
                    put(it.lang, it.name)
                }
            }
            val nameMap = mutableMapOf<String, String>().apply {
                searchRecommend.name.forEach {
                    put(it.lang, it.name)
                }
            }
            return SearchRecommendWrapper(
                categoryMap,
                descriptionMap,
                searchRecommend.icon,
                nameMap,
                searchRecommend.price,
                keywordArray,
                searchRecommend.size,
                searchRecommend.type,
                searchRecommend.url,
                searchRecommend.id
            )
        }
    }
}
