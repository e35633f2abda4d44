/*
 * Pairs a tab fragment with its title and cover, and converts it to the TabInfo used for tab
 * lists.
 */
package app.browser.misc.tabs

import android.graphics.Bitmap
import app.core.AppContextHolder
import base.fragment.BaseViewFragment
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.utils.tabmanager.TabInfo

data class TabWrapper(
    val tab: BaseViewFragment,
    var title: String? = null,
    var cover: Bitmap? = null
) {
    /**
     * A null, blank or exactly "hb_homepage.html" title is replaced by the app's string resource;
     * for example, "  " shows the resource text.
     */
    fun toTabInfo(): TabInfo = TabInfo(
        cover,
        title?.takeIf { it != "hb_homepage.html" && it.isNotBlank() }
            ?: AppContextHolder.getInstance().context.getString(R.string.a0u),
        tab.isPersistent(),
        tab.getPageName()
    )
}
