/*
 * Loads a news item into the detail screen from the local NewsInfo cache, and asks the view model
 * to fetch it when the entry or its content is missing.
 */
package com.fast.tools.browser.ui.news

import com.fast.tools.browser.data.model.NewsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsDetailActivity.readNewsData(id: Long) {
    val newsDetailInfo = NewsInfo.getNewsInfo(id)
    if (newsDetailInfo == null) {
        getViewModel().loadNewsDetail(id)
        return
    } else {
        setNewsInfo(newsDetailInfo)
    }
    if (getNewsInfo()?.content.isNullOrEmpty()) {
        getViewModel().loadNewsDetail(id)
        return
    } else {
        // With cached content present, an ad-ready state turns on read mode; otherwise an ad
        // refresh is posted and the view is recorded.
        val adReady = isAdReady()
        if (adReady) {
            withContext(Dispatchers.Main) {
                setReadMode(true)
            }
        } else {
            withContext(Dispatchers.Main) {
                postAction {
                    refreshAds()
                }
            }
            getViewModel().recordView(id)
        }
    }
}
