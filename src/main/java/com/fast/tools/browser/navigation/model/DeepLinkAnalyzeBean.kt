/*
 * Data class pairing optional news and book info with an integer type defaulting to 0; equality
 * compares all three.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.NewsInfo

data class DeepLinkAnalyzeBean(
    var news_info: NewsInfo?,
    val book_info: Book?,
    val type: Int = 0
)
