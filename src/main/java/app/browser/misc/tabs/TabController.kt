/*
 * Declares the operations a browser tab holder must provide. These cover indexed lookup and
 * selection, state save and restore, opening and replacing URLs (optionally incognito), closing
 * and clearing tabs, and binding to a host fragment and its WebEngineController presenters.
 */
package app.browser.misc.tabs

import android.graphics.Bitmap
import app.web.chrome.WebEngineController
import base.fragment.BaseViewFragment
import com.fast.tools.browser.ui.browser.BrowserTabHostFragment
import com.fast.tools.browser.utils.tabmanager.TabInfo

interface TabController {
    fun getTabCount(): Int
    fun getNthTab(index: Int): TabWrapper
    fun findTabAt(index: Int): TabWrapper
    fun getCurrentIndex(): Int
    fun getCurrentTab(): TabWrapper
    /**
     * The only lookup with a nullable result, so callers must handle having no last tab.
     */
    fun getLastTab(): TabWrapper?
    fun selectTab(index: Int)
    fun isTabOpen(index: Int): Boolean
    fun getTabAt(index: Int): TabWrapper
    fun peekTab(index: Int): TabWrapper
    fun saveState()
    fun restoreTabs()
    fun getTabViewAt(index: Int): WebEngineController?
    fun getTabPresenter(fragment: BaseViewFragment): WebEngineController
    fun getTabInfos(): List<TabInfo>

    /**
     * Incognito defaults to false, so a one-argument call opens a normal tab.
     */
    fun openInNewTab(url: String, incognito: Boolean = false)
    fun setIncognito(value: Boolean)
    fun attachHost(host: BrowserTabHostFragment)
    fun reset()
    fun findByClass(aClass: Class<*>): TabWrapper
    fun containsTab(source: TabWrapper?): Boolean
    fun getCurrentUrl(): String?
    fun updateFavicon(icon: Bitmap?, animate: Boolean)
    fun openUrl(url: String)
    fun replaceUrl(url: String, incognito: Boolean)
    fun closeTab(index: Int): Boolean
    /**
     * The parameter defaults to true when omitted.
     */
    fun deleteAll(all: Boolean = true)
    fun clearHistory()
    fun reload()
}
