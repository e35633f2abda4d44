/*
 * Robolectric tests that drive the bookmark and history view models and screens against the real
 * BrowserDB, whose tables are all cleared before each test. Blocking database and suspend calls go
 * through io, which runs them on a one-off background thread. View-model results are read by
 * idling the main looper until a LiveData holds a matching value (await) or a condition holds
 * (until). Screen tests build activities with Robolectric, find bound list rows with rowWith and
 * check controls with assertUsable. They then poll the database for the change a click caused, so
 * each check comes after the write it waits on.
 */
package com.fast.tools.browser.hisrecords

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GsonHolder
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.bookmark.data.Bookmark
import app.browser.cleanup.TimeUtils
import app.shortcut.HistoryUtil
import app.shortcut.ShortcutCreator
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.activity.BookmarkEditActivity
import com.fast.tools.browser.hisrecords.activity.BookmarkFolderSelActivity
import com.fast.tools.browser.hisrecords.activity.BookmarkHisRecordsActivity
import com.fast.tools.browser.hisrecords.activity.NewFolderActivity
import androidx.viewpager.widget.ViewPager
import com.fast.tools.browser.navigation.activity.NewNavigationActivity
import com.fast.tools.browser.hisrecords.vm.BookmarkVM
import com.fast.tools.browser.hisrecords.vm.EditBookmarkVM
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** Bookmarks in folders, day-grouped history and launcher shortcuts, through the screens' view models. */
@RunWith(RobolectricTestRunner::class)
class BookmarksAndHistoryTest {

    /**
     * Submits block to a fresh single-thread executor, blocks the test thread on get() and shuts
     * the executor down even when the block throws; an exception inside block reaches the caller
     * wrapped in ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** Runs the main looper until [data] holds a value that satisfies [ok]. */
    private fun <T> await(data: LiveData<T>, ok: (T) -> Boolean): T {
        // At most 200 rounds, each with a 10 ms real-time sleep, so about two seconds plus idling
        // time before the test fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null value, or one that fails ok, just moves on to the next round; the non-local
            // return hands back the first matching value.
            data.value?.let { if (ok(it)) return it }
            Thread.sleep(10)
        }
        // fail always throws, but Kotlin sees its result as Unit, so the throw below lets the
        // function type-check as returning T.
        fail("no matching value: ${data.value}")
        throw AssertionError()
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; with the default 0 it
     * runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Idles the main looper until [ok] holds (background work lands in between). */
    private fun until(what: String, ok: () -> Boolean) {
        // Each round moves the looper clock 20 ms forward and then sleeps 10 ms of real time so
        // background threads can finish; 200 rounds cover 4 s of looper time.
        repeat(200) {
            idle(20)
            if (ok()) return
            Thread.sleep(10)
        }
        fail(what)
    }

    /** The first shown text inside [v] (a TextView itself or a row holding one). */
    private fun textOf(v: View): String? = when {
        // Hidden views and everything under them give null, so a label check never matches text
        // the user cannot see.
        !v.isShown -> null
        v is TextView -> v.text?.toString()?.takeIf { it.isNotBlank() }
        // Depth-first in child order: the first child subtree that yields non-blank text wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textOf(v.getChildAt(it)) }
        else -> null
    }

    /** A control a user can use: on screen (not clipped away), at least 40dp each way, carrying [label] when given. */
    private fun assertUsable(v: View, label: String? = null) {
        // With a density of 2.0, min is 80 px; the checks below accept 79 px to absorb rounding.
        val min = 40 * v.resources.displayMetrics.density
        // getResourceEntryName throws for a view without an id, so every view passed here must
        // carry one.
        val name = v.resources.getResourceEntryName(v.id)
        val seen = Rect()
        // getGlobalVisibleRect returns false when the view is entirely clipped; otherwise seen
        // holds the part that is still on screen.
        assertTrue("$name is not shown", v.isShown && v.getGlobalVisibleRect(seen))
        assertTrue("$name shows ${seen.width()}x${seen.height()}", seen.width() >= min - 1 && seen.height() >= min - 1)
        // For a row, the label is compared with the text of its first visible TextView.
        if (label != null) assertEquals(label, textOf(v))
    }

    /** The first row of [list] that holds [id], once the list has bound one. */
    private fun rowWith(list: RecyclerView, id: Int): View {
        var row: View? = null
        until("no row with ${list.resources.getResourceEntryName(id)}") {
            // Only rows currently attached as children of the list are searched; rows scrolled off
            // or not yet bound are not.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(id) != null }
            row != null
        }
        // until fails the test when no row turns up, so row is non-null here.
        return row!!
    }

    /**
     * Each test starts from empty tables; the clearing runs through io, off the main thread.
     */
    @Before
    fun clear() = io { BrowserDB.getInstance().clearAllTables() }

    @Test
    fun bookmarkInAFolderIsAddedEditedMovedAndDeleted() {
        // Two view models share one database: edit writes folders and bookmarks, and list reads a
        // folder's children.
        val edit = EditBookmarkVM()
        val list = BookmarkVM()
        runBlocking {
            // "0" is the parent id of a root-level folder, the same value the new-folder screen
            // test expects.
            edit.newFolder("Work", "0")
            edit.newFolder("Home", "0")
        }
        edit.loadFolders()
        // Waits until both folders are listed; their order is not assumed, so each is picked by
        // name.
        val folders = await(edit.folderLiveData) { it.size == 2 }
        val work = folders.first { it.name == "Work" }
        val home = folders.first { it.name == "Home" }

        val bookmark = Bookmark.create(BookMarkType.URL, "Docs", "https://docs.example", work.uuid)
        // saveBookmark is suspend, so it runs under runBlocking on the io thread.
        io { runBlocking { edit.saveBookmark(bookmark) } }
        list.loadFolderChildren(work.uuid)
        assertEquals(listOf("Docs"), await(list.bookmarkLiveData) { it.bookmarks.isNotEmpty() }.bookmarks.map { it.name })

        // The same Bookmark object is saved again, and the test expects this to update its row: a
        // duplicate would make singleOrNull return null and the await fail.
        bookmark.name = "Docs 2"
        io { runBlocking { edit.saveBookmark(bookmark) } }
        list.loadFolderChildren(work.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.singleOrNull()?.name == "Docs 2" }

        // Only parentId changes; after saveBookmarks the old folder must be empty and the new one
        // must hold the same URL.
        bookmark.parentId = home.uuid
        io { runBlocking { edit.saveBookmarks(listOf(bookmark)) } }
        list.loadFolderChildren(work.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.isEmpty() }
        list.loadFolderChildren(home.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.map { b -> b.url } == listOf("https://docs.example") }

        // deleteBookmark gives no completion signal, so the DAO is polled directly, up to 100
        // times at 20 ms intervals.
        list.deleteBookmark(bookmark)
        repeat(100) {
            if (io { BrowserDB.getInstance().bookmarkDao().queryByParentId(home.uuid) }.isEmpty()) return@repeat
            Thread.sleep(20)
        }
        // The reload comes after the poll, so the LiveData reflects the committed delete.
        list.loadFolderChildren(home.uuid)
        await(list.bookmarkLiveData) { it.bookmarks.isEmpty() }
    }

    @Test
    fun visitedPageShowsUnderTodayAndClearAllEmptiesIt() {
        val vm = HistoryRecordsVM()
        // Only a name and URL are set; the check below expects the record's stored time to fall on
        // the current day.
        vm.addHistoryRecords(HistoryRecords().apply { name = "Example"; url = "https://example.org" })
        var records: List<HistoryRecords> = emptyList()
        repeat(100) {
            records = io { BrowserDB.getInstance().historyDao().queryAllRecords() }
            if (records.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        vm.getHistoryRecords()
        records = await(vm.historyRecords) { it.isNotEmpty() }
        // groupByDate must put the one record into a single day group whose createTime is
        // TimeUtils' start of the current day.
        val day = HistoryUtil.groupByDate(records).single()
        assertEquals(TimeUtils.getStartOfDay(System.currentTimeMillis()), day.createTime)
        assertEquals("https://example.org", day.list.single().url)

        // As with the bookmark delete, clearing is confirmed at the DAO before the view model
        // reloads.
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
        // Matching ignores case and checks both fields: "WEATHER" matches a by name and b by URL
        // but not c, and matches keep their input order.
        assertEquals(listOf(a, b), HistoryUtil.searchRecords("WEATHER", listOf(a, b, c)))
    }

    @Test
    fun pinnedShortcutIntentOpensItsUrl() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // addShortcut reports success as a Boolean; under Robolectric the pinned request then
        // appears in pinnedShortcuts, and single() requires exactly one.
        assertTrue(ShortcutCreator(context).addShortcut("Example", "https://example.org"))
        val pinned = context.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        val intent = pinned.intent!!
        // A pinned shortcut opens MainActivity with the page URL in the "shortcut_link_url" extra.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.org", intent.getStringExtra("shortcut_link_url"))
        assertEquals("Example", pinned.shortLabel.toString())
    }

    @Test
    fun newFolderScreenSavesAFolderAtTheRoot() {
        val activity = Robolectric.buildActivity(NewFolderActivity::class.java).setup().get()
        // The name is typed with surrounding spaces, and the saved "Travel" shows that the screen
        // trims them.
        activity.findViewById<EditText>(R.id.bookmarks_new_folder_name).setText("  Travel ")
        activity.findViewById<android.view.View>(R.id.bookmarks_new_folder_save).performClick()
        // Saving finishes asynchronously, so the looper is idled until the activity starts
        // finishing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        // single() also checks that exactly one folder was written.
        val folder = io { BrowserDB.getInstance().bookmarkDao().queryByType(BookMarkType.FOLDER) }.single()
        assertEquals("Travel", folder.name)
        assertEquals("0", folder.parentId)
    }

    @Test
    fun tappingTheHistoryTitleShowsTheHistoryTab() {
        // setup() takes the activity through create, start and resume and makes it visible.
        val activity = Robolectric.buildActivity(BookmarkHisRecordsActivity::class.java).setup().get()
        val titles = ArrayList<android.view.View>()
        // The title is found by the text of R.string.a0t within the indicator; single() requires
        // exactly one view with that text.
        activity.findViewById<android.view.View>(R.id.magic_indicator)
            .findViewsWithText(titles, activity.getString(R.string.a0t), android.view.View.FIND_VIEWS_WITH_TEXT)
        titles.single().performClick()
        // The click alone, with no looper idling, must move the pager to HISTORY_INDEX.
        assertEquals(BookmarkHisRecordsActivity.HISTORY_INDEX, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun menuHistoryEntryOpensOnTheHistoryTab() {
        // EXTRA_FROM names the page the screen should open on.
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookmarkHisRecordsActivity::class.java)
            .putExtra(BookmarkHisRecordsActivity.EXTRA_FROM, BookmarkHisRecordsActivity.HISTORY_INDEX)
        val screen = Robolectric.buildActivity(BookmarkHisRecordsActivity::class.java, intent).setup().get()
        // 600 ms of looper time lets delayed start-up work run before the pager is checked.
        idle(600)
        assertEquals(BookmarkHisRecordsActivity.HISTORY_INDEX, screen.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun editScreenRenamesABookmarkThroughSave() {
        val bookmark = Bookmark.create(BookMarkType.URL, "Docs", "https://docs.example", "0")
        // Stored first, so the edit screen works on an existing row.
        io { runBlocking { EditBookmarkVM().saveBookmark(bookmark) } }
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookmarkEditActivity::class.java)
            .putExtra("BOOKMARK", GsonHolder.gson.toJson(bookmark))
        val screen = Robolectric.buildActivity(BookmarkEditActivity::class.java, intent).setup().get()
        val folder = screen.findViewById<TextView>(R.id.tv_sel_folder)
        // The folder name is loaded asynchronously; a root-level bookmark shows "Bookmarks" there.
        until("the folder row names no folder") { folder.text.toString() == "Bookmarks" }

        val folderRow = screen.findViewById<View>(R.id.ll_folder)
        assertUsable(folderRow, "Folder")
        folderRow.performClick()
        // nextStartedActivity takes the intent Robolectric recorded for the folder row's click.
        assertEquals(BookmarkFolderSelActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val save = screen.findViewById<View>(R.id.btn_right)
        assertUsable(save, "Save")
        screen.findViewById<EditText>(R.id.et_name).setText("Docs 2")
        save.performClick()
        // Save writes and closes the screen asynchronously.
        until("Save did not close the screen") { screen.isFinishing }
        // The lookup by URL must find exactly one row, now carrying the new name.
        assertEquals("Docs 2", io { BrowserDB.getInstance().bookmarkDao().queryByUrl("https://docs.example") }.single().name)
    }

    @Test
    fun selectedBookmarkIsDeletedFromTheEditBar() {
        // One root-level bookmark for the bookmark tab to list.
        io { runBlocking { EditBookmarkVM().saveBookmark(Bookmark.create(BookMarkType.URL, "Docs", "https://docs.example", "0")) } }
        val screen = Robolectric.buildActivity(BookmarkHisRecordsActivity::class.java).setup().get()
        idle(600)
        // on the bookmark tab the bar's end shows "new folder"
        assertUsable(screen.findViewById(R.id.folderAddIv))

        val more = rowWith(screen.findViewById(R.id.rv), R.id.ib_more).findViewById<View>(R.id.ib_more)
        assertUsable(more)
        more.performClick()
        idle()
        // The row menu is a PopupWindow that Robolectric records on the application shadow; each
        // child of its content view is cast to TextView, so every item must be one.
        val menu = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "Select" }.performClick()
        // Lets the edit bar appear before its controls are checked.
        idle(400)

        assertUsable(screen.findViewById(R.id.tv_cancel), "Cancel")
        assertUsable(screen.findViewById(R.id.vib_move), "Move")
        val delete = screen.findViewById<View>(R.id.vib_delete)
        assertUsable(delete, "Delete")
        delete.performClick()
        // Delete asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until("the bookmark was not deleted") {
            io { BrowserDB.getInstance().bookmarkDao().queryByUrl("https://docs.example") }.isEmpty()
        }
    }

    @Test
    fun historyRecordIsDeletedFromItsMenu() {
        // Any instance of the view model can record the visit, since records go to the shared
        // database.
        HistoryRecordsVM().addHistoryRecords(HistoryRecords().apply { name = "Example"; url = "https://example.org" })
        until("the visit was not recorded") { io { BrowserDB.getInstance().historyDao().queryAllRecords() }.isNotEmpty() }
        val intent = Intent(ApplicationProvider.getApplicationContext(), NewNavigationActivity::class.java)
            .putExtra(NewNavigationActivity.EXTRA_FROM, NewNavigationActivity.HISTORY_PAGE_INDEX)
        val screen = Robolectric.buildActivity(NewNavigationActivity::class.java, intent).setup().get()
        val history = screen.historyFragment
        val list = history.requireView().findViewById<RecyclerView>(R.id.historyRecordsRv)
        val more = rowWith(list, R.id.a3p).findViewById<View>(R.id.a3p)
        assertUsable(more)
        more.performClick()
        idle()
        // This menu is the popup the fragment holds, not one read from Robolectric's latest-popup
        // record.
        val menu = history.popupWindow!!.contentView
        assertUsable(menu.findViewById(R.id.br), "Add bookmark")
        assertUsable(menu.findViewById(R.id.bt), "Add to home screen")
        assertUsable(menu.findViewById(R.id.bv), "Add to speed dial")
        val delete = menu.findViewById<View>(R.id.ls)
        assertUsable(delete, "Delete")
        delete.performClick()
        // Deleting the only record must bring up the empty-history text.
        until("the record was not deleted") { io { BrowserDB.getInstance().historyDao().queryAllRecords() }.isEmpty() }
        val empty = history.requireView().findViewById<TextView>(R.id.tv_history_empty)
        until("no empty-history text") { empty.isShown }
        assertEquals("No history yet", empty.text.toString())
    }

    @Test
    fun historyRowWhoseIconFailsToLoadShowsItsLetter() {
        // A path in the cache directory that is never created, so loading the icon from it fails.
        val missing = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "gone.png").path
        HistoryRecordsVM().addHistoryRecords(HistoryRecords().apply { name = "Example"; url = "https://example.org"; icon_url = missing })
        until("the visit was not recorded") { io { BrowserDB.getInstance().historyDao().queryAllRecords() }.isNotEmpty() }
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookmarkHisRecordsActivity::class.java)
            .putExtra(BookmarkHisRecordsActivity.EXTRA_FROM, BookmarkHisRecordsActivity.HISTORY_INDEX)
        val screen = Robolectric.buildActivity(BookmarkHisRecordsActivity::class.java, intent).setup().get()
        val letter = rowWith(screen.findViewById(R.id.historyRecordsRv), R.id.si).findViewById<TextView>(R.id.si)
        // The icon file is missing: Glide's failure callback shows the letter instead.
        until("no letter for the failed icon") { letter.isShown }
        // "E" is the first character of the record's name "Example".
        assertEquals("E", letter.text.toString())
    }
}
