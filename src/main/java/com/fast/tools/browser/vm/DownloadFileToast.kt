/*
 * Shows the download-file toast on the main dispatcher, so background coroutines can call it.
 */
package com.fast.tools.browser.vm

import app.base.util.ToastUtils
import com.fast.safe.hyper.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NovelVM.showDownloadFileToast() {
    withContext(Dispatchers.Main) {
        ToastUtils.show(R.string.download_file_message)
    }
}
