/*
 * Shows the R.string.a1t message as a toast through ToastUtils.
 */
package com.fast.tools.browser.vm

import app.base.util.ToastUtils
import com.fast.safe.hyper.browser.R

internal fun showUploadReportToast() {
    ToastUtils.show(R.string.a1t)
}
