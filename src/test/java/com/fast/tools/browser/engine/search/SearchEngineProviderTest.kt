/*
 * Checks how SearchEngineProvider turns a query into an engine URL: Google when nothing is saved,
 * a default chosen from the saved language, and a category that applies to a single query. The
 * assertions use fresh provider instances, so selection and category are shown to persist outside
 * any one instance. Each test starts by clearing the shared KvStore instance.
 */
package com.fast.tools.browser.engine.search

import app.locale.LocaleManager
import app.search.engine.SearchCategory
import app.search.engine.SearchEngine
import device.info.KvStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchEngineProviderTest {

    @Before
    fun freshPrefs() {
        // Cleared before each test so that no test sees an instance a previous test left set.
        KvStore.instance = null
    }

    @Test
    fun aQueryGoesToTheSelectedEngineGoogleByDefault() {
        // With the saved selection removed, the query falls back to Google.
        app.core.util.PrefsHelper.getInstance().remove("KEY_CUR_SELECTED_SE")
        assertEquals("https://www.google.com/search?q=cats", SearchEngineProvider().buildQuery("cats"))
        // A new instance sees the Bing choice, so the selection outlives the provider that set it.
        SearchEngineProvider().setSelectedEngine(SearchEngine.BingEngine())
        assertEquals("https://www.bing.com/search?q=cats", SearchEngineProvider().buildQuery("cats"))
        assertEquals(SEKey.BING, SearchEngineProvider().getSelectedKey())
    }

    @Test
    fun theDefaultEngineFollowsTheSavedLanguage() {
        LocaleManager.getInstance().saveLanguage("ru")
        SearchEngineProvider().selectDefaultEngine()
        assertEquals("https://yandex.com/search/?text=kot", SearchEngineProvider().buildQuery("kot"))
        LocaleManager.getInstance().saveLanguage("zh_CN")
        SearchEngineProvider().selectDefaultEngine()
        assertEquals("https://m.baidu.com/s?wd=mao", SearchEngineProvider().buildQuery("mao"))
    }

    @Test
    fun aCategoryAppliesToTheNextQueryOnly() {
        LocaleManager.getInstance().saveLanguage("en")
        val provider = SearchEngineProvider()
        provider.setSelectedEngine(SearchEngine.GoogleEngine())
        provider.setCurrentCategory(SearchCategory.NewsCategory2())
        // A fresh instance picks up the category on its first query. The original provider's next
        // query then has no tbm, so the category is used up by one query across instances.
        assertEquals("https://www.google.com/search?tbm=nws&q=rain", SearchEngineProvider().buildQuery("rain"))
        assertEquals("https://www.google.com/search?q=rain", provider.buildQuery("rain"))
    }
}
