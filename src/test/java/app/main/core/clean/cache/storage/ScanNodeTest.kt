/*
 * Checks two parts of junk cleaning under Robolectric. First, ScanNode walks a planted app-data
 * folder and JunkScanner deletes its cache. Second, IgnoredAppRegistry builds whitelist maps from
 * rows in FileDb. The walk test writes real files under Robolectric's external storage directory,
 * so sizes and depths come from the file system. Database calls run through io on a separate
 * thread and block until their result is ready.
 */
package app.main.core.clean.cache.storage

import android.os.Environment
import app.cache.JunkScanner
import app.cleaner.core.trash.scanner.ignore.IgnoredAppRegistry
import com.fast.tools.filelib.module.db.FileDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.Executors

/** The app-cache walk's nodes, cleaning a planted cache folder, and the user whitelist by kind. */
@RunWith(RobolectricTestRunner::class)
class ScanNodeTest {

    /**
     * Uses a new single-thread executor for each call and shuts it down in finally. get rethrows
     * any failure in block, wrapped in an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    @Test
    fun walkFindsThePlantedCacheAndCleaningDeletesIt() {
        val app = File(Environment.getExternalStorageDirectory(), "Android/data/com.example.app")
        // mkdirs on the parent creates both the app folder and its cache folder in one step.
        val log = File(app, "cache/run.log").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        File(app, "cache/img.tmp").writeBytes(ByteArray(5))

        val root = ScanNode(app.path, 0)
        assertTrue(root.exists() && root.isDirectory())
        // single fails if the walk reports anything besides the cache folder.
        val cache = root.getChildren()!!.single()
        assertEquals(1, cache.getDepth())
        assertEquals("cache", cache.getName())
        // The directory node reports size 0; only file nodes carry a length, such as run.log's 10.
        assertEquals(0L, cache.getSize())
        val files = cache.getChildren()!!.associateBy { it.getName() }
        assertEquals(10L, files.getValue("run.log").getSize())
        assertEquals(2, files.getValue("run.log").getDepth())

        // Android/data on Android 11+ goes through AndroidStorageScanner (File where no tree is granted).
        assertEquals(15L, JunkScanner.getInstance().clearPath(cache.getPath()))
        assertFalse(log.exists())
        assertFalse(File(app, "cache").exists())
        // Deletion stops at the cache folder, and its parent app folder remains.
        assertTrue(app.exists())
    }

    @Test
    fun whitelistMapsAreKeyedByPackageOrPathPerKind() {
        io {
            val db = FileDb.getInstance().openHelper.writableDatabase
            // The table's columns are crossed: "path" holds the package name, "cacheType" the path.
            val sql = "insert into TrashWhiteListInfo (path, packageName, name, cacheType, trashType, timestamp) values (?, ?, ?, ?, ?, ?)"
            db.execSQL(sql, arrayOf<Any?>("com.keep.me", null, "Keep", null, IgnoredAppRegistry.TYPE_PACKAGE, 1L))
            db.execSQL(sql, arrayOf<Any?>(null, null, "old.apk", "/sdcard/old.apk", IgnoredAppRegistry.TYPE_APK, 2L))
        }
        // Rows are sorted by trashType: only the TYPE_PACKAGE row lands in the package map, keyed
        // by its package name.
        val packages = io { IgnoredAppRegistry.getPackageWhiteList() }
        assertEquals(setOf("com.keep.me"), packages.keys)
        val apks = io { IgnoredAppRegistry.getIgnoredApks() }
        assertEquals(setOf("/sdcard/old.apk"), apks.keys)
        // Each call gives a fresh map, so the scan may take entries out of it.
        apks.clear()
        assertEquals(1, io { IgnoredAppRegistry.getApkWhiteList() }.size)
        // No row was inserted for search paths, so that map comes back empty.
        assertTrue(io { IgnoredAppRegistry.getSearchPathWhiteList() }.isEmpty())
    }
}
