/*
 * Suspends until UploadOrGetServerDataUtil.syncData returns; the body matches cleanRecordsUpload.
 */
package com.fast.tools.browser.ui.browser

import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

suspend fun BrowserTabFragment.quitAppUpload() {
    UploadOrGetServerDataUtil.syncData()
}
