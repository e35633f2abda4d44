/*
 * Starts a loopback HTTP server on a free port before each test and stops it after, so
 * HttpRequestUtils is exercised over real sockets. The server has three fixed routes: a playlist,
 * a 302 redirect to it, and a 404. The redirect test only passes if the client follows Location
 * and then reads the playlist body. The 404 test expects the fetch to throw IOException. The last
 * test calls M3u8Detector on its own, with no network involved.
 */
package com.fast.tools.browser.videosniffer.util

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import shared.app.lib.feature.video.m3u8.M3u8Detector
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

/** Playlist fetching (HttpRequestUtils) and m3u8 detection against a loopback server. */
class PlaylistFetchTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and base reads it back from server.address once
        // the server has started. A backlog of 0 takes the default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/hls/media.m3u8") { ex ->
            val body = "#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXT-X-ENDLIST\n".toByteArray()
            // The exact body length is sent, so the response has a fixed length rather than
            // chunked encoding.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/old.m3u8") { ex ->
            ex.responseHeaders.add("Location", "/hls/media.m3u8")
            // A length of -1 means the response has no body. The Location is a bare path, so the
            // fetch succeeds only if that path is resolved against the server it came from.
            ex.sendResponseHeaders(302, -1)
            ex.close()
        }
        server.createContext("/missing.m3u8") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        base = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}"
    }

    @After
    fun tearDown() {
        // A delay of 0 closes the server at once, so each test gets a fresh server on a new port.
        server.stop(0)
    }

    @Test
    fun playlistBodyIsReadAfterRedirect() {
        val text = HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest("$base/old.m3u8"))
        assertTrue(text.startsWith("#EXTM3U"))
        assertTrue(text.contains("seg0.ts"))
    }

    @Test(expected = IOException::class)
    fun notFoundThrows() {
        HttpRequestUtils.getResponseString(HttpRequestUtils.sendGetRequest("$base/missing.m3u8"))
    }

    @Test
    fun m3u8IsToldByPathOnly() {
        // Only the path's own ending counts, and case is ignored. A query or fragment after the
        // path is skipped. An .m3u8 that appears only inside a query, or as part of a longer
        // suffix such as .m3u8x, does not match.
        assertTrue(M3u8Detector.isM3u8Url("$base/hls/media.m3u8?token=1"))
        assertTrue(M3u8Detector.isM3u8Url("https://a.b/x/INDEX.M3U8#t=3"))
        assertFalse(M3u8Detector.isM3u8Url("https://a.b/play?file=index.m3u8x"))
        assertFalse(M3u8Detector.isM3u8Url("https://a.b/video.mp4?list=a.m3u8/"))
        // Both null and the empty string give false rather than throwing.
        assertFalse(M3u8Detector.isM3u8Url(null))
        assertEquals(false, M3u8Detector.isM3u8Url(""))
    }
}
