/*
 * Drives the home speed-dial grid through real views. DragUtil.addUrlNavigation saves a tile in
 * the background, and the test polls the navigation table until the expected row count appears. It
 * then gives those rows to a NavigationView and lays it out to read the tile titles. Reorder,
 * delete, the long-press menu and the web-store add dialog are each checked against
 * DragUtil.navigationList, which the grid and the tests share, and against the stored rows. Every
 * test starts with the table cleared and a fresh grid; the web-store tests also set the reported
 * connectivity and rely on the StubServer URL in a system property.
 */
package com.fast.tools.browser.navigation

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.activity.MoreNavigationActivity
import com.fast.tools.browser.navigation.activity.NewNavigationActivity
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.ui.NavigationView
import com.fast.tools.browser.navigation.util.DragUtil
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.Executors

/** The home speed-dial grid: NavigationView over DragUtil and the navigation table. */
@RunWith(RobolectricTestRunner::class)
class SpeedDialTest {
    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Another test class in the same JVM may already have set the property, and then its
            // server is reused instead of starting a second one.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    private lateinit var grid: NavigationView

    /**
     * Runs the block on a fresh thread and blocks until it returns, so database work stays off the
     * test thread that Robolectric treats as the main thread. Future.get rethrows a failure
     * wrapped in ExecutionException, and the executor is shut down either way.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** The saved rows once the background save has written [count] of them. */
    private fun savedRows(count: Int): List<NavigationBean> {
        // The save is asynchronous, so the table is polled up to 100 times, 20 ms apart (about two
        // seconds), returning as soon as exactly count rows exist.
        repeat(100) {
            val rows = io { BrowserDB.getInstance().navigationDao().queryAllNavigation() }
            if (rows.size == count) return rows
            Thread.sleep(20)
        }
        // After the last try it returns whatever is stored, so the caller's assertion shows the
        // rows that are actually there.
        return io { BrowserDB.getInstance().navigationDao().queryAllNavigation() }
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; with 0 only already-due
     * work runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun setOnline(online: Boolean) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // A capabilities object without NET_CAPABILITY_INTERNET makes the active network count as
        // offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** The first shown text inside [v] (a TextView itself or a row holding one). */
    private fun textOf(v: View): String? = when {
        // A hidden view yields null, so a label the user cannot see never matches.
        !v.isShown -> null
        v is TextView -> v.text?.toString()?.takeIf { it.isNotBlank() }
        // Searches depth-first and the first child with non-blank text wins, e.g. a row holding an
        // icon and then a TextView "Delete" yields "Delete".
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textOf(v.getChildAt(it)) }
        else -> null
    }

    /** A control a user can use: shown, at least 40dp each way, and carrying [label] when one is given. */
    private fun assertUsable(v: View, label: String? = null) {
        // 40dp converted to pixels: at density 2.0 the minimum is 80 px, so an 80x79 view fails.
        val min = 40 * v.resources.displayMetrics.density
        assertTrue("${v.resources.getResourceEntryName(v.id)} is not shown", v.isShown)
        // The failure message names the view by its resource entry and gives its size in pixels.
        assertTrue("${v.resources.getResourceEntryName(v.id)} is ${v.width}x${v.height}", v.width >= min && v.height >= min)
        if (label != null) assertEquals(label, textOf(v))
    }

    private fun tileTitles(): List<String> {
        // Without an explicit measure and layout the RecyclerView attaches no children, so
        // childCount would be 0 and the title list empty.
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        grid.measure(spec, View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2400)
        val rv = grid.findViewById<RecyclerView>(R.id.navigationRv)
        // Only attached children are read, each through its a5q title view.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a5q).text.toString() }
    }

    @Before
    fun setUp() {
        // Clearing runs through io, like every database call here, so rows from earlier tests
        // never count towards savedRows.
        io { BrowserDB.getInstance().clearAllTables() }
        grid = NavigationView(ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme))
        // The grid starts from an empty list, not from rows a previous test set.
        grid.setData(arrayListOf())
    }

    @Test
    fun addedSiteShowsAsTileOnHomeGrid() {
        // The status string comes back at once, while the row is written in the background, hence
        // the wait through savedRows.
        assertEquals("SUCCESS_STATUS", DragUtil.addUrlNavigation("https://example.org", "Example", 1, "", "", false))
        val saved = savedRows(1)
        assertEquals("https://example.org", saved.single().url)
        grid.setData(ArrayList(saved))
        assertTrue(tileTitles().contains("Example"))
        // user tile first, then the fixed clean, boost, bookmarks and add tiles
        assertEquals(listOf("USER_HAS_ADD_TYPE", "CLEAN_TYPE", "BOOST_TYPE", "BOOKMARK_TYPE", "ADD_TYPE"), DragUtil.navigationList.map { it.type })
    }

    @Test
    fun reorderAndDeleteTilesAreSaved() {
        DragUtil.addUrlNavigation("https://a.example", "A", 0, "", "", false)
        DragUtil.addUrlNavigation("https://b.example", "B", 0, "", "", false)
        savedRows(2)
        // The assert expects B first after moving position 0 to 1, so the two user tiles were A
        // then B before the move.
        grid.recyclerViewAdapter!!.onItemMoved(0, 1)
        assertEquals(listOf("B", "A"), DragUtil.navigationList.take(2).map { it.name })
        // Deleting position 0 now removes B; the delete must also reach the table, where only A's
        // URL is left.
        grid.onDeleteClick(0)
        assertEquals("A", DragUtil.navigationList.first().name)
        assertEquals(listOf("https://a.example"), savedRows(1).map { it.url })
        // tileTitles lays the grid out again, so the removed tile must be gone from the views as
        // well as the list.
        assertFalse(tileTitles().contains("B"))
    }

    @Test
    fun defaultTilesComeFromTheDefaultNavigationJson() {
        val defaults = DragUtil.loadDefaultNavigations()
        assertTrue(defaults.isNotEmpty())
        // Every bundled default needs a URL starting with "http" and a non-empty name.
        assertTrue(defaults.all { it.url.startsWith("http") && it.name.isNotEmpty() })
    }

    @Test
    fun aSecondTileForTheSameUrlIsRefused() {
        DragUtil.addUrlNavigation("https://example.org", "Example", 1, "", "", false)
        // The duplicate check goes by URL: the same URL under another name and position still
        // returns FAIL_STATUS.
        assertEquals("FAIL_STATUS", DragUtil.addUrlNavigation("https://example.org", "Again", 2, "", "", false))
    }

    @Test
    fun longPressedTileIsDeletedFromItsMenu() {
        DragUtil.addUrlNavigation("https://a.example", "A", 0, "", "", false)
        DragUtil.addUrlNavigation("https://b.example", "B", 0, "", "", false)
        val saved = savedRows(2)
        // An activity hosts this grid so the long-press popup window has a window to attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = NavigationView(ContextThemeWrapper(activity, R.style.AppTheme))
        activity.setContentView(home)
        home.setData(ArrayList(saved))
        // 100 ms lets layout and adapter binding finish before the tiles are searched.
        idle(100)
        val rv = home.findViewById<RecyclerView>(R.id.navigationRv)
        val tile = (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.a5q).text.toString() == "A" }

        // the finger rests on tile A past the long-press time, then lifts
        val x = tile.left + tile.width / 2f
        // Tile left and top are relative to the RecyclerView, so (x, y) is the tile's centre in
        // the coordinates the RecyclerView's touch events use.
        val y = tile.top + tile.height / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the clock well past the long-press timeout while the finger is still down lets
        // the long press fire.
        idle(1000)
        // The up event keeps the down time t, so both events belong to one gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle(100)

        val popup = home.popupWindow!!
        assertTrue(popup.isShowing)
        // Both menu entries must be shown, at least 40dp each way and labelled.
        assertUsable(popup.contentView.findViewById(R.id.a16), "Open in new tab")
        val delete = popup.contentView.findViewById<View>(R.id.a0g)
        assertUsable(delete, "Delete")
        delete.performClick()
        idle()
        // Tapping Delete closes the popup, and then only B's URL may remain stored.
        assertFalse(popup.isShowing)
        assertEquals(listOf("https://b.example"), savedRows(1).map { it.url })
        assertFalse(DragUtil.navigationList.any { it.name == "A" })
    }

    @Test
    fun webStorePlusAddsASiteThroughItsDialog() {
        // Connectivity is set before the activity is built, so the page's first load already sees
        // no network.
        setOnline(false)
        val store = Robolectric.buildActivity(NewNavigationActivity::class.java).setup().get()
        // 500 ms lets the Websites page load and show its empty state.
        idle(500)
        // offline with nothing stored, the Websites page says so
        assertTrue(store.webstoreFragment.requireView().findViewById<View>(R.id.empty_nonetwork).isShown)

        val plus = store.findViewById<View>(R.id.add_navigation_vi)
        assertUsable(plus)
        plus.performClick()
        idle(300)
        val dialog = store.addNavigationDialog!!.requireView()
        val name = dialog.findViewById<EditText>(R.id.nameEt)
        val url = dialog.findViewById<EditText>(R.id.urlEt)
        assertEquals("Name", name.hint.toString())
        assertEquals("URL", url.hint.toString())
        assertUsable(dialog.findViewById(R.id.cancelBt), "Cancel")
        val ok = dialog.findViewById<TextView>(R.id.comfirmlBt)
        // OK stays disabled while both fields are empty and must become enabled once a name and
        // URL are typed.
        assertFalse(ok.isEnabled)
        name.setText("Example")
        url.setText("https://example.org")
        assertUsable(ok, "OK")
        assertTrue(ok.isEnabled)
        ok.performClick()
        // OK saves through the same background write, so the row is awaited with savedRows.
        assertEquals(listOf("https://example.org"), savedRows(1).map { it.url })
    }

    @Test
    fun onlineWebStoreShowsCategoryTilesThatOpenTheirSites() {
        setOnline(true)
        val store = Robolectric.buildActivity(NewNavigationActivity::class.java).setup().get()
        val page = store.webstoreFragment.requireView()
        // The categories come from the server on another thread; each round advances the main
        // looper 20 ms and sleeps 20 ms of real time so that thread can progress.
        repeat(200) {
            idle(20)
            if (page.findViewById<View>(R.id.categoryAll).isShown) return@repeat
            Thread.sleep(20)
        }
        idle(100)
        // online, the no-network view stays hidden
        assertFalse(page.findViewById<View>(R.id.empty_nonetwork).isShown)
        val tile = page.findViewById<View>(R.id.firstCategory)
        assertUsable(tile)
        // "News" is expected as the first category in the server's data.
        assertEquals("News", page.findViewById<TextView>(R.id.firstTv).text.toString())
        tile.performClick()
        // Tapping the tile must start MoreNavigationActivity with the category's name under
        // CATEGORY_NAME.
        val next = shadowOf(store).nextStartedActivity
        assertEquals(MoreNavigationActivity::class.java.name, next.component!!.className)
        assertEquals("News", next.getStringExtra("CATEGORY_NAME"))
    }
}
