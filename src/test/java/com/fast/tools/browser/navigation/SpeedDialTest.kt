package com.fast.tools.browser.navigation

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.ui.NavigationView
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.ui.SplashActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The home speed-dial grid: NavigationView over DragUtil and the navigation table. */
@RunWith(RobolectricTestRunner::class)
class SpeedDialTest {
    private lateinit var grid: NavigationView

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /** The saved rows once the background save has written [count] of them. */
    private fun savedRows(count: Int): List<NavigationBean> {
        repeat(100) {
            val rows = io { BrowserDB.getInstance().navigationDao().queryAllNavigation() }
            if (rows.size == count) return rows
            Thread.sleep(20)
        }
        return io { BrowserDB.getInstance().navigationDao().queryAllNavigation() }
    }

    private fun tileTitles(): List<String> {
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        grid.measure(spec, View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 2400)
        val rv = grid.findViewById<RecyclerView>(R.id.navigationRv)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.a5q).text.toString() }
    }

    @Before
    fun setUp() {
        io { BrowserDB.getInstance().clearAllTables() }
        grid = NavigationView(ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme))
        grid.setData(arrayListOf())
    }

    @Test
    fun addedSiteShowsAsTileOnHomeGrid() {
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
        grid.recyclerViewAdapter!!.onItemMoved(0, 1)
        assertEquals(listOf("B", "A"), DragUtil.navigationList.take(2).map { it.name })
        grid.onDeleteClick(0)
        assertEquals("A", DragUtil.navigationList.first().name)
        assertEquals(listOf("https://a.example"), savedRows(1).map { it.url })
        assertFalse(tileTitles().contains("B"))
    }

    @Test
    fun defaultTilesComeFromTheDefaultNavigationJson() {
        val defaults = DragUtil.loadDefaultNavigations()
        assertTrue(defaults.isNotEmpty())
        assertTrue(defaults.all { it.url.startsWith("http") && it.name.isNotEmpty() })
    }

    @Test
    fun aSecondTileForTheSameUrlIsRefused() {
        DragUtil.addUrlNavigation("https://example.org", "Example", 1, "", "", false)
        assertEquals("FAIL_STATUS", DragUtil.addUrlNavigation("https://example.org", "Again", 2, "", "", false))
    }

    @Test
    fun aFirstStartWithoutTheBackendSeedsTheDefaultSites() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val defaults = DragUtil.loadDefaultNavigations().map { it.url }.sorted()
        val end = System.currentTimeMillis() + 10_000
        while (savedRows(defaults.size).size != defaults.size && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(defaults, savedRows(defaults.size).map { it.url }.sorted())
    }
}
