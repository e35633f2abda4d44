package app.browser.misc.tabs

import android.graphics.Bitmap
import base.fragment.BaseViewFragment
import app.web.chrome.WebEngineController
import com.fast.tools.browser.ui.browser.BrowserTabHostFragment
import com.fast.tools.browser.utils.tabmanager.AbsTabManager
import com.fast.tools.browser.utils.tabmanager.TabInfo

/** Forwards tab calls to [SingleTabManager] or [NoCloseTabManager], chosen by the tab mode of [AbsTabManager]. */
object TabManagerFacade : TabController {

    /** Read once from the active manager when this object is created; returned by [getTabCount]. */
    @JvmField
    var tabCount: Int = getActiveManager().getTabCount()

    /** Manager for per-tab calls: [SingleTabManager] when [usesNewEngine], otherwise [NoCloseTabManager]. */
    fun getActiveManager(): TabController = if (usesNewEngine()) {
        SingleTabManager
    } else {
        NoCloseTabManager
    }

    /**
     * Returns SingleTabManager, which is the active manager when usesNewEngine is true.
     */
    fun getLegacyManager(): TabController = SingleTabManager
    /**
     * Returns NoCloseTabManager, which is the active manager when usesNewEngine is false.
     */
    fun getNewManager(): TabController = NoCloseTabManager

    /**
     * Tab mode 1 selects SingleTabManager as the active manager; any other mode selects
     * NoCloseTabManager.
     */
    fun usesNewEngine(): Boolean = AbsTabManager.Companion.getTabMode() == 1

    /**
     * Both managers restore, whatever the current mode: NoCloseTabManager first, then
     * SingleTabManager.
     */
    override fun restoreTabs() {
        getNewManager().restoreTabs()
        getLegacyManager().restoreTabs()
    }

    override fun attachHost(host: BrowserTabHostFragment) {
        getNewManager().attachHost(host)
        getLegacyManager().attachHost(host)
    }

    /**
     * Returns the field, not the active manager's live count. The field is read once at object
     * creation and changes only when a caller assigns it.
     */
    override fun getTabCount(): Int = tabCount

    override fun setIncognito(incognito: Boolean) {
        getNewManager().setIncognito(incognito)
        getLegacyManager().setIncognito(incognito)
    }

    override fun deleteAll(createNew: Boolean) = getActiveManager().deleteAll(createNew)

    override fun reset() = getActiveManager().reset()

    override fun isTabOpen(tab: TabWrapper?): Boolean = getActiveManager().isTabOpen(tab)

    override fun findTabAt(index: Int): TabWrapper = getActiveManager().findTabAt(index)

    override fun findByClass(clazz: Class<*>): TabWrapper = getActiveManager().findByClass(clazz)

    /**
     * Same lookup as findByClass.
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
     * Both managers reload, regardless of mode.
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
     * Only NoCloseTabManager saves state, even when SingleTabManager is active.
     */
    override fun saveState() {
        getNewManager().saveState()
    }

    override fun replaceUrl(value: String, newTab: Boolean) = getActiveManager().replaceUrl(value, newTab)

    override fun openUrl(value: String) = getActiveManager().openUrl(value)

    override fun loadUrl(value: String) = getActiveManager().loadUrl(value)

    override fun openInNewTab(value: String, incognito: Boolean) = getActiveManager().openInNewTab(value, incognito)

    /**
     * Only NoCloseTabManager clears history, even when SingleTabManager is active.
     */
    override fun clearHistory() {
        getNewManager().clearHistory()
    }
}
