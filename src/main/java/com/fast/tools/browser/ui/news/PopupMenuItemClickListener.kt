/*
 * Handles taps on the news detail overflow menu. The popup always closes first, then the tapped
 * item's text is compared with localized strings to either leave read mode or open the report
 * dialog, and any other item does nothing.
 */
package com.fast.tools.browser.ui.news

import android.view.View
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.widget.BrowserMenuPopupWindow

class PopupMenuItemClickListener(
    private val popupWindow: BrowserMenuPopupWindow,
    private val data: List<String>,
    private val activity: NewsDetailActivity
) : (View?, Int) -> Unit {
    override fun invoke(p1: View?, position: Int) {
        popupWindow.dismiss()
        val dataStr = data[position]
        if (dataStr == activity.getString(R.string.news_menu_exit_read_mode)) {
            activity.setReadMode(false)
        } else if (dataStr == activity.getString(R.string.news_menu_report)) {
            activity.getReportDialog().show(activity.supportFragmentManager, "")
        }
    }
}
