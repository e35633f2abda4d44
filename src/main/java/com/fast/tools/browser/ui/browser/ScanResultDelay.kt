/*
 * After a 500 ms pause, reselects the current tab if any tabs exist. It then opens a non-null scan
 * result as a URL in the legacy manager.
 */
package com.fast.tools.browser.ui.browser

import app.browser.misc.tabs.TabManagerFacade
import kotlinx.coroutines.delay

internal suspend fun BrowserTabFragment.scanResultDelayed(result: String?) {

    delay(500L)

    with(TabManagerFacade.getLegacyManager()) {
        if (hasTabs()) selectTab(getCurrentIndex())
    }

    result?.let { TabManagerFacade.getLegacyManager().openUrl(url = it) }
}
