/*
 * Builds a TrashCleaner by hand from files planted in the cache directory, gives it to the
 * TrashScanner singleton, and runs TrashCleanAnimationActivity until it finishes. Each test
 * replaces RxJava's io scheduler with trampoline so the scanner's work runs on the calling thread.
 * The scheduler, the ad callback and the cleaner are all process-wide, so they are reset
 * afterwards. Results are read from the files on disk, from PrefsHelper keys, and from the size
 * passed to the ad callback.
 */
package com.fast.tools.filelib.ui.clean

import android.os.Looper
import android.view.ViewRootImpl
import androidx.activity.ComponentActivity
import app.cache.clean.TrashCleaner
import app.cleaner.core.trash.scanner.model.ApkItem
import app.core.ad.callback.AdCallbackManager
import app.core.util.PrefsHelper
import app.trash.scan.TrashScanner
import com.fast.tools.filelib.clean.model.AppCache
import com.fast.tools.filelib.clean.model.AppInfo
import com.fast.tools.filelib.clean.model.TrashFile
import com.fast.tools.filelib.clean.model.UninstallResidual
import com.fast.tools.filelib.clean.model.UselessApk
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The clean step after the junk list: the chosen files are deleted, the junk left is kept for the
 * home tile's badge and the clean push, and the page reports the cleaned size and closes.
 */
@RunWith(RobolectricTestRunner::class)
class TrashCleanAnimationActivityTest {

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread at once, so cleanFiles has finished before
        // the page opens.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // AdCallbackManager builds its instance before its no-op constants (reported to lead); this
        // installs the no-op size listener.
        AdCallbackManager.getInstance().setListener(null)
    }

    @After
    fun tearDown() {
        // Restores the default schedulers and drops the callback and cleaner so that no state from
        // this test carries into later ones.
        RxJavaPlugins.reset()
        AdCallbackManager.getInstance().setCallback(null)
        TrashScanner.getInstance().setCleaner(null)
    }

    @Test
    fun cleaningDeletesTheChosenJunkAndKeepsTheRestForTheBadge() {
        val app = RuntimeEnvironment.getApplication()
        val root = File(app.cacheDir, "scan").apply { mkdirs() }
        // Three junk items of 300, 200 and 700 bytes, filed as app cache, uninstall residue and an
        // unused apk.
        val log = File(root, "a/cache/x.log").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300)) }
        val residue = File(root, "residue").apply { mkdirs() }
        File(residue, "y.tmp").writeBytes(ByteArray(200))
        val apk = File(root, "old.apk").apply { writeBytes(ByteArray(700)) }
        TrashScanner.getInstance().setCleaner(TrashCleaner().apply {
            appCache = AppCache().apply {
                add(AppInfo().apply { packageName = "a"; cacheSize = 300 }, mutableListOf(TrashFile(log.path, 300)))
            }
            uninstallResidual = UninstallResidual().apply { fileList = mutableListOf(TrashFile(residue.path, 200)) }
            uselessApk = UselessApk().apply { add(ApkItem().apply { path = apk.path; size = 700 }) }
        })
        var reported = -1L
        // Records the size the page reports through the ad callback.
        AdCallbackManager.getInstance().setCallback { _, size -> reported = size }

        // What the junk list's clean button does with the two chosen items.
        val chosen = arrayListOf(log.path, residue.path)
        // Deletes the two chosen paths, 300 + 200 bytes, and keeps the 700-byte apk as what is
        // left over.
        TrashScanner.getInstance().cleanFiles(chosen, false, false)
        // The size handed to the page is the chosen 300 + 200.
        val activity = runCleanPage(chosen, 500L)

        assertFalse(log.exists())
        assertFalse(residue.exists())
        assertTrue(apk.exists())
        // Both the scan result size and the left-over size become 700, the size of the apk that
        // was not chosen.
        assertEquals(700L, PrefsHelper.getInstance().getLong("scan_result_size", -1L))
        assertEquals(700L, PrefsHelper.getInstance().getLong("LAST_CLEAN_LEFT", -1L))
        // A nonzero clean time shows that the clean was recorded.
        assertTrue(PrefsHelper.getInstance().getLong("LAST_CLEAN_TRASH_CALL_TIME", 0L) > 0L)
        assertTrue(activity.isFinishing)
        // The callback receives the 500 given to the page, not a total measured from disk.
        assertEquals(500L, reported)
    }

    @Test
    fun withEverythingChosenThePageItselfDeletesTheJunkAndLeavesNothing() {
        val junk = File(RuntimeEnvironment.getApplication().cacheDir, "all/z.tmp")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(400)) }
        TrashScanner.getInstance().setCleaner(TrashCleaner().apply {
            uninstallResidual = UninstallResidual().apply { fileList = mutableListOf(TrashFile(junk.path, 400)) }
        })
        // All selected: the junk list drops the scan result instead of cleaning through it.
        TrashScanner.getInstance().clearScanResult()

        // The page is given the junk file's folder as its only path. Because the scan result was
        // cleared, the page deletes that folder itself.
        val activity = runCleanPage(arrayListOf(junk.parent!!), 400L)

        assertFalse(junk.parentFile!!.exists())
        // Nothing was left over, so the left-over size is 0.
        assertEquals(0L, PrefsHelper.getInstance().getLong("LAST_CLEAN_LEFT", -1L))
        assertTrue(activity.isFinishing)
    }

    /** Opens the clean page the way the junk list does and runs it until it closes (20 s at most). */
    private fun runCleanPage(paths: ArrayList<String>, size: Long): TrashCleanAnimationActivity {
        // A bare ComponentActivity acts as the caller so start has a context to launch from. The
        // intent it starts is then read back from the caller's shadow and used to build the page.
        val list = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        TrashCleanAnimationActivity.start(list, paths, size, false, 2)
        val controller = Robolectric.buildActivity(TrashCleanAnimationActivity::class.java, shadowOf(list).nextStartedActivity)
        val activity = controller.setup().get()
        // Robolectric leaves an activity's window "app invisible" (window visibility GONE), so
        // Lottie would hold its check animation until shown; mark the window visible as a device does.
        ViewRootImpl::class.java.getDeclaredMethod("handleAppVisibility", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(activity.window.decorView.viewRootImpl, true)
        // Idles the main looper 200 ms at a time until the page finishes or 20 s pass. The
        // activity is returned either way, so on a timeout it is the caller's isFinishing
        // assertion that fails.
        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(5)
        }
        return activity
    }
}
