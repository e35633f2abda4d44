/*
 * Returns the home title by reading a string resource through the application context holder.
 */
package app.browser.misc.tabs

import com.fast.safe.hyper.browser.R
import app.core.AppContextHolder
object HomeTitle {
    fun getHomeTitle(): String {
        return queryHomeTitle()
    }

    private fun queryHomeTitle(): String {
        return AppContextHolder.getInstance().context
            .getString(R.string.a0u)
    }
}
