/*
 * Round-trips each BrowserDB DAO: bookmarks, history, speed-dial tiles, downloads, news cache,
 * novel records and search history. Every test body and the @Before wipe run through io, which
 * submits the block to a fresh single-thread executor and waits for it, so Room sees all database
 * calls off the main thread. All tables are cleared before each test, so results depend only on
 * the rows that test inserts.
 */
package com.fast.tools.browser.database

import app.bookmark.data.Bookmark
import app.bookmark.data.M3u8Info
import app.bookmark.data.SearchHistory
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.NewsReadBean
import com.fast.tools.browser.data.model.NovelHistoryBean
import com.fast.tools.browser.data.model.NovelLockBean
import com.fast.tools.browser.data.model.NovelReadBean
import com.fast.tools.browser.navigation.model.NavigationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** Round trips through the app's own BrowserDB (BrowserDB_Impl on real SQLite), off the main thread as Room asks. */
@RunWith(RobolectricTestRunner::class)
class BrowserDbTest {
    /**
     * Getters, so each use asks BrowserDB and AuthHelper again instead of keeping a value from
     * construction.
     */
    private val db get() = BrowserDB.getInstance()
    private val uin get() = AuthHelper.uin

    /**
     * get() blocks until the block finishes and rethrows its failure inside an ExecutionException,
     * so assertion failures still fail the test. shutdown then lets the thread end.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    @Before
    fun clear() = io { db.clearAllTables() }

    @Test
    fun bookmarksLiveInFoldersAndSoftDeletesArePurged() = io {
        val dao = db.bookmarkDao()
        val folder = Bookmark(uin, BookMarkType.FOLDER, DelFlag.EXIST, "News", "", uuid = "f1")
        val inFolder = Bookmark(uin, BookMarkType.URL, DelFlag.EXIST, "Example", "https://example.org/a", parentId = "f1", uuid = "b1")
        val atRoot = Bookmark(uin, BookMarkType.URL, DelFlag.EXIST, "Other", "https://other.org/", uuid = "b2")
        // Folder f1 holds b1, and b2 sits at the root.
        dao.insertOrUpdate(listOf(folder, inFolder, atRoot))

        assertEquals(listOf(inFolder), dao.queryByParentId("f1"))
        assertEquals(folder, dao.queryParent("f1"))
        assertNull(dao.queryParent("missing"))
        // expandFolders lists a folder's children before the folder itself: b1, then f1.
        assertEquals(listOf("b1", "f1"), dao.expandFolders(listOf(folder)).map { it.uuid })
        assertEquals(listOf("b1"), dao.queryByKeyword("example").map { it.uuid })
        assertEquals("b1", dao.findFirstByUrl("https://example.org/a")?.uuid)
        // Three rows give a count of 2, and soft-deleting b2 drops it to 1, so the folder and
        // deleted rows are not counted.
        assertEquals(2, dao.queryCount())
        // setAddNavi returns the number of rows it changed.
        assertEquals(1, dao.setAddNavi("b1"))
        assertTrue(dao.queryByUuid("b1").single().isAddNavi)

        atRoot.deleteFlag = DelFlag.DELETED
        // Soft delete: the same row is written again with deleteFlag DELETED.
        dao.insert(atRoot)
        assertEquals(1, dao.queryCount())
        dao.deleteBookmarks()
        // deleteBookmarks purges the soft-deleted b2 and leaves b1 and f1; sorting removes any
        // dependence on query order.
        assertEquals(listOf("b1", "f1"), dao.queryBySync().map { it.uuid }.sorted())
    }

    @Test
    fun historyIsNewestFirstAndFoundByUrl() = io {
        val dao = db.historyDao()
        val old = HistoryRecords().apply { id = "h1"; url = "https://a.org/"; name = "A"; create_time = 1_000L }
        val new = HistoryRecords().apply { id = "h2"; url = "https://b.org/"; name = "B"; create_time = 2_000L }
        dao.insertAll(listOf(old, new))

        // Newest create_time first: h2 (2000) before h1 (1000).
        assertEquals(listOf("h2", "h1"), dao.queryAllRecords().map { it.id })
        assertEquals(1, dao.updateCreateTime(3_000L, "https://a.org/"))
        // Setting a.org's create_time to 3000 moves h1 to the front.
        assertEquals(listOf("h1", "h2"), dao.queryAllRecords().map { it.id })
        assertEquals(listOf("h1"), dao.queryByUrl("https://a.org/").map { it.id })

        dao.updateDeleteFlag("h2")
        assertEquals(listOf("h1"), dao.queryAllRecords().map { it.id })
        // updateDeleteFlag hides h2 from queryAllRecords but keeps it, flagged 1, for upload.
        assertTrue(dao.queryNeedUpload().any { it.id == "h2" && it.delete_flag == 1 })
        dao.deleteByCleanTime(2_500L)
        // deleteByCleanTime(2500) removes h2, created at 2000, and keeps h1, now at 3000.
        assertEquals(listOf("h1"), dao.queryByUrl("https://a.org/").map { it.id })
        assertTrue(dao.queryByUrl("https://b.org/").isEmpty())
    }

    @Test
    fun speedDialRowsBelongToOneUin() = io {
        val dao = db.navigationDao()
        fun tile(id: String, owner: Long) = NavigationBean().apply { this.id = id; name = id; url = "https://$id.org/"; uin = owner }
        // Id a is stored for both uin 7 and uin 8, and both rows survive, so a tile row is told
        // apart by id together with uin.
        dao.insertNavigationList(listOf(tile("a", 7L), tile("b", 7L), tile("a", 8L)))

        assertEquals(listOf("a", "b"), dao.queryAllNavigationByuin(7L).map { it.id }.sorted())
        assertEquals(1, dao.queryNavigationCount(8L))
        dao.deleteNavigationByUin(7L)
        assertEquals(0, dao.queryNavigationCount(7L))
        // Deleting uin 7's tiles leaves only uin 8's row.
        assertEquals(listOf(8L), dao.testQueryAll().map { it.uin })
    }

    @Test
    fun downloadsAreFoundByUrlAndName() = io {
        val dao = db.downloadDao()
        val plain = DownloadFile().apply { url = "https://cdn.test/f.zip"; fileName = "f.zip"; filePath = "/d/f.zip"; stateType = 2 }
        val hls = DownloadFile().apply {
            url = "https://cdn.test/v.m3u8"; fileName = "v.mp4"; fileType = "m3u8"
            m3u8Info = M3u8Info("https://cdn.test/v.m3u8", tsSize = 12, dir = "/d/v", thumb = "t.jpg")
        }
        dao.insertFile(plain)
        dao.insertFile(hls)

        // A match needs both the URL and the file name.
        assertEquals("/d/f.zip", dao.findDownloadFileByName("https://cdn.test/f.zip", "f.zip")?.filePath)
        assertNull(dao.findDownloadFileByName("https://cdn.test/f.zip", "other.zip"))
        assertEquals(listOf("f.zip"), dao.findByFileNameAndUrl("f.zip", "https://cdn.test/f.zip").map { it.fileName })
        assertEquals(12, dao.findByUrlAndDir("https://cdn.test/v.m3u8", "/d/v")?.m3u8Info?.tsSize)
        assertNull(dao.findByUrl("https://cdn.test/f.zip")?.m3u8Info)
        // searchByFileName matches part of a name: v. finds only v.mp4.
        assertEquals(listOf("v.mp4"), dao.searchByFileName("v.").map { it.fileName })

        // Same url and name again replaces the row (unique index), it does not add one.
        dao.insertFile(DownloadFile().apply { url = "https://cdn.test/f.zip"; fileName = "f.zip"; filePath = "/e/f.zip" })
        // The replacement carries the new filePath, /e/f.zip.
        assertEquals(listOf("/e/f.zip"), dao.findAllByUrl("https://cdn.test/f.zip").map { it.filePath })
        assertEquals(1, dao.deleteByUrl("https://cdn.test/f.zip"))
        // After the delete only the HLS download remains.
        assertEquals(listOf("v.mp4"), dao.getAllFilesByTime().map { it.fileName })
    }

    @Test
    fun newsCacheKeepsItemsCategoriesAndReadMarks() = io {
        val item = NewsInfo().apply { news_id = 5L; title = "T"; group = 3; read = true; web_view = 1; src_image_ratio = null }
        db.newsInfoDao().insertOrUpdate(item)
        val back = db.newsInfoDao().query(5L)!!
        assertEquals("T", back.title)
        assertEquals(3, back.group)
        assertTrue(back.read)
        assertEquals(1, back.web_view)
        // A null src_image_ratio is stored and read back as null.
        assertNull(back.src_image_ratio)
        assertNull(db.newsInfoDao().query(6L))

        db.newsCategoryDao().insert(listOf(NewsCategory(1L, 10L, "Sport", 1), NewsCategory(1L, 11L, "Tech", 9).apply { isCheck = true }))
        // Tech comes back before Sport. Both its category_id 11 and its last value 9 are the
        // larger ones, so this result alone does not show which field sorts.
        assertEquals(listOf(11L, 10L), db.newsCategoryDao().queryAll()!!.map { it.category_id })
        assertTrue(db.newsCategoryDao().query(11L)!!.isCheck)

        assertFalse(NewsReadBean.isRead(5L))
        db.newsReadDao().insert(NewsReadBean().apply { news_id = 5L })
        // isRead reports true once a read row exists for that news id.
        assertTrue(NewsReadBean.isRead(5L))
    }

    @Test
    fun novelHistoryLocksAndReadsRoundTrip() = io {
        val history = db.novelHistoryDao()
        history.insert(NovelHistoryBean().apply { id = 1L; book_name = "Old"; view_time = 10L })
        history.insert(NovelHistoryBean().apply { id = 2L; book_name = "New"; view_time = 20L })
        // With first argument 0, then 1, and second argument 1, each call returns one row, newest
        // view_time first: New (20), then Old (10).
        assertEquals(listOf(2L), history.queryHistory(0, 1).map { it.id })
        assertEquals(listOf(1L), history.queryHistory(1, 1).map { it.id })
        assertEquals("Old", history.querySingleHistory(1L)?.book_name)

        db.novelLockDao().insert(NovelLockBean().apply { lock_book_id = 1L; lock_chapter_id = 3L })
        assertEquals(1, db.novelLockDao().queryLockStatus(1L, 3L).size)
        // A lock matches only the exact pair of book and chapter ids.
        assertTrue(db.novelLockDao().queryLockStatus(1L, 4L).isEmpty())

        db.novelReadDao().insert(NovelReadBean().apply { read_book_id = 1L })
        // One read row for book 1 counts 1; book 2 has none and counts 0.
        assertEquals(1L, db.novelReadDao().queryReadCount(1L))
        assertEquals(0L, db.novelReadDao().queryReadCount(2L))
    }

    @Test
    fun searchWordsAreTrimmedToTheNewestAndPagedForSync() = io {
        val dao = db.searchHistoryDao()
        dao.insert((1..25).map { SearchHistory(uin, "w$it", it.toLong(), 0L, 0) })
        // Of the 25 words timed 1 to 25 plus latest, addAndTrim keeps 19 rows with latest first.
        dao.addAndTrim("latest")
        val kept = dao.queryWithUinByOrder()
        assertEquals(19, kept.size)
        assertEquals("latest", kept.first().data)
        assertEquals(19, dao.queryNeedSyncByPage(0).size)
        // All 19 kept rows need sync and fit on page 0, so page 1 is empty.
        assertTrue(dao.queryNeedSyncByPage(1).isEmpty())
        dao.updateAllAnnoymousNeedSyncState()
        // After the update no anonymous rows remain to sync.
        assertTrue(dao.queryAnnoymousNeedSync().isEmpty())
    }
}
