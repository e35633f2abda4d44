/*
 * Button callbacks of the download dialog; each gets the dialog's content view and the final name.
 */
package com.shared.app.browser.dialog

import android.view.View

/** Answer of [DownloadConfirmDialog], with the file name as the user left it. */
interface DownloadConfirmListener {
    fun onConfirm(view: View?, fileName: String)
    fun onCancel(view: View?, fileName: String)
}
