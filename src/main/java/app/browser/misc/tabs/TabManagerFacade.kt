/*
 * Implements TabController by routing calls to two tab managers. Most calls, such as counts,
 * lookups, selection, closing and URL loading, go to the manager picked by getActiveManager, which
 * reads the tab mode again on every call, so a mode change takes effect on the next call.
 * restoreTabs, attachHost, setIncognito and reload go to both managers, NoCloseTabManager first.
 * saveState and clearHistory reach only NoCloseTabManager, whatever the mode.
 */
package app.browser.misc.tabs

import android.graphics.Bitmap
import android.view.View
import base.fragment.BaseViewFragment
import app.web.chrome.WebEngineController
import com.fast.tools.browser.ui.browser.BrowserTabHostFragment
import com.fast.tools.browser.utils.tabmanager.AbsTabManager
import com.fast.tools.browser.utils.tabmanager.TabInfo

/** Forwards tab calls to [SingleTabManager] or [NoCloseTabManager], chosen by the tab mode of [AbsTabManager]. */
object TabManagerFacade : TabController {

    /** Manager for per-tab calls: [SingleTabManager] when [usesNewEngine], otherwise [NoCloseTabManager]. */
    fun getActiveManager(): AbsTabManager = if (usesNewEngine()) {
        SingleTabManager
    } else {
        NoCloseTabManager
    }

    /**
     * Both getters return a fixed manager and ignore the tab mode, so they address one manager
     * directly.
     */
    fun getLegacyManager(): AbsTabManager = SingleTabManager
    fun getNewManager(): AbsTabManager = NoCloseTabManager

    /**
     * Any mode value other than 1 makes getActiveManager pick NoCloseTabManager.
     */
    fun usesNewEngine(): Boolean = AbsTabManager.Companion.getTabMode() == 1

    /**
     * Restores both managers, not only the active one, so the inactive one also has its tabs
     * loaded.
     */
    override fun restoreTabs() {
        getNewManager().restoreTabs()
        getLegacyManager().restoreTabs()
    }

    override fun attachHost(host: BrowserTabHostFragment) {
        getNewManager().attachHost(host)
        getLegacyManager().attachHost(host)
    }

    /** The active manager's live count. */
    override fun getTabCount(): Int = getActiveManager().getTabCount()

    override fun setIncognito(incognito: Boolean) {
        getNewManager().setIncognito(incognito)
        getLegacyManager().setIncognito(incognito)
    }

    override fun deleteAll(createNew: Boolean) = getActiveManager().deleteAll(createNew)

    override fun reset() = getActiveManager().reset()

    override fun isTabOpen(index: Int): Boolean = getActiveManager().isTabOpen(index)

    override fun containsTab(source: TabWrapper?): Boolean = getActiveManager().containsTab(source)

    override fun findTabAt(index: Int): TabWrapper = getActiveManager().findTabAt(index)

    override fun findByClass(clazz: Class<*>): TabWrapper = getActiveManager().findByClass(clazz)

    /**
     * Gives the same result as findByClass, but it isn't an override, so it is only reachable on
     * the facade itself.
     */
    fun findTabByClass(clazz: Class<*>): TabWrapper = getActiveManager().findByClass(clazz)

    override fun getTabViewAt(index: Int): WebEngineController? = getActiveManager().getTabViewAt(index)

    override fun getTabInfos(): List<TabInfo> = getActiveManager().getTabInfos()

    override fun getCurrentTab(): TabWrapper = getActiveManager().getCurrentTab()

    override fun getTabAt(index: Int): TabWrapper = getActiveManager().getTabAt(index)

    override fun getNthTab(position: Int): TabWrapper = getActiveManager().getNthTab(position)

    override fun peekTab(index: Int): TabWrapper = getActiveManager().peekTab(index)

    override fun getTabPresenter(tab: BaseViewFragment): WebEngineController = getActiveManager().getTabPresenter(tab)

    override fun selectTab(index: Int) = getActiveManager().selectTab(index)

    override fun closeTab(index: Int): Boolean = getActiveManager().closeTab(index)

    /**
     * Reload reaches both managers, so the inactive manager's tabs reload too.
     */
    override fun reload() {
        getNewManager().reload()
        getLegacyManager().reload()
    }

    override fun getCurrentIndex(): Int = getActiveManager().getCurrentIndex()

    override fun getCurrentUrl(): String? = getActiveManager().getCurrentUrl()

    override fun updateFavicon(icon: Bitmap?, scrolled: Boolean) = getActiveManager().updateFavicon(icon, scrolled)

    override fun getLastTab(): TabWrapper? = getActiveManager().getLastTab()

    /**
     * Only NoCloseTabManager saves its state, even while SingleTabManager is the active manager.
     */
    override fun saveState() {
        getNewManager().saveState()
    }

    override fun replaceUrl(value: String, newTab: Boolean) = getActiveManager().replaceUrl(value, newTab)

    override fun openUrl(value: String) = getActiveManager().openUrl(value)

    fun loadUrl(value: String) = getActiveManager().loadUrl(value)

    override fun openInNewTab(value: String, incognito: Boolean) = getActiveManager().openInNewTab(value, incognito)

    /**
     * As with saveState, history is cleared only in NoCloseTabManager.
     */
    override fun clearHistory() {
        getNewManager().clearHistory()
    }

    /**
     * The class-based switch, open and create calls below are not part of TabController, and they
     * still follow the active manager.
     */
    fun switchToTab(aClass: Class<*>) = getActiveManager().switchToTab(aClass)

    fun openTab(aClass: Class<*>): Int = getActiveManager().openTab(aClass)

    fun createTab(index: Int): Int = getActiveManager().createTab(index)

    fun prepareTabSwitch() = getActiveManager().prepareTabSwitch()

    fun saveTabSnapshot(cover: Bitmap?, view: View?) = getActiveManager().saveTabSnapshot(cover, view)

    fun setDirty(value: Boolean) = getActiveManager().setDirty(value)

    fun stopCurrentSniffing() = getActiveManager().stopCurrentSniffing()
}
