/*
 * Drives the novel screens under Robolectric against a stub HTTP server: the shelf on the novel
 * tab, the tab's search bar, history and refresh, a shelf section's More list, search with a
 * highlighted match, and the chapter reader. Most tests start MainActivity online, wait for the
 * browser tab, click its novel button, and then poll the main looper through waitUntil until the
 * fragment tree shows the loaded data. The server starts once per JVM, and its URL is set as the
 * browser.api.url property before any test reaches DataManager. Tests that open MainActivity close
 * all tabs and destroy the activity before they return.
 */
package com.fast.tools.browser.ui.novel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ad.command.AdRewardCommand
import app.browser.misc.tabs.TabManagerFacade
import app.model.ErrorCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.novel.widget.NovelClassifyView
import com.fast.tools.browser.ui.novel.widget.NovelRenderView
import com.fast.tools.browser.widget.NovalSearchBar
import com.fast.tools.browser.widget.NovelSearchInputBar
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovelFlowTest {
    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @JvmStatic @BeforeClass fun startServer() {
            // A server is started only when the property is unset, so a URL that an earlier class
            // in this JVM already set is kept.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    /** Room refuses the main thread. */
    private fun <T> db(query: (BrowserDB) -> T): T = Executors.newSingleThreadExecutor().submit(Callable { query(BrowserDB.getInstance()) }).get()

    /** Runs the main looper (and its clock) until [done] holds, or fails after 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        // The deadline is real wall-clock time, not the looper's clock.
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before each round, so a condition that already holds returns
        // without idling at all.
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor advances the paused looper's clock by 50 ms and runs the posts that fall due
            // in that span. The 20 ms sleep gives background threads (network, Room) real time to
            // finish. At most about 500 rounds fit in 10 s, which moves the looper clock forward
            // by up to 25 s.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Flattens the fragment tree in pre-order: each fragment comes first, then everything nested
     * in its child manager, so a NovelTabFragment is found at any depth.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Starts the app's main screen online and opens its novel tab from the bottom bar. */
    private fun openNovelTab(): ActivityController<MainActivity> {
        // Gives the shadow's active network the INTERNET capability, so connectivity checks treat
        // the device as online.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // setup() takes the activity through create, start, resume and visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The browser tab's view must exist before its ll_novel button can be clicked.
        waitUntil { TabManagerFacade.getLastTab()?.tab is BrowserTabFragment }
        // The bottom bar's novel button.
        (TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment).requireView().findViewById<View>(R.id.ll_novel).performClick()
        // The caller owns the controller and must close the tabs and destroy the activity when
        // done.
        return main
    }

    /** The shelf's sections as their book ids, once [main]'s novel tab shows them. */
    private fun shelfOf(main: ActivityController<MainActivity>): List<List<Long>> {
        // Reassigned on every poll, so the result is the snapshot from the first poll that found a
        // section.
        var shelf: List<List<Long>> = emptyList()
        // Any missing link (no fragment yet, no view, no classify_list) turns into an empty list
        // through orEmpty, so polling simply continues. A single section view is enough to stop,
        // even one whose book list is still empty.
        waitUntil {
            val tab = main.get().supportFragmentManager.all().filterIsInstance<NovelTabFragment>().firstOrNull()
            shelf = tab?.view?.findViewById<LinearLayout>(R.id.classify_list)?.children
                ?.filterIsInstance<NovelClassifyView>()?.map { v -> v.getBooks().map { it.book_id } }?.toList().orEmpty()
            shelf.isNotEmpty()
        }
        return shelf
    }

    /**
     * A finger's tap on [v]: it must show, at least 40dp each way, and the touch goes to the
     * window at its centre, so whatever lies on top there takes it.
     */
    private fun tap(v: View) {
        assertTrue("not shown", v.isShown)
        // Converts 40dp to pixels. At density 1.0 this is 40 px; at 2.0 it is 80 px.
        val min = 40 * v.resources.displayMetrics.density
        assertTrue("${v.width}x${v.height} px is too small to tap", v.width >= min && v.height >= min)
        // Window coordinates are used because the events go to the root view, which hit-tests from
        // the window origin.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        // Dispatching at the root lets an overlapping view swallow the tap, which performClick
        // would bypass.
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Both events share the down time t, so they form one gesture; the UP event comes 50 ms
        // later.
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // A View posts its click on ACTION_UP, so the looper must be idled before the click's
        // effects show.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun theNovelTabShowsTheServersShelf() {
        val main = openNovelTab()
        val shelf = shelfOf(main)
        // Fetches the same shelf straight from DataManager on an IO thread. The assertion compares
        // section by section and id by id, so the order within each section and between sections
        // must match.
        val served = runBlocking(Dispatchers.IO) { DataManager.getBookShelf()!!.data!!.bookshelf_list!! }
        assertEquals(served.map { s -> s.book_list!!.map { it.book_id } }, shelf)
        // Closes the tabs before the activity is torn down.
        TabManagerFacade.getNewManager().closeAllTabs()
        main.pause().stop().destroy()
    }

    @Test
    fun theNovelTabsSearchBarHistoryAndRefreshWorkByTaps() {
        val main = openNovelTab()
        shelfOf(main)
        // The fragment's root view is kept, and all later lookups in this test use it.
        val tab = main.get().supportFragmentManager.all().filterIsInstance<NovelTabFragment>().first().requireView()
        val bar = tab.findViewById<NovalSearchBar>(R.id.home_search_bar)
        // A real touch, so the bar's search view must be at least 40dp and on top at its centre.
        tap(bar.searchView)
        // nextStartedActivity hands back the oldest started intent not yet taken, so each
        // assertion checks the intent from the tap just before it.
        assertEquals(NovelSearchActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        tap(bar.historyView)
        assertEquals(NovelHistoryActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        // A failed load shows the empty view; its refresh loads the shelf again, which hides it.
        main.get().supportFragmentManager.all().filterIsInstance<NovelTabFragment>().first()
            .getNovelViewModel().getErrorData().postValue(ErrorCode(-3, ""))
        // Waits until the observer of the posted error has shown the empty view.
        waitUntil { tab.findViewById<View>(R.id.ll_empty).isShown }
        tap(tab.findViewById(R.id.tv_refresh))
        // The view must become GONE, not just covered or invisible.
        waitUntil { tab.findViewById<View>(R.id.ll_empty).visibility == View.GONE }
        TabManagerFacade.getNewManager().closeAllTabs()
        main.pause().stop().destroy()
    }

    @Test
    fun aShelfSectionsMoreButtonListsItsBooksInTheSectionsOrder() {
        // Same start as openNovelTab, written out inline.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { TabManagerFacade.getLastTab()?.tab is BrowserTabFragment }
        (TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment).requireView().findViewById<View>(R.id.ll_novel).performClick()
        var section: NovelClassifyView? = null
        waitUntil {
            val tab = main.get().supportFragmentManager.all().filterIsInstance<NovelTabFragment>().firstOrNull()
            // A section matches when some TextView in its header (child 0, cast to a LinearLayout)
            // reads exactly "Bestsellers"; a header child that is not a TextView throws a cast
            // error.
            section = tab?.view?.findViewById<LinearLayout>(R.id.classify_list)?.children?.filterIsInstance<NovelClassifyView>()
                ?.firstOrNull { (it.getChildAt(0) as LinearLayout).children.any { v -> (v as TextView).text.toString() == "Bestsellers" } }
            section != null
        }
        // The seed's "bestsellers" section lists book 1002, then 1001.
        assertEquals(listOf(1002L, 1001L), section!!.getBooks().map { it.book_id })

        // Its "More" button (the header's second view) opens the section's list.
        (section!!.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        // The intent started by the More click, checked for its target before it is replayed.
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(NovelCategoryActivity::class.java.name, opened.component?.className)
        // Builds the category screen from that very intent, so its extras choose which section it
        // lists.
        val list = Robolectric.buildActivity(NovelCategoryActivity::class.java, opened).setup().get()
            .findViewById<RecyclerView>(R.id.rv_list)
        // Waits until the list has loaded at least one row.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The adapter's type argument cannot be checked at runtime; the cast only assumes Book
        // items.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(1002L, 1001L), ((list.adapter as NovelBookListAdapter<Book>).items).map { it.book_id })
        TabManagerFacade.getNewManager().closeAllTabs()
        main.pause().stop().destroy()
    }

    @Test
    fun aSearchFindsABookByNameAndMarksTheMatch() {
        // Runs the search screen alone, without MainActivity or the novel tab.
        val activity = Robolectric.buildActivity(NovelSearchActivity::class.java).setup().get()
        // Only the text is set; the test expects the search to start without any submit action.
        activity.findViewById<NovelSearchInputBar>(R.id.sib).searchView.setText("lighthouse")
        val list = activity.findViewById<RecyclerView>(R.id.rv_main)
        // Waits until row 0 is laid out and bound, not just until data has arrived.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Exactly one result is expected, book 1001.
        assertEquals(listOf(1001L), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as Book).book_id })
        // The row's title view is found by alb in the other R class; its text must be a Spanned,
        // or the cast fails.
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.fast.safe.hyper.browser.R.id.alb).text as Spanned
        // single() requires exactly one colour span across the whole title.
        val mark = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // The query was "lighthouse" but the marked text reads "Lighthouse", so matching ignores
        // case and the span covers the title's own letters.
        assertEquals("Lighthouse", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString())
    }

    /**
     * Unlike waitUntil, this waits a fixed real time with no condition. idle() runs only what is
     * already due and never moves the looper clock; 3000 ms gives about 60 rounds.
     */
    private fun idle(ms: Long = 3000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun readerShowsDecryptedChapterOneTurnsPageKeepsLockAndRecordsHistory() {
        // Only the id and the name are filled; the book goes to the reader as JSON in the "book"
        // extra.
        val book = Book(book_id = 1001, book_name = "The Lighthouse", tags = null)
        val intent = Intent(ApplicationProvider.getApplicationContext(), NovelChapterActivity::class.java)
            .putExtra("book", Gson().toJson(book)).putExtra("from_home", true)
        val activity = Robolectric.buildActivity(NovelChapterActivity::class.java, intent).setup().get()
        // Gives the first chapter time to load and render.
        idle()
        // Reads the render view fresh on each call, so every assertion sees the current page.
        fun text() = activity.findViewById<NovelRenderView>(R.id.render).getText().toString()
        assertTrue(text().startsWith("The lamp had burned every night"))
        // Chapter 1 is one page: a tap on the right goes on to chapter 2, one on the left back;
        // a tap in the centre hides the chapter-list button.
        tap(activity.findViewById(R.id.v_click_right)); idle()
        assertTrue(text().startsWith("Behind a loose brick"))
        tap(activity.findViewById(R.id.v_click_left)); idle()
        assertTrue(text().startsWith("The lamp had burned every night"))
        // The centre area toggles the reader's controls.
        tap(activity.findViewById(R.id.v_click))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_list).visibility)
        // chapter index 2 is locked: opening it shows the lock, a refused reward keeps it.
        activity.openChapter(2); idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_lock).visibility)
        // The unlock button is clicked, and the ad's answer is then posted by hand.
        activity.findViewById<View>(R.id.tv_unlock).performClick()
        // A reward result with false on the app's bus stands for an ad that granted nothing; 500
        // ms lets the reader react.
        app.core.ad.bus.EventBus.get().post(AdRewardCommand(false, "Reward_video")); idle(500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_lock).visibility)
        // A refused reward must leave no lock row waiting for upload.
        assertTrue(db { it.novelLockDao().queryNotuploadedLocks() }.isEmpty())
        // history
        assertEquals(1001L, db { it.novelHistoryDao().queryHistory(0, 20) }.first().id)
    }
}
