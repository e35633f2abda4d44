/*
 * Waits one second, then sets the activity's news info from the adapter's web view.
 */
package com.fast.tools.browser.ui.news

import kotlinx.coroutines.delay

suspend fun NewsDetailActivity.refreshNewsDetail() {
    delay(1000)
    setNewsInfo(getAdapter().getWebView())
}
