/*
 * Suspending wrapper around UploadOrGetServerDataUtil.syncData, callable only with a
 * BrowserTabFragment receiver.
 */
package com.fast.tools.browser.ui.browser

import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

suspend fun BrowserTabFragment.cleanRecordsUpload() {
    UploadOrGetServerDataUtil.syncData()
}
