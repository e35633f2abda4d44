package app.browser.core.feature.navigation.icon

import android.net.Uri
import app.browser.cleanup.UrlUtils

/** Names and links for a user-added speed-dial tile. */
object NavigationUrlUtil {

    /** The letter shown on a text icon: the first character of the trimmed name, upper-cased; "" for none. */
    @JvmStatic
    fun firstNameOf(name: String?): String =
        name?.trim()?.firstOrNull()?.uppercaseChar()?.toString() ?: ""

    /**
     * Same as firstNameOf: " apple" gives "A", and a null or blank name gives "".
     */
    @JvmStatic
    fun getFirstLetter(name: String?): String = firstNameOf(name)

    /** The icon's file name in DownloadIconConfig.iconDir() (never null, also for a blank name). */
    @JvmStatic
    fun localIconName(name: String): String = "${name.trim().hashCode()}.png"

    /** The site's favicon address ("https://host/favicon.ico"); null when the URL has no host. */
    @JvmStatic
    fun iconLink(url: String): String? {
        // The URL is normalised first, so that a bare host can still produce a host.
        val uri = Uri.parse(UrlUtils.normalizeUrl(url))
        val host = uri.host
        if (host.isNullOrEmpty()) return null
        val scheme = uri.scheme ?: "https"
        return "$scheme://$host/favicon.ico"
    }

    /**
     * Forwards to UrlUtils.normalizeUrl, which also receives a null input.
     */
    @JvmStatic
    fun formatUrl(url: String?): String = UrlUtils.normalizeUrl(url)
}
