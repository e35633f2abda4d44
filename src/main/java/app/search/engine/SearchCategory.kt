/*
 * Each sealed subclass fixes one search category's label resource and its query URL prefixes keyed
 * by language code. getLocalizedUrl reads the saved language from LocaleManager and picks the
 * matching prefix, so the result changes whenever the saved language changes. Keys must equal the
 * saved language string exactly, such as "zh_CN" or "pt_br".
 */
package app.search.engine

import androidx.annotation.StringRes
import app.locale.LocaleManager
import com.fast.safe.hyper.browser.R

/**
 * 搜索分类
 * 定义各种搜索分类（新闻、图片、视频等）
 */
sealed class SearchCategory(
    @param:StringRes val nameRes: Int,
    val urlsByLocale: Map<String, String>
) {
    /**
     * 获取本地化URL
     */
    fun getLocalizedUrl(): String {
        val currentLocale = LocaleManager.getInstance().getSavedLanguage()
        // The lookup falls back to the "en" entry and then to an empty string. For example, with
        // "id" saved, EncyclopediaCategory returns its Indonesian Wikipedia prefix, NewsCategory2
        // falls back to its "en" Google URL, and ShoppingCategory returns "".
        return urlsByLocale[currentLocale] ?: urlsByLocale["en"] ?: ""
    }

    // 新闻搜索
    class NewsCategory2 : SearchCategory(
        R.string.a1m,
        mapOf(
            "zh_CN" to "https://m.baidu.com/s?tn=news&word=",
            "ru" to "https://newssearch.yandex.com/yandsearch?rpt=nnews&text=",
            "en" to "https://www.google.com/search?tbm=nws&q="
        )
    )

    // 图片搜索
    class ImageCategory : SearchCategory(
        R.string.a0w,
        mapOf(
            "zh_CN" to "https://image.baidu.com/search/index?tn=baiduimage&word=",
            "ru" to "https://yandex.com/images/search?text=",
            "en" to "https://www.google.com/search?tbm=isch&q="
        )
    )

    /**
     * This category has only a "zh_CN" entry and no "en" fallback, so getLocalizedUrl yields an
     * empty string for every other language.
     */
    class ShoppingCategory : SearchCategory(
        R.string.a3u,
        mapOf("zh_CN" to "https://list.tmall.com/search_product.htm?q=")
    )

    // 视频搜索
    class VideoCategory : SearchCategory(
        R.string.a4h,
        mapOf(
            "zh_CN" to "https://www.baidu.com/sf/vsearch?pd=video&atn=index&word=",
            "ru" to "https://yandex.com/video/search?text=",
            "en" to "https://m.youtube.com/results?search_query="
        )
    )

    // 百科
    class EncyclopediaCategory : SearchCategory(
        R.string.a4m,
        mapOf(
            "zh_CN" to "https://baike.baidu.com/item/",
            "ru" to "https://ru.m.wikipedia.org/wiki/",
            "pt_br" to "https://pt.m.wikipedia.org/wiki/",
            "id" to "https://id.m.wikipedia.org/wiki/",
            "es" to "https://es.m.wikipedia.org/wiki/",
            "en" to "https://en.m.wikipedia.org/wiki/"
        )
    )
}
