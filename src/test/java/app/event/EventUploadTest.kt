/*
 * Runs the analytics path end to end under Robolectric. Events are enqueued through EventManager,
 * held in EventReporter's EventStore, and uploaded in batches to a StubServer whose base URL is
 * published through the browser.api.url system property. setUp resets the singletons and static
 * caches that outlive a test in the same process (reporter flags, device-id caches, sent keys, the
 * install flag), so that each test begins as a first launch. start replays the startup order:
 * KvStore first, then DuidProvider and EventManager, and the reporter initialized before any event
 * is enqueued. Uploads run on background threads, so tests poll with waitFor.
 */
package app.event

import android.app.Application
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.browser.core.stats.StatsTracker
import app.event.store.EventStore
import app.event.track.InstallEvent
import app.event.track.LaunchEvent
import app.event.track.SessionEvent
import app.event.track.TimedEvent
import app.sdk.stats.core.event.EventManager
import app.util.ConfigStore
import device.info.DeviceId
import device.info.DuidProvider
import device.info.KvStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths

/** Analytics events through EventManager/EventReporter to the backend stand-in's /log/events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventUploadTest {

    private lateinit var app: Application
    /**
     * Holds every server started through serve, so tearDown can stop each one even when a test
     * fails midway.
     */
    private val servers = mutableListOf<StubServer>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Play services present, so the advertising id comes from its stand-in.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // A connected network with internet.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // Process-wide state of a previous test's application.
        EventReporter.initialized = false
        EventReporter.getInstance().apply {
            // Clearing flushing and cachedBatch keeps an upload left running or half built by an
            // earlier test from carrying into this one.
            lastFlushTime = 0; failureCount = 0; flushing.set(false); cachedBatch = null; networkCallback = null
        }
        DuidProvider.duid = null
        DuidProvider.gaid = null
        DeviceId.cachedId = null
        TimedEvent.sSentKeys.clear()
        InstallEvent.sRegistering = false
    }

    @After
    fun tearDown() {
        servers.forEach { it.stop() }
        System.clearProperty("browser.api.url")
    }

    /**
     * Port 0 lets the server pick a free port, and the URL is read after start, so it carries that
     * port.
     */
    private fun serve(): StubServer = StubServer.start(0, Paths.get("stubs/server/data")).also {
        servers += it
        System.setProperty("browser.api.url", it.baseUrl())
    }

    /** The analytics calls BrowserApp.onCreate makes, then the session start of the first foreground. */
    private fun start() {
        KvStore.init(app)
        DuidProvider.requestDuidInfo(app, null)
        EventManager.getInstance().init(app, app.packageName, "official")
        EventReporter.getInstance().init(app)
        EventManager.getInstance().enqueue(InstallEvent())
        EventManager.getInstance().enqueue(LaunchEvent.createEvent(app))
        SessionEvent.onSessionStart(app)
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Polls every 50 ms for up to 15 s. On timeout the message lists the batches each server
        // got and the stored count, which shows whether events were never sent or never left the
        // store.
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("$what: server got ${servers.map { it.eventBatches() }}, stored ${stored()}", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun names(batch: List<Map<String, Any?>>) = batch.map { it["event"] }

    /**
     * Counts the events still waiting in the reporter's store; 0 means every enqueued event was
     * uploaded.
     */
    private fun stored(): Int = EventReporter.getInstance().eventStore.getTotalCount()

    @Test
    fun firstStartSendsInstallThenTheQueuedEvents() {
        val server = serve()
        start()
        waitFor("session batch") { server.eventBatches().flatten().any { it["event"] == "session" } }
        val batches = server.eventBatches()
        // The first batch holds a register entry followed by install, and its second entry carries
        // app_id. Launch and session then go out in batches of their own, in the order they were
        // enqueued.
        assertEquals(listOf("register", "install"), names(batches[0]))
        assertEquals(app.packageName, batches[0][1]["app_id"])
        assertEquals(listOf("launch"), names(batches[1]))
        assertEquals(listOf("session"), names(batches[2]))
        assertFalse(InstallEvent.isFirstRun(app))
        // Waiting for an empty store before the second start keeps first-run leftovers out of the
        // second run's count.
        waitFor("store emptied") { stored() == 0 }

        // A second start sends no install event and, within 3 h, no launch.
        EventReporter.initialized = false
        start()
        Thread.sleep(1_000)
        // The filter keeps only install and launch across all batches so far. Exactly one of each
        // means the second start added neither.
        assertEquals(listOf("install", "launch"), server.eventBatches().flatten().map { it["event"] }
            .filter { it == "install" || it == "launch" })
    }

    @Test
    fun failedUploadKeepsEventsAndALaterOneSendsThem() {
        val first = serve()
        start()
        // Three or more batches (install, launch, session) with an empty store confirm that the
        // first run finished before the server goes away.
        waitFor("installed") { !InstallEvent.isFirstRun(app) && stored() == 0 && first.eventBatches().size >= 3 }
        first.stop()

        SessionEvent.onSessionStop(app)
        SessionEvent.onSessionStart(app)
        // The stop and the start each record one session event; the final check tells them apart
        // by type values 1 and 2.
        waitFor("both stored") { stored() == 2 }
        val reporter = EventReporter.getInstance()
        reporter.onStart(app) // an upload while the server is gone, then three retries 500 ms apart
        // Waiting for flushing to clear as well ensures that no upload is still in flight when the
        // store is counted.
        waitFor("retries failed") { reporter.failureCount == 3 && !reporter.flushing.get() }
        assertEquals(2, stored())

        val second = serve()
        // The network comes back: the reporter's network callback resumes the upload.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Robolectric keeps the callbacks registered with ConnectivityManager, so calling
        // onAvailable on each one simulates reconnection.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork) }
        waitFor("sent") { second.eventBatches().isNotEmpty() && stored() == 0 }
        // single requires both stored sessions to go out together in one batch rather than one
        // batch per event.
        val batch = second.eventBatches().single()
        assertEquals(listOf("session", "session"), names(batch))
        assertEquals(setOf(2, 1), batch.map { (it["type"] as Number).toInt() }.toSet())
    }

    @Test
    fun eventsWaitForTheInstallEvent() {
        // The server starts and stops at once, so browser.api.url still points to a port where
        // nothing listens.
        serve().stop() // nothing answers: the install event fails after its retries
        start()
        SessionEvent.onSessionStop(app)
        waitFor("sessions stored") { stored() == 2 }
        waitFor("install given up") { !InstallEvent.sRegistering }
        // isFirstRun stays true because the install was never acknowledged, and the sessions stay
        // stored instead of being sent ahead of it.
        assertTrue(InstallEvent.isFirstRun(app))
        assertEquals(2, stored())

        val server = serve()
        EventManager.getInstance().enqueue(InstallEvent()) // the next try
        // Exactly two batches: the install, then both held sessions released together after it.
        waitFor("queued sessions sent") { server.eventBatches().size == 2 && stored() == 0 }
        assertEquals(listOf("register", "install"), names(server.eventBatches()[0]))
        assertEquals(listOf("session", "session"), names(server.eventBatches()[1]))
    }

    @Test
    fun statsTrackerEventsGoOutByFive() {
        val server = serve()
        KvStore.init(app)
        EventManager.getInstance().init(app, app.packageName, "official")
        EventReporter.getInstance().init(app)
        EventManager.getInstance().enqueue(InstallEvent())
        // The install batch is the only one before the tracked events, so batches[1] is the first
        // batch they produce.
        waitFor("installed") { !InstallEvent.isFirstRun(app) }
        repeat(4) { StatsTracker.logEvent("Menu_click", "item$it") }
        // After four events and half a second the count is still 1, which shows the events are
        // held until a fifth arrives.
        Thread.sleep(500)
        assertEquals(1, server.eventBatches().size)
        // The fifth event completes the batch. logEvent and track both end up as clientBehavior
        // events, with the second argument as their type.
        StatsTracker.track("Menu_click", "item4")
        waitFor("batch of five") { server.eventBatches().size == 2 && stored() == 0 }
        val batch = server.eventBatches()[1]
        assertEquals(List(5) { "clientBehavior" }, names(batch))
        assertEquals((0..4).map { "item$it" }.toSet(), batch.map { it["type"] }.toSet())
    }

    @Test
    fun deviceIdStaysTheSameAcrossStarts() {
        KvStore.init(app)
        DuidProvider.requestDuidInfo(app, null)
        // requestDuidInfo works in the background. fetching cleared together with a cached value
        // means the fetch finished and stored its result.
        waitFor("duid") { !DuidProvider.fetching.get() && DuidProvider.getCachedDuid(app) != null }
        val duid = DuidProvider.getCachedDuid(app)
        val deviceId = DeviceId.getDeviceId(app)
        assertEquals(32, duid.length)
        // The duid is expected to equal the advertising id with its hyphens removed.
        assertEquals(DuidProvider.getCachedGaid(app).replace("-", ""), duid)

        // A new process: memory caches gone, the stored ids are read back.
        DuidProvider.duid = null
        DuidProvider.gaid = null
        DeviceId.cachedId = null
        // Clearing KvStore.instance as well forces the next request to read the stored values back
        // instead of using a live instance.
        KvStore.instance = null
        DuidProvider.requestDuidInfo(app, null)
        // This is checked straight after the request, without waiting, so the value must come from
        // storage at once and not from a new fetch.
        assertEquals(duid, DuidProvider.getCachedDuid(app))
        assertEquals(deviceId, DeviceId.getDeviceId(app))
    }

    @Test
    fun longIdsAreCutTo32AndShortOnesPadded() {
        // 40 characters are cut to the first 32. "a-b" loses its hyphen to give "ab", and 30 zeros
        // then fill it to 32.
        assertEquals("a".repeat(32), DuidProvider.toDuidFormat("a".repeat(40)))
        assertEquals("ab" + "0".repeat(30), DuidProvider.toDuidFormat("a-b"))
    }
}
