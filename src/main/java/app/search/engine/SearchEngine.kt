/*
 * Describes each supported search engine by its SEKey, its icon and label resources, and a base
 * query URL taken from the companion object. Each subclass is a fixed configuration with no
 * behaviour of its own, so adding an engine means adding a URL constant and a subclass with a new
 * SEKey.
 */
package app.search.engine

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.engine.search.SEKey

/**
 * 搜索引擎
 * 定义支持的搜索引擎及其配置
 */
sealed class SearchEngine(
    val key: SEKey,
    @param:DrawableRes val icon: Int,
    @param:StringRes private val nameRes: Int,
    val url: String,
    privateUrl: String = ""
) {
    /**
     * Exposes the label resource id, because nameRes itself is private.
     */
    fun getName(): Int = nameRes

    /**
     * Each base URL ends just before the query value (q=, p=, text=, wd=, query=), so the search
     * text goes directly after it.
     */
    companion object {
        val googleUrl = "https://www.google.com/search?q="
        val bingUrl = "https://www.bing.com/search?q="
        val yahooUrl = "https://search.yahoo.com/yhs/search?p="
        val duckDuckGoUrl = "https://duckduckgo.com/?q="
        val yandexUrl = "https://yandex.com/search/?text="
        val baiduUrl = "https://m.baidu.com/s?wd="
        val coccocUrl = "https://coccoc.com/search?query="
    }

    /**
     * Every subclass passes only four arguments, so privateUrl always takes its empty default.
     */
    class BaiduEngine : SearchEngine(
        SEKey.BAIDU,
        R.drawable.qr,
        R.string.yh,
        baiduUrl
    )

    class GoogleEngine : SearchEngine(
        SEKey.GOOGLE,
        R.drawable.rt,
        R.string.a0q,
        googleUrl
    )

    class YahooEngine : SearchEngine(
        SEKey.YAHOO,
        R.drawable.un,
        R.string.a4n,
        yahooUrl
    )

    class BingEngine : SearchEngine(
        SEKey.BING,
        R.drawable.qs,
        R.string.yi,
        bingUrl
    )

    class DuckDuckGoEngine : SearchEngine(
        SEKey.DUCKDUCKGO,
        R.drawable.rl,
        R.string.a02,
        duckDuckGoUrl
    )

    class YandexEngine : SearchEngine(
        SEKey.YANDEX,
        R.drawable.uo,
        R.string.a4o,
        yandexUrl
    )

    class CoccocEngine : SearchEngine(
        SEKey.COCCOC,
        R.drawable.r3,
        R.string.xo,
        coccocUrl
    )
}
