/*
 * Suspends on UploadOrGetServerDataUtil.syncOnLogout rather than syncData, unlike the other upload
 * wrappers.
 */
package com.fast.tools.browser.ui.browser

import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

suspend fun BrowserTabFragment.quitLoginUpload() {
    UploadOrGetServerDataUtil.syncOnLogout()
}
