/*
 * Erases browsing data from several stores: search history through SearchInputVM, cookies through
 * CookieManager, a WebView's cache, form data, back-forward history and SSL choices, and all
 * WebStorage data. clearAllWebViewCache clears everything when a preference is set, while
 * clearByRecords clears only what each CleanRecords flag selects. Both reuse the smaller methods.
 */
package app.browser.cleanup

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebStorage
import android.webkit.WebView
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.CleanRecords
import com.fast.tools.browser.sync.SyncData
import com.fast.tools.browser.sync.SyncType
import com.fast.tools.browser.vm.SearchInputVM
import app.core.AppContextHolder
import app.core.util.PrefsHelper
/**
 * @description 清除webView的缓存和cache以及浏览记录等
 */
object WebViewCleaner {

    var TAG: String = "WebViewCacheUtils"

    // 清除WebStorage中的所有数据
    fun clearWebStorage() {
        val webStorage = WebStorage.getInstance()
        webStorage.deleteAllData()
    }

    /**
     * 会清除该browser对应的webView缓存，以及cookies，浏览记录等所有的历史记录
     */
    fun clearAllWebViewCache(
        mWebView: WebView?,
        searchInputVM: SearchInputVM,
        removeAll : Boolean = true
    ) {

        //一键清除开关:clear_browser_records_key
        if (PrefsHelper.getInstance().getBoolean("clear_browser_records_key", false)) {
            // Nothing is cleared unless clear_browser_records_key is true, and it defaults to
            // false; a null WebView skips only the WebView step.
            clearSearchHistory(searchInputVM)
            clearCookies()
            if (mWebView != null) {
                clearWebView(mWebView)
            }
            clearWebStorage()
        }
    }

    /** 清除搜索记录 */
    fun clearSearchHistory(searchInputVM: SearchInputVM) {
        searchInputVM.clearHistory()
        if (!AuthHelper.isNeedSynchSearchHistory) {
            return
        }
        // When search history is synced for the signed-in account, the server's last sync time for
        // SEARCH is stored as the local update time after the local clear.
        val updateTime = UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, SyncType.SEARCH)
        SyncData.saveUpdateTime(SyncType.SEARCH, updateTime)
    }


    /**
     * 根据[cleanRecords]清除[mWebView]访问记录
     */
    fun clearByRecords(mWebView: WebView?, searchInputVM: SearchInputVM, cleanRecords: CleanRecords) {
        val isClearCookie = cleanRecords.isCleanCookies
        val isClearFormdata = cleanRecords.isCleanForm
        val isClearHistory = cleanRecords.isCleanResearch
        val isClearCache = cleanRecords.isCleanCache
        // The flags act independently; form data needs a non-null WebView, and the cache flag also
        // wipes all WebStorage data.
        if (isClearCookie) clearCookies()
        if (isClearFormdata && mWebView != null) mWebView.clearFormData()
        if (isClearHistory) clearSearchHistory(searchInputVM)
        if (isClearCache) {
            mWebView?.apply {
                clearCache(true)
            }
            clearWebStorage()
        }
    }


    /**
     * 清除Cookie
     *
     */
    fun clearCookies() {
        // CookieSyncManager.getInstance throws unless createInstance was called first, so the
        // instance is created up front for the sync on older releases.
        CookieSyncManager.createInstance(AppContextHolder.getInstance().context)
		val cookieManager = CookieManager.getInstance()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeSessionCookies(null)
			cookieManager.removeAllCookies(null)
			// flush writes the removals to persistent storage instead of waiting for the periodic
			// write.
			cookieManager.flush()
		} else {
			cookieManager.removeSessionCookies(null)
			CookieManager.getInstance().removeAllCookies(null)
			cookieManager.removeAllCookies(null)
			CookieSyncManager.getInstance().sync()
		}
    }


    /**
     * 清除指定WebView的缓存数据
     */
    fun clearWebView(webView: WebView, clearForm: Boolean = true) {
        webView.clearCache(true)
        if (clearForm)
            webView.clearFormData()
        webView.clearHistory() //清除历史记录
        webView.clearSslPreferences()
    }

}
