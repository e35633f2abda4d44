package app.browser.cleanup

import android.util.Patterns
import java.util.regex.Pattern

object UrlUtils {
    /**
     * Adds an http scheme to a web url that does not start with "http".
     *
     * @param url the url
     * @return "" for a null or empty url, otherwise the url, with a scheme added if it was missing
     */
    fun normalizeUrl(url: String?): String {
        var url = url

        // If it is null or empty, there is nothing to do.
        if (url == null || url.isEmpty()) {
            return ""
        }

        // If it is not a web url, there is nothing to do and return the url.
        if (!isWebUrl(url)) {
            return url
        }

        // If there is no scheme and it is a url, then just add http.
        if (!url.startsWith("http")) {
            url = if (isIpv4Address(url)) {
                "http://$url"
            } else {
                "http://$url"
            }
        }
        return url
    }

    /**
     * True when str holds at least one char in U+4E00 to U+9FA5; a null str throws from matcher.
     */
    fun containsChinese(str: String?): Boolean {
        val p = Pattern.compile("[\u4e00-\u9fa5]")
        val m = p.matcher(str)
        return m.find()
    }

    fun isIpv4Address(host: String): Boolean {
        var host = host
        val segs = host.split("/")
        if (segs.isNotEmpty()) {
            host = segs[0]
        }
        if (host.length < 7 || host.length > 15) {
            return false
        }
        val i_ip: Array<String> =
            host.split("\\.".toRegex()).toTypedArray()
        if (i_ip.size != 4) {
            return false
        }
        for (s in i_ip) {
            // isNumeric accepts "", so the emptiness test is what rejects "10..20.3".
            if (!isNumeric(s)) return false
            if (s.isEmpty() || Integer.parseInt(s) > 255 || Integer.parseInt(s) < 0) return false
        }
        return true
    }

    /**
     * Digits only; the empty string also matches.
     */
    fun isNumeric(str: String): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        return pattern.matcher(str).matches()
    }

    fun isWebUrl(url: String?): Boolean {
        return url != null && Patterns.WEB_URL.matcher(url).matches()
    }

    fun isLink(url: String?): Boolean = isWebUrl(url)

    fun isUrl(url: String?): Boolean = isWebUrl(url)

    fun normalize(url: String?): String = normalizeUrl(url)
}
