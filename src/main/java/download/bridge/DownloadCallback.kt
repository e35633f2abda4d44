/*
 * Callbacks that a page host reports to: a download start with its source and length, a loaded URL
 * with a geolocation callback, loading changes, and file selection.
 */
package download.bridge

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import com.fast.tools.browser.ui.DownloadFrom

interface DownloadCallback {
    fun onDownloadStart(from: DownloadFrom,url: String, contentLength: Long)
    fun onUrlLoaded(url: String?, callback: GeolocationPermissions.Callback?)
    fun onLoadingChanged(isLoading: Boolean)
    fun onFilePathsSelected(filePathCallback: ValueCallback<Array<Uri>>)
}
