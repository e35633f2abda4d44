/*
 * Plants files in Robolectric's external storage and runs JunkScanner's app-cache, ad-junk and
 * residue scans over them, then has TrashScanner clean part of a result. setUp registers the
 * storage root as an external dir and grants MANAGE_EXTERNAL_STORAGE so the permission check
 * passes. Whitelist rows are inserted straight into TrashWhiteListInfo on a background thread
 * before a scan, to show they are left out.
 */
package app.cache

import android.Manifest
import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.collection.ArrayMap
import androidx.test.core.app.ApplicationProvider
import app.cache.clean.TrashCleaner
import app.cleaner.core.trash.scanner.ignore.IgnoredAppRegistry
import app.common.Constants
import app.core.util.PrefsHelper
import app.trash.scan.TrashScanner
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.filelib.clean.model.AdTrash
import com.fast.tools.filelib.clean.model.AppInfo
import com.fast.tools.filelib.module.db.FileDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** JunkScanner's scans over files planted in Robolectric's storage, and TrashScanner cleaning what was found. */
@RunWith(RobolectricTestRunner::class)
class JunkScannerTest {

    /**
     * A getter, so each use asks Environment for the current storage directory.
     */
    private val root: File get() = Environment.getExternalStorageDirectory()

    /**
     * Runs the block on a fresh single thread and waits for its result, keeping database and scan
     * work off the test thread. The executor shuts down even if the block throws.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /**
     * Creates any missing parent folders, then writes the given number of zero bytes.
     */
    private fun plant(path: String, bytes: Int): File =
        File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Before
    fun grantStorage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Environment.isExternalStorageManager() reads the first external dir, which Robolectric leaves unset.
        ShadowEnvironment.addExternalDir(root.path)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // Fails early if the grant did not take, rather than letting a scan find nothing.
        assertTrue(CleanPermissionHelper.hasStoragePermission())
    }

    @Test
    fun appCacheScanFindsCacheFolderAndLogFileButNotAWhitelistedFolder() {
        val data = "Android/data/com.example.app"
        // cache/ and run.log are the expected hits. keep.bin is expected to be ignored, and
        // mycache is whitelisted below.
        plant("$data/cache/a.bin", 100)
        plant("$data/files/run.log", 10)
        plant("$data/files/keep.bin", 40)
        plant("$data/mycache/b.bin", 50)
        val appDir = File(root, data).path
        io {
            // The user's whitelist (search-path kind): the path sits in the table's cacheType column.
            FileDb.getInstance().openHelper.writableDatabase.execSQL(
                "insert into TrashWhiteListInfo (path, packageName, name, cacheType, trashType, timestamp) values (?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(null, null, "mycache", "$appDir/mycache", IgnoredAppRegistry.TYPE_SEARCH_PATH, 1L))
        }
        val app = AppInfo().apply {
            packageName = "com.example.app"
            name = "Example"
            externalPath = appDir
        }
        val apps = ArrayMap<String, List<AppInfo>>()
        // Only the non-system list holds the planted app; the installed list is left empty.
        apps["install_app_key"] = ArrayList()
        apps["no_system_app_key"] = arrayListOf(app)

        // Besides the system-cache entry (type 0), one app entry (type 1).
        val found = io { JunkScanner.getInstance().scanAppCache(apps, false) }.appList.single { it.appInfo.type == 1 }

        // Sizes are reported 20% above the measured bytes.
        assertEquals(mapOf("$appDir/cache" to 120L, "$appDir/files/run.log" to 12L),
            found.fileList.associate { it.path to it.size })
        // Trace: cache/ holds 100 bytes, reported as 120; run.log holds 10, reported as 12. The
        // app total is 120 + 12 = 132, with keep.bin and mycache adding nothing.
        assertEquals(132L, found.appInfo.cacheSize)
    }

    @Test
    fun adJunkIsTheBundledRuleFoldersLessTheWhitelistedOnes() {
        AppCacheManager.loadGarbageConfigs()
        val end = System.currentTimeMillis() + 10_000
        // Rule loading is asynchronous. Its version pref leaves -1 once the bundled library is in;
        // otherwise the loop gives up after 10 seconds.
        while (PrefsHelper.getInstance().getLong("version_ads_garbage", -1L) == -1L && System.currentTimeMillis() < end) Thread.sleep(50)
        // The bundled ad library lists "ads" and "adcache", relative to the storage root.
        val home = Constants.sDCardRootPath
        // The expected paths below join sDCardRootPath to names by plain concatenation, so it must
        // end in a separator.
        File(home, "ads").mkdirs(); File(home, "ads/a.bin").writeBytes(ByteArray(100))
        File(home, "adcache").mkdirs(); File(home, "adcache/b.bin").writeBytes(ByteArray(50))
        io {
            FileDb.getInstance().openHelper.writableDatabase.execSQL(
                "insert into TrashWhiteListInfo (path, packageName, name, cacheType, trashType, timestamp) values (?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(null, null, "adcache", home + "adcache", IgnoredAppRegistry.TYPE_AD_PATH, 1L))
        }

        // One ad entry is expected, holding what both rule folders leave once the whitelist is
        // applied.
        val ad = io { JunkScanner.getInstance().scanAdTrash(false) }.adList.single() as AdTrash

        assertEquals("ad", ad.cacheType)
        // ads/ holds 100 bytes, reported as 120. adcache/ is whitelisted by its TYPE_AD_PATH row
        // and adds nothing, so the total is 120.
        assertEquals(listOf(home + "ads" to 120L), ad.fileList.map { it.path to it.size })
        assertEquals(120L, ad.totalSize)
    }

    @Test
    fun residueIsAPackageNamedFolderOfAnAppThatIsNotInstalled() {
        plant("com.gone.app/data.bin", 20)
        plant("com.kept.app/data.bin", 20)
        // An ordinary folder is planted to show it is not taken for residue.
        plant("Download/file.bin", 20)
        val kept = AppInfo().apply { packageName = "com.kept.app" }

        // com.kept.app is passed as installed, so only com.gone.app is reported, and as its folder
        // rather than its file.
        val residue = JunkScanner.getInstance().scanUninstallResidual(root.path, listOf(kept), false)

        assertEquals(listOf(File(root, "com.gone.app").path), residue.fileList.map { it.path })
    }

    @Test
    fun cleaningTheFoundResidueDeletesItAndTheStoredSizeFollows() {
        val gone = plant("com.gone.app/data.bin", 20).parentFile!!
        val kept = plant("com.kept.app/data.bin", 20)
        val cleaner = TrashCleaner().apply {
            // No installed apps are passed, so both planted package folders count as residue.
            uninstallResidual = JunkScanner.getInstance().scanUninstallResidual(root.path, emptyList(), false)
        }
        val scanner = TrashScanner.getInstance()
        scanner.setCleaner(cleaner)
        assertTrue(scanner.size > 0)
        // The refresh runs on the main thread within 5 s and stores the size for the home tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(scanner.size, PrefsHelper.getInstance().getLong("scan_result_size", -1L))

        scanner.cleanFiles(listOf(gone.path), false, false)

        assertFalse(gone.exists())
        assertTrue(kept.exists())
        // The kept folder is now the only residue, so scanner.size and the stored pref equal its
        // total alone.
        assertEquals(listOf(kept.parentFile!!.path), cleaner.uninstallResidual.fileList.map { it.path })
        assertEquals(cleaner.uninstallResidual.totalSize, scanner.size)
        assertEquals(scanner.size, PrefsHelper.getInstance().getLong("scan_result_size", -1L))
    }
}
