/*
 * Callable wrapper that asks the news detail activity to refresh its ads.
 */
package com.fast.tools.browser.ui.news

class RefreshAdsAction(
    private val activity: NewsDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.refreshAds()
    }
}
