/*
 * Turns a batch of History records into SearchHistory entries tagged with the current user's
 * AuthHelper.uin.
 */
package com.fast.tools.browser.data.model

import app.bookmark.data.SearchHistory

data class SearchHistoryBean(val start_time: Long, val list: List<History>) {
    fun convert() = convertToSearchHistoryList(list)
}

/**
 * Builds one SearchHistory per History, keeping input order; an empty list gives an empty result.
 * The uin is read on every call, and the last argument is always 1.
 */
fun convertToSearchHistoryList(list: List<History>): List<SearchHistory> {
    val searchHistoryList = mutableListOf<SearchHistory>()
    for (history in list) {
        val searchHistory = SearchHistory(
            AuthHelper.uin,
            history.name,
            history.create_time,
            history.update_time,
            1
        )
        searchHistoryList.add(searchHistory)
    }
    return searchHistoryList
}
