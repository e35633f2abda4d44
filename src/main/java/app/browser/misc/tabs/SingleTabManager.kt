/*
 * Tab manager whose check selects the first tab whenever any tab exists; it reports type 1.
 */
package app.browser.misc.tabs

import com.fast.tools.browser.utils.tabmanager.AbsTabManager

object SingleTabManager : AbsTabManager() {
    override fun checkTabs() {
        if (hasTabs()) {
            selectTabAt(0)
        }
    }

    override fun getManagerType(): Int {
        return 1
    }
}
