/*
 * Checks that tracked SDK events are uploaded to the configured report URL, with a JDK HttpServer
 * on the loopback address as the endpoint. Its handler stores each request body and answers with
 * whatever JSON answer holds. That lets the test have the server reject batches first and accept
 * them later. setUp also resets KvStore before the SDK starts.
 */
package app.ads.sdk.loader

import android.app.Application
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig
import com.sun.net.httpserver.HttpServer
import device.info.KvStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.base.report.AdEventReporter
import sdk.core.AdSdkManager
import sdk.track.EventTracker
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** SDK events go to the report URL in batches; a batch leaves the store only when the server answers code 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdReportUploadTest {

    private lateinit var server: HttpServer
    /**
     * The server thread appends bodies while the test thread reads them.
     */
    private val bodies = CopyOnWriteArrayList<String>()
    @Volatile private var answer = """{"code":0}"""

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, which startSdk reads back through server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/report") { ex ->
            bodies += ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val out = answer.toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        KvStore.initialized.set(false)
        KvStore.instance = null
    }

    @After
    fun tearDown() = server.stop(0)

    private fun startSdk() {
        val app: Application = RuntimeEnvironment.getApplication()
        val url = "http://localhost:${server.address.port}/report"
        AdSdkManager.getInstance().init(app, OptAdSdkConfig.Builder().appKey("test")
            .localConfig(File("src/main/assets/ad_config.json").readText()).reportUrl(url).build())
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(100)
        }
    }

    @Test
    fun failedBatchStaysStoredAndGoesOutWhenTheServerAccepts() {
        answer = """{"code":500}"""
        startSdk()
        repeat(6) { AdEventReporter.reportStat(100 + it, 1, "x") }
        // Each poll calls flush so an upload is attempted, for up to the 10 seconds waitFor
        // allows.
        waitFor("first upload") { EventTracker.flush(); bodies.isNotEmpty() }
        assertTrue(bodies[0].startsWith("[") && bodies[0].contains("\"event\":\"register\""))
        // The code 500 answer leaves the batch in the store, so at least the six reported stats
        // are still pending.
        assertTrue(EventTracker.pending().size >= 6)

        answer = """{"code":0}"""
        // Once the server answers code 0, uploaded batches leave the store and the count falls
        // below 5.
        waitFor("accepted batches dropped") { EventTracker.flush(); EventTracker.pending().size < 5 }
    }
}
