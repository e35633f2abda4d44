/*
 * Drives the app's own download code under Robolectric against an in-process HTTP server bound to
 * loopback on a free port. Each test then checks the bytes on disk, the rows in the download
 * table, or both. setUp points the app's download folder at a fresh temp directory, fakes shared
 * storage and free disk space, and registers handlers for fixed byte arrays, a slow file, and
 * plain, encrypted and empty playlists. Each download test starts a transfer, then polls through
 * waitFor until a row reaches the wanted state, with every database read sent to one background
 * executor. Other tests open the viewer or help activities and check what they show, or what they
 * do to files and rows, and tearDown stops the server and deletes the folder.
 */
package com.fast.tools.browser.download

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Rect
import android.widget.TextView
import android.widget.VideoView
import androidx.test.core.app.ApplicationProvider
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.fragment.DownloadFragment
import com.fast.tools.browser.download.m3u8.FileDownloader
import com.fast.tools.browser.download.m3u8.M3U8ConfigDownloader
import com.fast.tools.browser.download.service.DownloadService
import com.fast.tools.browser.download.ui.DownloadHelpActivity
import com.fast.tools.browser.ui.DownloadFrom
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.filelib.ui.browser.VideoBrowseActivity
import com.fast.tools.filelib.ui.browser.PhotoBrowseActivity
import com.fast.tools.filelib.data.model.MsImageInfo
import app.core.ad.bus.EventBus as RxBus
import app.tools.module.file.event.FileRenameEvent
import com.liulishuo.okdownload.OkDownloadProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Downloads through the app's own classes against a loopback server: a plain file (done, pause
 * and resume, delete) and m3u8 streams (plain, and AES-128 with a relative key URI).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFlowTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The API server is started only when no earlier test class in the same JVM has set
            // the property, so test classes share one instance.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    private lateinit var server: HttpServer
    private lateinit var base: String
    private lateinit var dir: File
    /**
     * Every DAO query runs on this single background thread while the test thread blocks on the
     * returned Future.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * At 300,000 bytes the file spans 37 chunks of 8,192 bytes in serve, so the slow handler's 100
     * ms pauses add about 3.7 s, long enough to pause it mid-transfer.
     */
    private val file = ByteArray(300_000) { (it * 31 % 251).toByte() }
    /**
     * Three 4,000-byte segments whose contents differ by index, so a segment saved under the wrong
     * name fails its comparison.
     */
    private val segs = (0..2).map { i -> ByteArray(4_000) { (it + i).toByte() } }
    /**
     * Key and IV are used by aes() both to encrypt the served segments and to decrypt the saved
     * ones.
     */
    private val key = ByteArray(16) { (it + 1).toByte() }
    private val iv = ByteArray(16) { (15 - it).toByte() }

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.init(app)
        // On a device OkDownload's own provider hands it the context at start.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // The device's storage: shared storage, and a disk with room.
        ShadowEnvironment.addExternalDir("sdcard")
        // Registers the root with 100,000 blocks, all free and available, so a space check before
        // a download finds room.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        dir = Files.createTempDirectory("dl").toFile()
        // The app takes its download folder from this preference, so plain files land in the temp
        // directory that the tests read and tearDown deletes.
        PrefsHelper.getInstance().putString("NEW_FILE_DOWNLOAD_PATH_KEY", dir.path)
        // A backlog of 0 means the system default, and port 0 on loopback picks a free port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Without an executor, exchanges would run one at a time on the server's dispatcher
        // thread, so the pool lets playlist, key and segment requests be served in parallel.
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/files/sample.bin") { serve(it, file, 0) }
        server.createContext("/files/slow.bin") { serve(it, file, 100) }
        server.createContext("/hls/media.m3u8") {
            // The segment lines are relative, so they reach the segN.ts handlers only when
            // resolved against the playlist URL.
            text(it, "#EXTM3U\n#EXT-X-TARGETDURATION:2\n\n#EXTINF:2,\nseg0.ts\n#EXTINF:2,\nseg1.ts\n#EXTINF:2,\nseg2.ts\n#EXT-X-ENDLIST\n")
        }
        server.createContext("/hls/enc.m3u8") {
            // The key URI is relative, and the IV is written out explicitly; its hex digits list
            // the same bytes as iv, so aes() reproduces the encryption that a player would undo.
            text(it, "#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x0f0e0d0c0b0a09080706050403020100\n" +
                "#EXTINF:2,\ne0.ts\n#EXTINF:2,\ne1.ts\n#EXTINF:2,\ne2.ts\n#EXT-X-ENDLIST\n")
        }
        server.createContext("/hls/key.bin") { serve(it, key, 0) }
        server.createContext("/hls/empty.m3u8") { text(it, "#EXTM3U\n#EXT-X-ENDLIST\n") }
        // clip.mp4 is simply the first segment's bytes, reused as a small file by the video and
        // m3u8-named tests.
        server.createContext("/files/clip.mp4") { serve(it, segs[0], 0) }
        val encrypted = segs.map { aes(Cipher.ENCRYPT_MODE, it) }
        for (i in 0..2) {
            // Each handler captures its own i, so segN.ts and eN.ts serve the matching plain and
            // encrypted segment.
            server.createContext("/hls/seg$i.ts") { serve(it, segs[i], 0) }
            server.createContext("/hls/e$i.ts") { serve(it, encrypted[i], 0) }
        }
        server.start()
        // Test URLs are built from the numeric loopback address and the port actually bound.
        base = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}"
    }

    @After
    fun tearDown() {
        server.stop(0)
        dir.deleteRecursively()
    }

    @Test
    fun fileDownloadCompletesAndShowsDoneInTheList() {
        val url = "$base/files/sample.bin"
        addNewTask(url, "sample.bin", false)
        // waitForRow returns the row that met the condition, so contentLength is read from the
        // finished row itself.
        val row = waitForRow(url, "sample.bin") { it.stateType == 4 }
        assertArrayEquals(file, File(dir, "sample.bin").readBytes())
        assertEquals(file.size.toLong(), row.contentLength)

        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.download_container) as DownloadFragment
        // The list fills asynchronously after the activity starts, so the adapter's data is polled
        // rather than read once.
        waitFor { fragment.downloadAdapter?.data?.any { it is DownloadFile && it.fileName == "sample.bin" } == true }
        val shown = fragment.downloadAdapter!!.data.filterIsInstance<DownloadFile>().single { it.fileName == "sample.bin" }
        assertEquals(4, shown.stateType)
    }

    @Test
    fun pauseThenResumeFinishesTheFile() {
        val url = "$base/files/slow.bin"
        addNewTask(url, "slow.bin", false)
        // Waiting for bytes written as well as the running state makes the pause land on a
        // transfer already under way.
        val running = waitForRow(url, "slow.bin") { it.stateType == 2 && it.downloadSize > 0 }
        restartDownloadTask(url, "slow.bin", running.taskId)   // running: pauses
        waitForRow(url, "slow.bin") { it.stateType == 3 }
        restartDownloadTask(url, "slow.bin", running.taskId)   // paused: resumes
        // The resumed slow transfer still pauses 100 ms per chunk, hence the longer 60 s limit.
        waitForRow(url, "slow.bin", 60_000) { it.stateType == 4 }
        // Byte-for-byte equality shows the resumed part was appended at the right offset, which
        // relies on serve honouring the Range header.
        assertArrayEquals(file, File(dir, "slow.bin").readBytes())
    }

    @Test
    fun deleteRemovesTheRowAndTheFile() {
        val url = "$base/files/sample.bin"
        addNewTask(url, "sample.bin", false)
        val row = waitForRow(url, "sample.bin") { it.stateType == 4 }
        removeDownloadTask(url, "sample.bin", row.taskId)
        // Removal is asynchronous, so the row and the file are both polled until gone.
        waitFor { query(url, "sample.bin") == null && !File(dir, "sample.bin").exists() }
    }

    @Test
    fun deletingAPlainFileNamedM3u8KeepsTheOtherDownloads() {
        val other = "$base/files/sample.bin"
        addNewTask(other, "sample.bin", false)
        waitForRow(other, "sample.bin") { it.stateType == 4 }
        val url = "$base/files/clip.mp4"
        addNewTask(url, "list.m3u8", false)
        val row = waitForRow(url, "list.m3u8") { it.stateType == 4 }
        // A plain file saved under an m3u8 name is recorded with file type m3u8; the final check
        // shows that deleting it left the other finished download intact.
        assertEquals("m3u8", row.fileType)
        removeDownloadTask(url, "list.m3u8", row.taskId)
        waitFor { query(url, "list.m3u8") == null && !File(dir, "list.m3u8").exists() }
        assertArrayEquals(file, File(dir, "sample.bin").readBytes())
    }

    @Test
    fun m3u8StreamDownloadsAllSegments() {
        val url = "$base/hls/media.m3u8"
        // Stream downloads live in a per-URL folder computed by FileDownloader rather than in the
        // temp dir, so rows are found by URL and that folder.
        val m3u8Dir = File(FileDownloader.getM3u8Path(url))
        M3U8ConfigDownloader.start(url, "media.m3u8", false)
        waitFor(30_000) { io.submit(Callable { BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, m3u8Dir.path) }).get()?.stateType == 4 }
        for (i in 0..2) assertArrayEquals(segs[i], File(m3u8Dir, ".ts/seg$i.ts").readBytes())
        val local = File(m3u8Dir, "local.m3u8").readLines()
        // The rewritten local playlist must list the segments by their local relative paths in
        // playlist order; comment and tag lines are dropped before comparing.
        assertEquals(listOf(".ts/seg0.ts", ".ts/seg1.ts", ".ts/seg2.ts"), local.filter { !it.startsWith("#") })
    }

    @Test
    fun staleEmptyRealPlaylistDoesNotHideTheOriginal() {
        val url = "$base/hls/media.m3u8"
        val m3u8Dir = File(FileDownloader.getM3u8Path(url)).apply { mkdirs() }
        // left behind by an earlier failed fetch
        File(m3u8Dir, "real.m3u8").writeText("")
        // An empty real.m3u8 already in the folder must not stand in for the fetched playlist; all
        // three segments arriving shows the original was fetched again.
        M3U8ConfigDownloader.start(url, "media.m3u8", false)
        waitFor(30_000) { io.submit(Callable { BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, m3u8Dir.path) }).get()?.stateType == 4 }
        for (i in 0..2) assertArrayEquals(segs[i], File(m3u8Dir, ".ts/seg$i.ts").readBytes())
    }

    @Test
    fun encryptedStreamWithARelativeKeyDecrypts() {
        val url = "$base/hls/enc.m3u8"
        val m3u8Dir = File(FileDownloader.getM3u8Path(url))
        M3U8ConfigDownloader.start(url, "enc.m3u8", false)
        waitFor(30_000) { io.submit(Callable { BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, m3u8Dir.path) }).get()?.stateType == 4 }
        // The key file is awaited until it holds all 16 bytes rather than assumed complete once
        // the row is finished.
        waitFor { File(m3u8Dir, "crypt.key").length() == 16L }
        assertArrayEquals(key, File(m3u8Dir, "crypt.key").readBytes())
        // The local playlist must point at the saved key by its local name while keeping the
        // method and the IV.
        assertTrue(File(m3u8Dir, "local.m3u8").readLines()
            .contains("#EXT-X-KEY:METHOD=AES-128,URI=\"crypt.key\",IV=0x0f0e0d0c0b0a09080706050403020100"))
        // Segments stay encrypted on disk, and decrypting them with the test's key and IV must
        // give back the plain segments.
        for (i in 0..2) assertArrayEquals(segs[i], aes(Cipher.DECRYPT_MODE, File(m3u8Dir, ".ts/e$i.ts").readBytes()))
    }

    @Test
    fun emptyPlaylistSaysInvalidAndLeavesNoRow() {
        val url = "$base/hls/empty.m3u8"
        val m3u8Dir = File(FileDownloader.getM3u8Path(url))
        M3U8ConfigDownloader.start(url, "empty.m3u8", false)
        val invalid = ApplicationProvider.getApplicationContext<Application>().getString(R.string.b0)
        // Passes once the latest toast shows that string and no row exists for this URL and
        // folder.
        waitFor {
            ShadowToast.getTextOfLatestToast() == invalid &&
                io.submit(Callable { BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, m3u8Dir.path) }).get() == null
        }
    }

    @Test
    fun videoDeletedInTheViewerLeavesTheList() {
        val url = "$base/files/clip.mp4"
        addNewTask(url, "clip.mp4", false)
        waitForRow(url, "clip.mp4") { it.stateType == 4 }
        val downloads = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val fragment = downloads.supportFragmentManager.findFragmentById(R.id.download_container) as DownloadFragment
        // A local function, so each call re-reads the adapter's current data.
        fun listed() = fragment.downloadAdapter?.data?.any { it is DownloadFile && it.fileName == "clip.mp4" } == true
        waitFor { listed() }
        val video = File(dir, "clip.mp4")
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoBrowseActivity::class.java)
            .putExtra("videoPath", video.path).putExtra("data", Uri.fromFile(video))
        // Deleting from the viewer must remove the file, the list entry and the database row, all
        // polled together below.
        Robolectric.buildActivity(VideoBrowseActivity::class.java, intent).setup().get().deleteFile()
        waitFor { !video.exists() && !listed() && query(url, "clip.mp4") == null }
    }

    @Test
    fun streamWhoseAudioPlaylistFailsEndsAsFailed() {
        // A master with one variant and an audio track whose playlist is missing (404).
        server.createContext("/hls/master.m3u8") {
            // The single variant points at media.m3u8, which exists, but the audio rendition's
            // gone.m3u8 has no matching context, so the server answers 404.
            text(it, "#EXTM3U\n#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"en\",URI=\"gone.m3u8\"\n" +
                "#EXT-X-STREAM-INF:BANDWIDTH=1000,AUDIO=\"aud\"\nmedia.m3u8\n")
        }
        val url = "$base/hls/master.m3u8"
        val m3u8Dir = File(FileDownloader.getM3u8Path(url))
        M3U8ConfigDownloader.start(url, "master.m3u8", false)
        var row: DownloadFile? = null
        waitFor(30_000) {
            row = io.submit(Callable { BrowserDB.getInstance().downloadDao().findByUrlAndDir(url, m3u8Dir.path) }).get()
            // Polling for either end state means a download that wrongly succeeds is reported by
            // the assertion below rather than as a timeout.
            row?.stateType == 9 || row?.stateType == 4
        }
        assertEquals(9, row!!.stateType)
    }

    @Test
    fun aClosedPhotoViewerNoLongerFollowsRenames() {
        val photo = File(dir, "pic.jpg").apply { writeBytes(segs[0]) }
        val info = MsImageInfo().apply { data = photo.path; ext = "jpg" }
        PhotoBrowseActivity.pendingPaths = arrayListOf(photo.path)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoBrowseActivity::class.java)
            .putExtra("currentPosition", 0).putExtra("data", info)
        // The viewer is taken through its whole lifecycle to destroy before the rename event is
        // posted.
        Robolectric.buildActivity(PhotoBrowseActivity::class.java, intent).setup().pause().stop().destroy()
        RxBus.getDefault().post(FileRenameEvent("renamed.jpg"))
        // Idling the main looper delivers anything the post scheduled there; the unchanged path
        // then shows the destroyed viewer did not act on the event.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(photo.path, info.data)
    }

    @Test
    fun malformedDataLinkDoesNotCrash() {
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected in crashes instead of ending the run,
        // and the previous handler is put back in finally.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // A data: URL carries its content inline and has no host, unlike the http links the
            // other tests download.
            main.onDownloadStart(DownloadFrom.WEB, "data:,hello", 0L)
            // Twenty rounds give about one second of looper time and one second of real time for
            // any background failure to surface before crashes is checked.
            for (i in 0 until 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun urlWithASpaceIsQueuedForDownload() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The space in the URL is passed unescaped.
        DownloadService.startDownload(app, "$base/files/a b.bin", "a b.bin", false)
        // getPendingJob(0) looks up the scheduled job with id 0, and its service class must be
        // DownloadService.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(0)
        assertEquals(DownloadService::class.java.name, job?.service?.className)
    }

    @Test
    fun finishedVideoOpensInThePlayer() {
        val video = File(dir, "clip.mp4").apply { writeBytes(segs[0]) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoBrowseActivity::class.java)
            .putExtra("videoPath", video.path).putExtra("data", Uri.fromFile(video))
        val activity = Robolectric.buildActivity(VideoBrowseActivity::class.java, intent).setup().get()
        val videoView = findVideoView(activity.window.decorView)
        assertNotNull(videoView)
        // The shadow records the path handed to the VideoView, which must be the file from the
        // intent.
        assertEquals(video.path, shadowOf(videoView).videoPath)
    }

    @Test
    fun videoViewerShowsItsBarOverThePlayer() {
        val video = File(dir, "clip.mp4").apply { writeBytes(segs[0]) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoBrowseActivity::class.java)
            .putExtra("videoPath", video.path).putExtra("data", Uri.fromFile(video))
        val activity = Robolectric.buildActivity(VideoBrowseActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        for (id in listOf(R.id.title_bar_back, R.id.ivMore)) {
            val bar = activity.findViewById<android.view.View>(id)
            // Each control must be at least partly on screen and at least 40 dp tall, converted
            // with the display density; at density 2.0 that means 80 px.
            assertTrue(bar.getGlobalVisibleRect(Rect()) && bar.height >= 40 * activity.resources.displayMetrics.density)
        }
    }

    @Test
    fun helpShowsItsFirstPageTextAndButtonThenTurnsThePage() {
        val help = Robolectric.buildActivity(DownloadHelpActivity::class.java).setup().get()
        val desc = help.findViewById<TextView>(R.id.tv_desc)
        val next = help.findViewById<TextView>(R.id.btn_next)
        assertEquals(help.getString(R.string.download_help_desc_1), desc.text.toString())
        assertEquals(help.getString(R.string.next), next.text.toString())
        next.performClick()
        // Idling runs whatever the click posted, so the description shows the second page before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(help.getString(R.string.download_help_desc_2), desc.text.toString())
    }

    private fun findVideoView(v: android.view.View): VideoView? {
        if (v is VideoView) return v
        // A depth-first walk that returns the first VideoView it meets, or null when the tree has
        // none.
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findVideoView(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * One key and IV serve both directions, with PKCS5 padding; a 4,000-byte segment is exactly
     * 250 blocks of 16, so padding adds a full block and the ciphertext is 4,016 bytes.
     */
    private fun aes(mode: Int, data: ByteArray): ByteArray =
        // also, not apply: inside apply `iv` would be the cipher's own (null) IV.
        Cipher.getInstance("AES/CBC/PKCS5Padding").also { it.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }.doFinal(data)

    /**
     * Looks up a download row by URL and file name on the io thread; null when there is none.
     */
    private fun query(url: String, name: String): DownloadFile? =
        io.submit(Callable { BrowserDB.getInstance().downloadDao().findDownloadFileByName(url, name) }).get()

    private fun waitForRow(url: String, name: String, timeout: Long = 20_000, cond: (DownloadFile) -> Boolean): DownloadFile {
        var row: DownloadFile? = null
        // Each poll keeps the row it fetched, so the returned row is the one that met cond and
        // row!! is not null once waitFor returns.
        waitFor(timeout) { query(url, name)?.also { row = it }?.let(cond) == true }
        return row!!
    }

    private fun waitFor(timeout: Long = 20_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        // Each round first runs 50 ms of looper time so that main-thread callbacks fire, then
        // sleeps 50 ms of real time for the background threads; the test fails once the timeout
        // passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // okdownload paces progress by the clock
            if (cond()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    private fun text(ex: HttpExchange, body: String) = serve(ex, body.toByteArray(), 0)

    /** Serves [data], honouring "Range: bytes=a-b"; [pauseMs] between 8 KB chunks makes it slow. */
    private fun serve(ex: HttpExchange, data: ByteArray, pauseMs: Long) {
        // Example: "Range: bytes=1000-" splits into "1000" and "", so from is 1000 and to stays at
        // the last index; for the 300,000-byte file that sends 299,000 bytes with Content-Range
        // bytes 1000-299999/300000.
        val range = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        var from = 0
        var to = data.size - 1
        if (range != null) {
            from = range[0].toInt()
            // An end beyond the data is clipped to the last byte.
            if (range.size > 1 && range[1].isNotEmpty()) to = minOf(range[1].toInt(), to)
            ex.responseHeaders.add("Content-Range", "bytes $from-$to/${data.size}")
        }
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        // A requested range is answered with 206 and the partial length, anything else with 200
        // and the whole size; the length must equal the bytes written below.
        ex.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
        try {
            ex.responseBody.use { out ->
                var pos = from
                while (pos <= to) {
                    // Chunks are at most 8,192 bytes, and the last chunk takes whatever remains.
                    val n = minOf(8192, to - pos + 1)
                    out.write(data, pos, n)
                    out.flush()
                    pos += n
                    if (pauseMs > 0) Thread.sleep(pauseMs)
                }
            }
        } catch (e: Exception) {
            // the client cancelled (pause)
        }
    }
}
