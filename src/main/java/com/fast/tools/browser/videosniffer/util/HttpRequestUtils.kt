/*
 * Fetches small text bodies in two blocking steps. sendGetRequest opens the connection and
 * connects it; getResponseString checks the status, reads the whole body and disconnects. Each
 * connection therefore serves exactly one request.
 */
package com.fast.tools.browser.videosniffer.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/** Blocking GETs of small text resources (playlists). */
object HttpRequestUtils {
    /** Opens a GET on [url] (redirects followed; 15 s connect and read timeouts). */
    @JvmStatic
    fun sendGetRequest(url: String): URLConnection {
        val connection = URL(url).openConnection()
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        if (connection is HttpURLConnection) {
            connection.requestMethod = "GET"
            connection.instanceFollowRedirects = true
        }
        // Connecting here makes DNS, connect and timeout failures throw from this call rather than
        // from the later read.
        connection.connect()
        return connection
    }

    /** The body as UTF-8 text; throws on a non-2xx HTTP answer. */
    @JvmStatic
    fun getResponseString(connection: URLConnection): String {
        try {
            if (connection is HttpURLConnection) {
                val code = connection.responseCode
                if (code !in 200..299) throw IOException("HTTP $code for ${connection.url}")
            }
            // The whole body is held in memory at once.
            return connection.getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }
}
