package com.fast.tools.browser.utils.tabmanager

import android.graphics.Bitmap
import android.view.View
import app.browser.misc.tabs.TabController
import app.browser.misc.tabs.TabWrapper
import app.core.util.PrefsHelper
import app.web.chrome.WebEngineController
import base.fragment.BaseViewFragment
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.browser.BrowserTabHostFragment
import app.browser.misc.tabs.TabList

/**
 * One ordered set of tabs (normal: NoCloseTabManager, incognito: SingleTabManager). Each tab is a
 * [TabWrapper] around its fragment; web tabs get one [WebEngine] each. The attached
 * [BrowserTabHostFragment] shows the selected tab.
 */
abstract class AbsTabManager : TabController {

    protected val tabs: MutableList<TabWrapper> = mutableListOf()
    /** The web engine of tabs[i] is engines.getTabAt(i). */
    private val engines = TabList()
    private var currentIndex = -1
    private var host: BrowserTabHostFragment? = null

    abstract fun checkTabs()

    abstract fun getManagerType(): Int

    fun hasTabs(): Boolean = tabs.isNotEmpty()

    /** Selects the tab at [index] and shows it in the host; this manager's set becomes the active one. */
    fun selectTabAt(index: Int) {
        if (index !in tabs.indices) return
        currentIndex = index
        tabMode = getManagerType()
        val tab = tabs[index].tab
        val previous = shownTab
        shownTab = tab
        host?.replaceTab(tab, previous)
    }

    override fun selectTab(index: Int) {
        selectTabAt(index)
    }

    override fun getTabCount(): Int = tabs.size

    override fun getNthTab(index: Int): TabWrapper = tabs[index]

    override fun findTabAt(index: Int): TabWrapper = tabs[index]

    override fun getTabAt(index: Int): TabWrapper = tabs[index]

    override fun peekTab(index: Int): TabWrapper = tabs[index]

    override fun isTabOpen(index: Int): Boolean = index in tabs.indices

    override fun getCurrentIndex(): Int = currentIndex

    override fun getCurrentTab(): TabWrapper = tabs[currentIndex]

    override fun getLastTab(): TabWrapper? = tabs.getOrNull(currentIndex)

    override fun containsTab(source: TabWrapper?): Boolean = source != null && tabs.contains(source)

    override fun findByClass(aClass: Class<*>): TabWrapper =
        tabs.firstOrNull { aClass.isInstance(it.tab) } ?: tabs[openTab(aClass)]

    /** Index of the first tab of [aClass], created when there is none. */
    fun openTab(aClass: Class<*>): Int {
        val found = tabs.indexOfFirst { aClass.isInstance(it.tab) }
        if (found >= 0) {
            selectTab(found)
            return found
        }
        val index = if (aClass == BrowserTabFragment::class.java) createTab(tabs.size)
        else addTab(aClass.getDeclaredConstructor().newInstance() as BaseViewFragment, tabs.size)
        selectTab(index)
        return index
    }

    fun switchToTab(aClass: Class<*>) {
        openTab(aClass)
    }

    /** Inserts a browser home-page tab at [index] (clamped) and returns where it went. */
    fun createTab(index: Int): Int = addTab(BrowserTabFragment.newInstance(getManagerType() == 1), index)

    private fun addTab(fragment: BaseViewFragment, index: Int): Int {
        val position = index.coerceIn(0, tabs.size)
        engines.insertHomeTab(position, getManagerType() == 1)
        tabs.add(position, TabWrapper(fragment))
        return position
    }

    private fun engineOf(fragment: BaseViewFragment): WebEngineController? =
        engines.getTabAt(tabs.indexOfFirst { it.tab == fragment })

    override fun getTabPresenter(fragment: BaseViewFragment): WebEngineController =
        engineOf(fragment) ?: engines.getTabAt(addTab(fragment, tabs.size))!!

    override fun getTabViewAt(index: Int): WebEngineController? = engines.getTabAt(index)

    override fun getTabInfos(): List<TabInfo> = tabs.mapIndexed { i, wrapper ->
        engines.getTabAt(i)?.getTitle()?.let { wrapper.title = it }
        wrapper.toTabInfo()
    }

    /** Opens [url] in a new browser tab of this set and selects it. */
    override fun openInNewTab(url: String, incognito: Boolean) {
        if (incognito && getManagerType() != 1) {
            app.browser.misc.tabs.TabManagerFacade.getLegacyManager().openInNewTab(url, true)
            return
        }
        val index = createTab(tabs.size)
        engines.getTabAt(index)?.load(url)
        selectTab(index)
    }

    override fun setIncognito(value: Boolean) {
        tabMode = if (value) 1 else 0
    }

    override fun attachHost(host: BrowserTabHostFragment) {
        this.host = host
        for (wrapper in tabs) wrapper.tab.setReady(false)
        if (getManagerType() == tabMode) {
            if (!hasTabs()) {
                restoreUrls()
            }
            currentIndex = currentIndex.coerceIn(0, tabs.size - 1)
            checkTabs()
            selectTab(currentIndex)
        }
    }

    override fun reset() {
        currentIndex = if (tabs.isEmpty()) -1 else 0
    }

    override fun getCurrentUrl(): String? = engines.getTabAt(currentIndex)?.currentUrl()

    override fun updateFavicon(icon: Bitmap?, animate: Boolean) {
        getLastTab()?.cover = icon
    }

    /** Loads [url] in the current tab: a browser tab takes it as its input; otherwise a browser tab is opened. */
    override fun openUrl(url: String) {
        val current = getLastTab()?.tab
        if (current is BrowserTabFragment) {
            current.onValueChanged(url)
        } else {
            openInNewTab(url, getManagerType() == 1)
        }
    }

    fun loadUrl(url: String) = openUrl(url)

    override fun replaceUrl(url: String, incognito: Boolean) {
        if (incognito) openInNewTab(url, true) else openUrl(url)
    }

    /** Closes the tab at [index] and selects a neighbour; the last tab is replaced by a fresh home tab. */
    override fun closeTab(index: Int): Boolean {
        if (index !in tabs.indices) return false
        val wrapper = tabs.removeAt(index)
        engines.closeTab(index)
        if (shownTab == wrapper.tab) shownTab = null
        host?.deleteTab(wrapper.tab)
        if (tabs.isEmpty() && getManagerType() == 0) createTab(tabs.size)
        if (tabs.isEmpty()) {
            currentIndex = -1
            return true
        }
        if (index < currentIndex || currentIndex >= tabs.size) currentIndex--
        selectTab(currentIndex.coerceIn(0, tabs.size - 1))
        return true
    }

    override fun deleteAll(all: Boolean) {
        engines.closeAll()
        for (wrapper in tabs) {
            host?.deleteTab(wrapper.tab)
            if (shownTab == wrapper.tab) shownTab = null
        }
        tabs.clear()
        currentIndex = -1
        if (all && getManagerType() == 0) selectTab(createTab(tabs.size))
    }

    fun closeAllTabs() = deleteAll(false)

    /** Only the normal set is written; incognito tabs leave nothing on disk. */
    override fun saveState() {
        if (getManagerType() != 0) return
        val urls = engines.getTabs().mapNotNull { it.currentUrl() }
        PrefsHelper.getInstance().putString(KEY_TAB_URLS + getManagerType(), urls.joinToString("\n"))
    }

    private fun restoreUrls() {
        val saved = if (getManagerType() == 0) PrefsHelper.getInstance().getString(KEY_TAB_URLS + 0, "") else ""
        saved.orEmpty().split("\n").filter { it.isNotBlank() }.forEach { url ->
            engines.getTabAt(createTab(tabs.size))?.load(url)
        }
        if (tabs.isEmpty()) createTab(tabs.size)
        currentIndex = tabs.size - 1
    }

    override fun restoreTabs() {
        host = null
        shownTab = null
        for (wrapper in tabs) wrapper.tab.setReady(false)
    }

    override fun clearHistory() {
        engines.getTabs().forEach { it.webView().clearHistory() }
    }

    override fun reload() {
        engines.getTabAt(currentIndex)?.reload()
    }

    fun prepareTabSwitch() {
        getLastTab()?.let { wrapper -> engines.getTabAt(currentIndex)?.getTitle()?.let { wrapper.title = it } }
    }

    fun saveTabSnapshot(cover: Bitmap?, view: View?) {
        getLastTab()?.cover = cover
    }

    /** Marks the tab state changed: it is saved at once. */
    fun setDirty(value: Boolean) {
        if (value) saveState()
    }

    fun stopCurrentSniffing() {
        engines.getTabAt(currentIndex)?.webView()?.stopLoading()
    }

    companion object {
        private const val KEY_TAB_URLS = "KEY_TAB_URLS_"

        /** 1 while the incognito set is the active one. */
        private var tabMode = 0

        /** The tab fragment the host shows now, across both sets. */
        private var shownTab: BaseViewFragment? = null

        fun getTabMode(): Int = tabMode
    }
}
