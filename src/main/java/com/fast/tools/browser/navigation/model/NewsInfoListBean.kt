/*
 * One page of NewsInfo in a list that can be replaced; page_no defaults to 1 and next_page_no to
 * 2.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.data.model.NewsInfo

data class NewsInfoListBean(
        var list: MutableList<NewsInfo>,
        val page_no: Int = 1,
        val next_page_no: Int = 2
)
