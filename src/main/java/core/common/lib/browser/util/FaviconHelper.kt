package core.common.lib.browser.util

import app.browser.core.feature.navigation.icon.NavigationUrlUtil

/** The favicon address of a page. */
object FaviconHelper {

    /** "scheme://host/favicon.ico" of [url], or "" when it has no host. */
    @JvmStatic
    fun getIconUrl(url: String?): String = url?.let { NavigationUrlUtil.iconLink(it) } ?: ""
}
