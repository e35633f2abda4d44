/*
 * Runs each test body on a fresh single-thread executor through io, since Room refuses database
 * work on the main thread. The test waits on the result, so an assertion failure inside the block
 * still fails the test. Every test starts from empty tables. The first test covers the garbage and
 * whitelist DAOs, whose query names cross columns; the second covers the media DAO's paging,
 * counting, update and delete.
 */
package com.fast.tools.filelib.module.db

import app.database.dao.AggregationGarbage
import app.database.dao.AggregationWhitelist
import app.database.dao.MediaItem
import com.fast.tools.filelib.data.model.FileCategory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** Round trips through the app's own FileDb (FileDb_Impl on real SQLite), off the main thread as Room asks. */
@RunWith(RobolectricTestRunner::class)
class FileDbTest {
    private val db get() = FileDb.getInstance()

    /**
     * The executor is shut down in finally even when the block throws. get rethrows the block's
     * exception wrapped in ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    @Before
    fun clear() = io { db.clearAllTables() }

    @Test
    fun junkRulesAndWhitelistsRoundTripThroughTheirCrossedColumns() = io {
        val dao = db.aggregationGarbageDao()
        // rule puts key into name and path into cacheType. The DAO's "cache type" queries match on
        // name, while cacheType carries the path.
        fun rule(type: Int, key: String, path: String, pkg: String) =
            AggregationGarbage().apply { this.type = type; name = key; cacheType = path; pkgNameOrType = pkg }
        dao.insertAll(arrayListOf(
            rule(1, "App", "tencent/cache", "com.tencent"),
            rule(2, "log", "logs/a", "Logs"),
            rule(2, "log", "logs/b", "Logs"),
            rule(2, "log", "logs/b", "Logs again"), // same path and type: replaces
        ))
        // The three type-2 rows share one name, which is returned once.
        assertEquals(listOf("log"), dao.getCacheTypesByType(2))
        assertEquals(listOf("logs/a", "logs/b"), dao.getByTypeAndCacheType(2, "log").mapNotNull { it.cacheType }.sorted())
        // The later insert with the same path and type replaced the earlier row, so its
        // pkgNameOrType is the newer value.
        assertEquals("Logs again", dao.getByTypeAndCacheType(2, "log").single { it.cacheType == "logs/b" }.pkgNameOrType)
        // getByTypeAndPackage matches on pkgNameOrType and returns paths from cacheType.
        assertEquals(listOf("tencent/cache"), dao.getByTypeAndPackage(1, "com.tencent").map { it.cacheType })
        dao.deleteByType(2)
        assertEquals(emptyList<String>(), dao.getCacheTypesByType(2))

        val white = db.aggregationWhitelistDao()
        white.insertAll(arrayListOf(AggregationWhitelist().apply { type = 1; name = "/sdcard/keep" }))
        assertEquals(listOf("/sdcard/keep"), white.getByType(1).map { it.name })
    }

    @Test
    fun mediaIndexPagesNewestFirstAndLeavesFoldersOut() = io {
        val dao = db.mediaDao()
        // Five images dated 100 to 500, plus a folder dated 999 that would be the newest row if it
        // were included.
        val items = (1..5).map { MediaItem(it.toLong(), "p$it.jpg", it * 100L, "/p$it.jpg", 10L, "jpg", FileCategory.IMG) } +
            MediaItem(9L, "dir", 999L, "/dir", 0L, "jpg", FileCategory.FOLDER)
        dao.insert(items)

        assertEquals(6, dao.getAll().size)
        // page 1 of 2 rows: rows 3-4 of the newest-first order, the folder left out
        assertEquals(listOf("p3.jpg", "p2.jpg"), dao.observePage(1, 2, setOf("jpg")).blockingGet().map { it.displayName })
        // Only 400 and 500 count, so the comparison is strict: the row at exactly 300 is excluded,
        // and so is the folder at 999.
        assertEquals(2, dao.countModifiedSince(300L, setOf("jpg")))

        val first = dao.getAll().first { it.mediaId == 1L }
        first.size = 42L
        dao.updateEntity(first)
        dao.deleteEntities(dao.getAll().filter { it.mediaId == 2L })
        // Unlike the page query, observeAll keeps the folder row. Row 2 is gone.
        assertEquals(listOf(1L, 3L, 4L, 5L, 9L), dao.observeAll().blockingGet().map { it.mediaId })
        assertEquals(42L, dao.getAll().first { it.mediaId == 1L }.size)
    }
}
