/*
 * Wraps a list of SearchRecommend entries, each convertible with SearchRecommendWrapper.convert.
 */
package com.fast.tools.browser.data.model

data class SearchRecommendListBean(
    val list: List<SearchRecommend>
)
