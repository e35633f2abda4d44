/*
 * Immutable data class around a list of NewsCategory; equality compares the list.
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.data.model.NewsCategory

data class NewsCategoryBean(
        val list: List<NewsCategory>
)
