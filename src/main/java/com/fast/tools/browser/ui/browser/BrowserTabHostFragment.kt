/*
 * Hosts the browser's tab fragments as children and shows one at a time through fragment
 * transactions, driven from outside by replaceTab and deleteTab. While the host's view is gone,
 * these requests are parked in replacePending and pendingDeletes. onStart then replays them,
 * deletes first and then a replace with the facade's last tab. An exit shared-element callback
 * maps a "Tab:" transition to the current tab's extra view. Constructing the host attaches it to
 * TabManagerFacade and clears its history, and onDestroy calls restoreTabs.
 */
package com.fast.tools.browser.ui.browser

import android.os.Bundle
import android.view.View
import androidx.core.app.SharedElementCallback
import base.fragment.BaseFragment
import base.fragment.BaseViewFragment
import app.browser.misc.tabs.TabManagerFacade
import com.fast.safe.hyper.browser.R

class BrowserTabHostFragment : BaseFragment() {
    /**
     * Emptied through clearViews each time the host's view is destroyed.
     */
    val cachedViews = LinkedHashMap<Int, View>()
    /**
     * Last tab passed to replaceTab while the view existed. It is the previous tab in onStart's
     * replay and the source of the shared-element view.
     */
    private var currentTab: BaseViewFragment? = null

    // Set when a replace/delete is requested while the view is gone; applied when the view is
    // created again.
    private var replacePending = false
    /**
     * A set, so a tab deleted twice while the view is gone is detached once, and insertion order
     * fixes the replay order.
     */
    private val pendingDeletes = LinkedHashSet<BaseViewFragment>()

    companion object {
        // Companion state, so the high-water mark is shared by every host instance in the process
        // and only grows.
        private var maxTabCount = 0
    }

    /**
     * Records only a new maximum: with maxTabCount 3, a count of 5 sets it to 5, and a later count
     * of 4 leaves it unchanged.
     */
    private fun reportTabCount() {
        val size = TabManagerFacade.getTabCount()
        if (size > maxTabCount) {
            maxTabCount = size
            val message = "BrowserTabHostFragment reportTabCount: $size"
        }
    }

    init {
        // Runs at construction, before any lifecycle callback of this fragment.
        TabManagerFacade.attachHost(this)
        TabManagerFacade.clearHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.e7
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        reportTabCount()
        // Maps the first "Tab:" shared element name to the current tab's view on exit transitions.
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>?
            ) {
                // Any name starting with "Tab:" enables the mapping, but the view is always stored
                // under names[0].
                if (sharedElements == null || names.isNullOrEmpty() || names.none { it.startsWith("Tab:") }) {
                    return
                }
                // With no current tab or no extra view the map is left untouched.
                val tabFragment = currentTab ?: return
                val view = tabFragment.getExtraView() ?: return
                sharedElements[names[0]] = view
            }
        })
    }

    /**
     * The view is reused, so initView runs only once: changes made while it was gone (tab
     * switcher, search page) are applied here, once the tabs' own views exist again, and the
     * facade's current tab is shown.
     */
    override fun onStart() {
        super.onStart()
        // The view exists now, so deleteTab commits instead of re-queuing; the set is cleared only
        // after the loop.
        pendingDeletes.forEach { deleteTab(it) }
        pendingDeletes.clear()
        if (replacePending) {
            // The flag is reset first. The replay shows the facade's last tab, not the tab given
            // in the deferred call, with currentTab as the previous tab.
            replacePending = false
            TabManagerFacade.getLastTab()?.tab?.let { replaceTab(it, currentTab) }
        }
    }

    fun replaceTab(tab: BaseViewFragment, previous: BaseViewFragment?) {
        // Only the flag is set; the tab and previous arguments are not kept.
        if (view == null) {
            replacePending = true
            return
        }
        currentTab = tab
        val message = "BrowserTabHostFragment replace: ${tab.getPageName()}"
        val transaction = childFragmentManager.beginTransaction()
        // A ready tab is shown and gets onExit, and the previous tab is hidden unconditionally. A
        // tab that is not ready is added into R.id.qb if not yet added, and the previous tab is
        // hidden only when it differs.
        if (tab.isReady()) {
            previous?.let { transaction.hide(it) }
            tab.onExit()
            transaction.show(tab)
        } else {
            if (previous != tab) {
                previous?.let { transaction.hide(it) }
            }
            if (!tab.isAdded) {
                transaction.add(R.id.qb, tab)
            }
        }
        // With no back-stack entry, Back does not undo a tab switch. commitAllowingStateLoss
        // commits even after state is saved, without throwing IllegalStateException.
        transaction.disallowAddToBackStack()
        transaction.commitAllowingStateLoss()
    }

    fun deleteTab(tab: BaseViewFragment) {
        if (view == null) {
            pendingDeletes.add(tab)
            return
        }
        val message = "BrowserTabHostFragment delete: ${tab.getPageName()}"
        val transaction = childFragmentManager.beginTransaction()
        // Detach tears down the tab's view but keeps the fragment in childFragmentManager.
        transaction.detach(tab)
        transaction.disallowAddToBackStack()
        transaction.commitAllowingStateLoss()
    }

    override fun initData() {}
    override fun initListeners() {}

    override fun onSaveInstanceState(outState: Bundle) {
    }


    override fun onDestroy() {
        // restoreTabs runs before the superclass teardown.
        TabManagerFacade.restoreTabs()
        super.onDestroy()
    }

    override fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views together with the host's view.
        clearViews()
    }
}
