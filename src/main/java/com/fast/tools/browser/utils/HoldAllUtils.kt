/*
 * Keeps one shared reference per browser dialog kind and shows each dialog through the fragment
 * manager of the activity found from a context. Most show methods return early while their stored
 * dialog is visible, so repeated long-press events do not stack copies. Otherwise they create a
 * fresh instance, configure it, then pass it to DialogShower. Scan results are posted as sticky
 * EventBus events. The video success dialog loads its download record on an app-wide coroutine
 * scope before switching to the main thread.
 */
package com.fast.tools.browser.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.dialog.LongPressImageDialog
import com.fast.tools.browser.dialog.LongPressImageLinkDialog
import com.fast.tools.browser.dialog.VideoDetectionDialog
import com.fast.tools.browser.dialog.VideoDownloadSuccessDialog
import com.fast.tools.browser.navigation.model.ScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.ActivityStack as ActivityStackManager
import lib.common.app.activity.ext.fragment.ActivityFinder
import lib.common.app.activity.ext.fragment.DialogShower
import app.common.core.async.scope.AppScopes
import app.dialog.HoldAllDialog
import app.dialog.LongPressLinkDialog
import org.greenrobot.eventbus.EventBus

object HoldAllUtils {
    /**
     * The JvmField dialog fields can be read and assigned directly from Java, and each show call
     * that passes its visibility check overwrites them.
     */
    @JvmField
    var progressDialog: HoldAllDialog? = null

    @JvmField
    var downloadDialog: LongPressLinkDialog? = null

    @JvmField
    var longPressImageLinkDialog: LongPressImageLinkDialog? = null

    @JvmField
    var longPressImageDialog: LongPressImageDialog? = null

    @JvmField
    var videoDetectionDialog: VideoDetectionDialog? = null

    fun getVideoDetectionDialog() = videoDetectionDialog

    /** Addresses of page images whose download (from the long-press menus) has finished. */
    @JvmField
    val downloadedImageUrls: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    /**
     * Null and empty addresses are skipped, and the set absorbs duplicates while keeping
     * first-insertion order.
     */
    fun addUrl(url: String?) {
        if (!url.isNullOrEmpty()) downloadedImageUrls.add(url)
    }

    fun showDownloadDialog(context: Context, path: String, title: String) {
        // While the previous dialog is visible, the call is dropped, so the new path and title are
        // not shown.
        if (downloadDialog != null && downloadDialog!!.isVisible()) {
            return
        }
        // The field is assigned before the activity lookup, so when the context resolves to no
        // FragmentActivity it holds a dialog that was never shown.
        downloadDialog = LongPressLinkDialog()
        downloadDialog?.setLinkInfo(path, title)
        ActivityFinder.findFragmentActivity(context)?.let {
            downloadDialog?.let { dialog -> DialogShower.show(dialog, it.supportFragmentManager) }
        }
    }

    fun showVideoDetectionDialog(fm: FragmentManager, index: Int = 0) {
        // Keep the current dialog when it already shows the requested index
        if (videoDetectionDialog?.isVisible() == true
            && videoDetectionDialog?.getIndex() == index
        ) {
            return
        }
        // Unlike the other show methods, this one replaces a visible dialog when the index
        // differs. For example, with index 0 showing, a call with 1 dismisses it and shows a new
        // one at 1. Allowing state loss avoids the exception a dismissal after state saving would
        // raise.
        videoDetectionDialog?.dismissAllowingStateLoss()
        videoDetectionDialog = VideoDetectionDialog().apply {
            // The index is set before the dialog is shown so that it is in place when the dialog
            // first displays.
            setIndex(index)
            DialogShower.show(this, fm)
        }
    }

    fun postScanResultNoTag(url: String, isOpen: Boolean) {
        val scanResult = ScanResult()
        scanResult.url = url
        scanResult.isNeWNoTagOpen = isOpen
        // A sticky post keeps this ScanResult as the latest of its type, so a subscriber that
        // registers later still receives it. Only the no-tag flag is set here.
        EventBus.getDefault().postSticky(scanResult)
    }

    fun showProgressDialog(context: Context) {
        if (progressDialog != null && progressDialog!!.isVisible()) {
            return
        }
        progressDialog = HoldAllDialog()
        ActivityFinder.findFragmentActivity(context)?.let {
            progressDialog?.let { dialog -> DialogShower.show(dialog, it.supportFragmentManager) }
        }
    }

    fun showLongPressImageDialog(context: Context, path: String) {
        if (longPressImageDialog != null && longPressImageDialog!!.isVisible()) {
            return
        }
        longPressImageDialog = LongPressImageDialog()
        longPressImageDialog?.setImagePath(path)
        ActivityFinder.findFragmentActivity(context)?.let {
            longPressImageDialog?.let { dialog -> DialogShower.show(dialog, it.supportFragmentManager) }
        }
    }

    fun showLongPressImageLinkDialog(context: Context, path: String, title: String) {
        if (longPressImageLinkDialog != null && longPressImageLinkDialog!!.isVisible()) {
            return
        }
        longPressImageLinkDialog = LongPressImageLinkDialog()
        longPressImageLinkDialog?.setLongPressData(path, title)
        ActivityFinder.findFragmentActivity(context)?.let {
            longPressImageLinkDialog?.let { dialog -> DialogShower.show(dialog, it.supportFragmentManager) }
        }
    }

    fun postScanResultNewTag(url: String, isOpen: Boolean) {
        val scanResult = ScanResult()
        scanResult.url = url
        scanResult.isNewTagOpen = isOpen
        // Mirrors postScanResultNoTag but sets the new-tag flag instead.
        EventBus.getDefault().postSticky(scanResult)
    }

    fun showDownloadVideoSuccessDialog(url: String) {
        AppScopes.appScope().launch {
            val hostDownload = BrowserDB.getInstance().downloadDao().findByUrl(url)
            // When no download record matches the url, nothing is shown.
            if (hostDownload != null) {
                // The dialog is built and shown on the main thread because fragment transactions
                // must run there.
                withContext(Dispatchers.Main) {
                    val downloadSuccessDialog = VideoDownloadSuccessDialog()
                    downloadSuccessDialog.setDownloadFile(hostDownload)
                    // The dialog targets whichever activity is on top when the lookup finishes. If
                    // that activity is not a BaseActivity, or its fragment manager is destroyed,
                    // the dialog is dropped without notice.
                    val currentActivity = ActivityStackManager.getInstance().topActivity
                    if (currentActivity is BaseActivity) {
                        if (!currentActivity.supportFragmentManager.isDestroyed) {
                            currentActivity.runWithFragmentManager {
                                downloadSuccessDialog.show(currentActivity.supportFragmentManager, "")
                            }
                        }
                    }
                }
            }
        }
    }
}
