package com.fast.tools.browser.hisrecords

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.bookmark.data.Bookmark
import app.browser.cleanup.TimeUtils
import app.shortcut.HistoryUtil
import app.shortcut.ShortcutCreator
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.activity.NewFolderActivity
import com.fast.tools.browser.hisrecords.activity.BookmarkHisRecordsActivity
import androidx.viewpager.widget.ViewPager
import com.fast.tools.browser.hisrecords.vm.BookmarkVM
import com.fast.tools.browser.hisrecords.vm.EditBookmarkVM
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.widget.EditText
import com.fast.safe.hyper.browser.R
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** Bookmarks in folders, day-grouped history and launcher shortcuts, through the screens' view models. */
@RunWith(RobolectricTestRunner::class)
class BookmarksAndHistoryTest {

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** Runs the main looper until [data] holds a value that satisfies [ok]. */
    private fun <T> await(data: LiveData<T>, ok: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { if (ok(it)) return it }
            Thread.sleep(10)
        }
        fail("no matching value: ${data.value}")
        throw AssertionError()
    }

    @Before
    fun clear() = io { BrowserDB.getInstance().clearAllTables() }

    @Test
    fun bookmarkInAFolderIsAddedEditedMovedAndDeleted() {
        val edit = EditBookmarkVM()
        val list = BookmarkVM()
        runBlocking {
            edit.newFolder("Work", "0")
            edit.newFolder("Home", "0")
        }
        edit.loadFolders()
        val folders = await(edit.folderLiveData) { it.size == 2 }
        val work = folders.first { it.name == "Work" }
        val home = folders.first { it.name == "Home" }

        val bookmark = Bookmark.create(BookMarkType.URL, "Docs", "https://docs.example", work.uuid)
        io { runBlocking { edit.saveBookmark(bookmark) } }
        list.loadFolderChildren(work.uuid)
        assertEquals(listOf("Docs"), await(list.bookmarkLiveData) { it.bookmarks.isNotEmpty() }.bookmarks.map { it.name })

        bookmark.name = "Docs 2"
        io { runBlocking { edit.saveBookmark(bookmark) } }
        list.loadFolderChildren(work.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.singleOrNull()?.name == "Docs 2" }

        bookmark.parentId = home.uuid
        io { runBlocking { edit.saveBookmarks(listOf(bookmark)) } }
        list.loadFolderChildren(work.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.isEmpty() }
        list.loadFolderChildren(home.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.map { b -> b.url } == listOf("https://docs.example") }

        list.deleteBookmark(bookmark)
        repeat(100) {
            if (io { BrowserDB.getInstance().bookmarkDao().queryByParentId(home.uuid) }.isEmpty()) return@repeat
            Thread.sleep(20)
        }
        list.loadFolderChildren(home.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.isEmpty() }
    }

    @Test
    fun visitedPageShowsUnderTodayAndClearAllEmptiesIt() {
        val vm = HistoryRecordsVM()
        vm.addHistoryRecords(HistoryRecords().apply { name = "Example"; url = "https://example.org" })
        var records: List<HistoryRecords> = emptyList()
        repeat(100) {
            records = io { BrowserDB.getInstance().historyDao().queryAllRecords() }
            if (records.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        vm.getHistoryRecords()
        records = await(vm.historyRecords) { it.isNotEmpty() }
        val day = HistoryUtil.groupByDate(records).single()
        assertEquals(TimeUtils.getStartOfDay(System.currentTimeMillis()), day.createTime)
        assertEquals("https://example.org", day.list.single().url)

        vm.deleteAllHistoryRecords()
        repeat(100) {
            if (io { BrowserDB.getInstance().historyDao().queryAllRecords() }.isEmpty()) return@repeat
            Thread.sleep(20)
        }
        vm.getHistoryRecords()
        await(vm.historyRecords) { it.isEmpty() }
    }

    @Test
    fun historySearchMatchesNameOrUrl() {
        val a = HistoryRecords().apply { name = "Weather today"; url = "https://w.example" }
        val b = HistoryRecords().apply { name = "News"; url = "https://news.example/weather" }
        val c = HistoryRecords().apply { name = "Mail"; url = "https://mail.example" }
        assertEquals(listOf(a, b), HistoryUtil.searchRecords("WEATHER", listOf(a, b, c)))
    }

    @Test
    fun pinnedShortcutIntentOpensItsUrl() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(ShortcutCreator(context).addShortcut("Example", "https://example.org"))
        val pinned = context.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        val intent = pinned.intent!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.org", intent.getStringExtra("shortcut_link_url"))
        assertEquals("Example", pinned.shortLabel.toString())
    }

    @Test
    fun newFolderScreenSavesAFolderAtTheRoot() {
        val activity = Robolectric.buildActivity(NewFolderActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.bookmarks_new_folder_name).setText("  Travel ")
        activity.findViewById<android.view.View>(R.id.bookmarks_new_folder_save).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        val folder = io { BrowserDB.getInstance().bookmarkDao().queryByType(BookMarkType.FOLDER) }.single()
        assertEquals("Travel", folder.name)
        assertEquals("0", folder.parentId)
    }

    @Test
    fun tappingTheHistoryTitleShowsTheHistoryTab() {
        val activity = Robolectric.buildActivity(BookmarkHisRecordsActivity::class.java).setup().get()
        val titles = ArrayList<android.view.View>()
        activity.findViewById<android.view.View>(R.id.magic_indicator)
            .findViewsWithText(titles, activity.getString(R.string.a0t), android.view.View.FIND_VIEWS_WITH_TEXT)
        titles.single().performClick()
        assertEquals(BookmarkHisRecordsActivity.HISTORY_INDEX, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }
}
