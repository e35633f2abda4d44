/*
 * Keeps a fixed map from SEKey strings to engine instances and a fixed list of search categories.
 * The user's chosen engine is saved as its key string in PrefsHelper under "KEY_CUR_SELECTED_SE",
 * and reads look that string up in the map, falling back to the Google key when nothing is saved.
 * selectDefaultEngine picks an engine from the saved language. A category set through
 * setCurrentCategory lives in a companion field shared by every instance and is consumed by the
 * next buildQuery.
 */
package com.fast.tools.browser.engine.search

import app.locale.LocaleManager
import app.core.util.PrefsHelper
import app.search.engine.SearchCategory
import app.search.engine.SearchEngine

class SearchEngineProvider {
    /**
     * ECOSIA and DEFAULT have no entry, so getEngine returns null for them.
     */
    private val engines: Map<String, SearchEngine> by lazy {
        mapOf(
            SEKey.GOOGLE.key to SearchEngine.GoogleEngine(),
            SEKey.BING.key to SearchEngine.BingEngine(),
            SEKey.YAHOO.key to SearchEngine.YahooEngine(),
            SEKey.DUCKDUCKGO.key to SearchEngine.DuckDuckGoEngine(),
            SEKey.YANDEX.key to SearchEngine.YandexEngine(),
            SEKey.BAIDU.key to SearchEngine.BaiduEngine(),
            SEKey.COCCOC.key to SearchEngine.CoccocEngine()
        )
    }

    companion object {
        /**
         * Held in the companion, so a category set on one provider instance affects buildQuery on
         * any other.
         */
        private var currentCategory: SearchCategory? = null
    }

    private val categorySE: List<SearchCategory> by lazy {
        mutableListOf<SearchCategory>(
            SearchCategory.ImageCategory(),
            SearchCategory.VideoCategory(),
            SearchCategory.EncyclopediaCategory(),
            SearchCategory.NewsCategory2(),
            SearchCategory.ShoppingCategory()
        )
    }

    fun getEngine(seKey: SEKey): SearchEngine? {
        return engines[seKey.key]
    }

    fun getSelectedKey(): SEKey? {
        return getSelectedEngine()?.key
    }

    fun getCategories(): List<SearchCategory> {
        return categorySE
    }

    /**
     * toMutableList builds a new list, so callers changing it leave the map untouched.
     */
    fun getEngineList(): List<SearchEngine> = engines.values.toMutableList()

    fun getEngineMap(): Map<String, SearchEngine> {
        return engines
    }

    fun selectDefaultEngine() {
        val lang = LocaleManager.getInstance().getSavedLanguage()
        // For example, a saved language of "ru" selects Yandex, while any code not listed, such as
        // "fr", selects Google.
        val defaultEngine=when(lang){
            "zh_CN"->  engines[SEKey.BAIDU.key]
            "ru"->  engines[SEKey.YANDEX.key]
            "vn"->  engines[SEKey.COCCOC.key]
            else-> engines[SEKey.GOOGLE.key]
        }
        defaultEngine?.let { setSelectedEngine(it) }
    }

    /**
     * Returns null when the saved key has no map entry, such as "KB".
     */
    fun getSelectedEngine(): SearchEngine? {
        return engines[PrefsHelper.getInstance().getString(
            "KEY_CUR_SELECTED_SE", SEKey.GOOGLE.key
        )]
    }

    fun setSelectedEngine(se: SearchEngine) {
        if (getSelectedKey() != null) {
            se.key
        }
        // Saves the SEKey's string, the same form getSelectedEngine uses for its lookup.
        PrefsHelper.getInstance()
            .putString("KEY_CUR_SELECTED_SE", se.key.key)
    }


    fun setCurrentCategory(categorySE: SearchCategory) {
        currentCategory = categorySE
    }

    // A chosen category is used for the next query only, then falls back to the selected engine.
    fun buildQuery(content: String): String {
        val category = currentCategory
        val result = if(category!=null) category.getLocalizedUrl() else getSelectedEngine()?.url
        currentCategory = null
        // The content is appended unchanged; for example, with no category and an engine url U,
        // "cats" gives U followed by "cats".
        return result + content
    }
}
