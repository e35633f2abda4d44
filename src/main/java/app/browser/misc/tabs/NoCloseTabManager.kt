/*
 * Tab manager whose tab check does nothing; it reports manager type 0.
 */
package app.browser.misc.tabs

import com.fast.tools.browser.utils.tabmanager.AbsTabManager

object NoCloseTabManager: AbsTabManager() {

    override fun checkTabs() {
        //nothing to do
    }

    override fun getManagerType(): Int {
        return 0
    }
}
