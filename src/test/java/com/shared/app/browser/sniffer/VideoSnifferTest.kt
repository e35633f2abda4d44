/*
 * Tests VideoSnifferHelper against a local SnifferServer that serves a temporary folder. Each test
 * queues VideoTask entries, or probes one directly. Worker threads take tasks from the shared
 * queue and write media they accept into the synchronized sorted map, keyed by URL. The map entry
 * records format, size, source page and file name, and a UrlHolder event goes out on the
 * greenrobot EventBus. Setup must start the server and register the subscriber before
 * helper.start, and teardown stops things in the reverse order. The last tests check the server's
 * replies directly, and MimeTypes.resolve.
 */
package com.shared.app.browser.sniffer

import app.browser.sniffer.task.VideoTask
import app.json.MimeTypes
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import model.UrlHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * The test object itself subscribes to the EventBus, so events from the worker threads land in
 * detected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoSnifferTest {
    private lateinit var dir: File
    private val server = SnifferServer()
    private var port = 0
    /**
     * Tasks added here are taken by the helper's worker threads once start has run.
     */
    private val queue = LinkedBlockingQueue<VideoTask>()
    /**
     * Worker threads write to this map while the test thread reads it, so it is wrapped as
     * synchronized.
     */
    private val videos: SortedMap<String, VideoInfo> = Collections.synchronizedSortedMap(TreeMap())
    /**
     * The numbers 2 and 1 are passed to the helper as they stand.
     */
    private val helper = VideoSnifferHelper(queue, videos, 2, 1)
    /**
     * Filled by onDetected, which may run off the test thread, so this list is synchronized too.
     */
    private val detected = Collections.synchronizedList(ArrayList<String>())

    @Subscribe
    fun onDetected(event: UrlHolder) {
        // The recorded URL is the one the event carries. The first test shows that this is the
        // source page, not the media URL.
        detected.add(event.url())
    }

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("VideoData").toFile()
        // The clip holds 2048 bytes, which the size assertion expects. The HTML page is there to
        // be rejected.
        File(dir, "clip.mp4").writeBytes(ByteArray(2048) { it.toByte() })
        File(dir, "page.html").writeText("<html></html>")
        // A free port is found by binding port 0 and closing that socket at once. The server then
        // binds the same number.
        port = ServerSocket(0).use { it.localPort }
        server.start(port, dir.path)
        EventBus.getDefault().register(this)
        helper.start()
    }

    @After
    fun tearDown() {
        // Workers are stopped first, then the server. The subscriber is unregistered and the files
        // are deleted last.
        helper.stop()
        server.stop()
        EventBus.getDefault().unregister(this)
        dir.deleteRecursively()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Unlike the other waitFor helpers, this one never fails by itself on timeout. The
        // assertions that follow report the failure.
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun aPagesVideoReachesTheSniffedList() {
        val videoUrl = "http://127.0.0.1:$port/clip.mp4"
        queue.add(VideoTask(videoUrl, "https://page.example/watch", "Watch"))
        waitFor { videos.containsKey(videoUrl) && detected.isNotEmpty() }
        val info = videos[videoUrl]!!
        // mp4 comes from the server's video/mp4 type, and 2048 matches the bytes served.
        assertEquals("mp4", info.getVideoFormat())
        assertEquals(2048L, info.getSize())
        assertEquals("https://page.example/watch", info.getSourcePageUrl())
        // The generated file name is only checked for its video_ prefix.
        assertTrue(info.getFileName().startsWith("video_"))
        assertEquals(listOf("https://page.example/watch"), detected.toList())
    }

    @Test
    fun aResourceThatIsNotMediaIsNotListed() {
        val pageUrl = "http://127.0.0.1:$port/page.html"
        val videoUrl = "http://127.0.0.1:$port/clip.mp4"
        // The page and the video are queued in that order. Only the video may end up in the map.
        queue.add(VideoTask(pageUrl, pageUrl, "t"))
        queue.add(VideoTask(videoUrl, pageUrl, "t"))
        waitFor { videos.containsKey(videoUrl) }
        assertFalse(videos.containsKey(pageUrl))
    }

    @Test
    fun aDeadLinkIsNotListed() {
        // A worker's probe of one queued link (the server answers 404 for a file it lacks).
        val goneUrl = "http://127.0.0.1:$port/gone.mp3"
        // probe runs on the test thread and returns when done, so the map can be checked without
        // waiting.
        helper.probe(VideoTask(goneUrl, "https://page.example/watch", "t"))
        assertFalse(videos.containsKey(goneUrl))
    }

    @Test
    fun serverAnswersOnLoopbackAndRefusesPathsOutsideItsFolder() {
        val ok = URL("http://127.0.0.1:$port/clip.mp4").openConnection() as HttpURLConnection
        assertEquals(200, ok.responseCode)
        assertEquals("video/mp4", ok.contentType)
        // The whole body is read to show that the full 2048 bytes are served, not just the
        // headers.
        assertEquals(2048, ok.inputStream.use { it.readBytes() }.size)
        val missing = URL("http://127.0.0.1:$port/none.mp4").openConnection() as HttpURLConnection
        assertEquals(404, missing.responseCode)
        // A path that climbs out of the served folder through encoded ../ segments is answered
        // with 404, the same as a missing file.
        val outside = URL("http://127.0.0.1:$port/..%2F..%2Fetc%2Fpasswd").openConnection() as HttpURLConnection
        assertEquals(404, outside.responseCode)
    }

    @Test
    fun mimeTypesResolveTheMediaFormat() {
        // Content types may come wrapped in square brackets and are still resolved.
        assertEquals("m3u8", MimeTypes.resolve("https://a.example/x", "[application/vnd.apple.mpegurl]"))
        assertEquals("mp4", MimeTypes.resolve("https://a.example/x", "[video/mp4]"))
        assertEquals("mp3", MimeTypes.resolve("https://a.example/x", "audio/mpeg"))
        // When the content type is generic, the extension in the URL path is used, and the query
        // string after it is ignored.
        assertEquals("webm", MimeTypes.resolve("https://a.example/v.webm?sig=1", "application/octet-stream"))
        // HTML resolves to null, so such a link is not listed as media.
        assertNull(MimeTypes.resolve("https://a.example/index.html", "text/html"))
    }
}
