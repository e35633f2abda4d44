/*
 * Exercises the home page's news pager against a local StubServer: paging the feed, opening an
 * article and having it dropped as read, related items with their ad row, pushed and deep-linked
 * news ids, and choosing categories. The server is seeded once per JVM with extra World items.
 * device() gives each test a fixed device id, a cleared auth state and a network with internet.
 * The feed loads on background threads that post back to the main looper, so every check goes
 * through waitUntil, which alternates running the looper with real sleeps. Expected ids are
 * fetched from the same backend through DataManager, so the assertions follow the seed data rather
 * than fixed lists.
 */
package com.fast.tools.browser.ui.news

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.browser.misc.tabs.TabManagerFacade
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.settings.PreferenceHelper
import app.ui.util.ClickDebounce
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.appsflyer.AppsFlyerLib
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsDetailItem
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.NewsReadBean
import com.fast.tools.browser.navigation.model.NewDetailModel
import com.fast.tools.browser.navigation.model.PageByCategoryModel
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.vm.NewsVM
import com.google.gson.JsonParser
import device.info.DuidProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/** The news pager on the home page: its feed, an article and the category choice, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsFeedTest {

    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("browser.api.url") == null) {
                // The server gets a copy of the seed with the extra items, built before it starts.
                System.setProperty("browser.api.url", StubServer.start(0, seedWithMoreWorldItems()).baseUrl())
            }
        }

        /** The stand-in's seed plus four more World items (9010-9013), so a World article has three or more related items and "For You" runs past a page. */
        private fun seedWithMoreWorldItems(): Path {
            val seed = Paths.get("stubs/server/data")
            val dir = Files.createTempDirectory("news-seed")
            // Copies every seed file into the temporary directory, recreating its subfolders, so
            // only the copy's news.json is rewritten and the original seed stays as it is.
            Files.walk(seed).forEach { if (!Files.isDirectory(it)) Files.copy(it, Files.createDirectories(dir.resolve(seed.relativize(it)).parent).resolve(it.fileName.toString())) }
            val news = JsonParser.parseString(Files.readString(seed.resolve("news.json"))).asJsonObject
            val items = news.getAsJsonArray("items")
            // Item 9003 is the template for the copies, and first() fails if the seed lacks it.
            val world = items.map { it.asJsonObject }.first { it["news_id"].asLong == 9003L }
            for ((id, title) in listOf(9010L to "Ferry timetable changes", 9011L to "Market hall reopens", 9012L to "Harbour bridge repainted", 9013L to "Library opens later")) {
                // Each copy gets a new id and title and a publish time lowered by its id, so 9010
                // (1765599990990) is the newest of the four and 9013 the oldest.
                items.add(world.deepCopy().apply { addProperty("news_id", id); addProperty("title", title); addProperty("publish_time", 1765600000000L - id) })
            }
            Files.writeString(dir.resolve("news.json"), news.toString())
            return dir
        }
    }

    @Before
    fun device() {
        // A fixed duid gives every test the same device identity.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        DuidProvider.duid = "a1b2c3d4e5f6news"
        // Drops any auth bean stored by an earlier test and clears the reauth flag, so every test
        // starts from the same sign-in state.
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
        // Online: the feed loads only with a network that has internet.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Makes the shadow connectivity manager report the active network with the internet
        // capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** Runs the main looper until [done] holds (background work posts to it), or fails after 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Checked before each round, so a condition that never holds fails with "timed out"
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // frames: layout of new rows
            // The sleep gives background threads real time to finish and post back.
            Thread.sleep(20)
        }
    }

    /** The server's page less the articles already read (the feed drops those). */
    private fun page(category: Long, pageNo: Int): List<Long> = runBlocking(Dispatchers.IO) {
        // Asks the backend directly on the IO dispatcher and blocks until it answers; pages are
        // numbered from 1.
        DataManager.pageByCategory(PageByCategoryModel().apply { category_id = category; page_no = pageNo })!!
            .data!!.list.map { it.news_id }.filter { !NewsReadBean.isRead(it) }
    }

    /**
     * Holds whichever MainActivity the test built, so that closeTabs() can destroy it; it stays
     * null in tests that build none, and the ?. calls then do nothing.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun closeTabs() {
        TabManagerFacade.getNewManager().closeAllTabs()
        main?.pause()?.stop()?.destroy()
    }

    /** The home page of the first tab, as the launcher's MainActivity shows it. */
    private fun home(): BrowserTabFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first tab is added by work posted after setup, so this waits until the facade holds
        // a browser tab.
        waitUntil { TabManagerFacade.getLastTab()?.tab is BrowserTabFragment }
        return TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment
    }

    /** Page [index] of the home page's news pager, shown as a tap on its tab does, once its feed has loaded. */
    private fun BrowserTabFragment.newsPage(index: Int): NewsFragment {
        val pager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        var page: NewsFragment? = null
        waitUntil {
            val pages = pager.adapter
            // Moves the pager only once its adapter has that page and the page is not already
            // current, so that the page's fragment gets created.
            if (pages != null && pages.itemCount > index && pager.currentItem != index) pager.setCurrentItem(index, false)
            // The page is matched by comparing its category id with the adapter's item id at that
            // index, and it must be resumed, so a page for another position is never taken.
            page = childFragmentManager.fragments.filterIsInstance<NewsFragment>()
                .firstOrNull { it.isResumed && pages != null && it.categoryId == pages.getItemId(index) }
            // Done only when the page shows news and its refresh has ended, so callers get a
            // settled first page.
            page?.let { it.shown().isNotEmpty() && !it.list().isRefreshing } == true
        }
        return page!!
    }

    private fun NewsFragment.list(): NewsPullLoadMoreRecyclerView =
        requireView().findViewById(R.id.plmrv)

    @Suppress("UNCHECKED_CAST")
    private fun NewsFragment.shown(): List<NewsInfo> =
        ((list().getRecyclerView().adapter as BaseQuickAdapter<Any, *>).data).filterIsInstance<NewsInfo>()

    @Test
    fun feedShowsTheFirstPageThenLoadsTheNext() {
        val fragment = home().newsPage(0)
        // Asked after the feed has loaded, so read items are filtered the same way the feed
        // filters them.
        val first = page(fragment.categoryId, 1)
        assertEquals(first, fragment.shown().map { it.news_id })

        // A user's swipes to the end (the first may only bring in an ad row): NewsLoadMoreListener asks for the next page.
        waitUntil { fragment.list().getRecyclerView().scrollBy(0, 100_000); fragment.shown().size > first.size }
        // The next page is appended after the first, in server order.
        assertEquals(first + page(fragment.categoryId, 2), fragment.shown().map { it.news_id })
    }

    @Test
    fun openedArticleShowsItsParagraphsAndIsThenDroppedAsRead() {
        val fragment = home().newsPage(0)
        val activity = main!!.get()
        val opened = fragment.shown()[0]

        ClickDebounce.lastClickTime = 0 // the feed ignores taps within 5 s of another
        waitUntil { fragment.list().getRecyclerView().findViewHolderForAdapterPosition(0) != null }
        fragment.list().getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The article is started for a result, and that result is how the feed learns the item was
        // read.
        val started = shadowOf(activity).nextStartedActivityForResult
        // Robolectric does not launch started activities, so the detail screen is built from the
        // captured intent.
        val screen = Robolectric.buildActivity(NewsDetailActivity::class.java, started.intent).setup()
        val detail = screen.get()
        val rows = detail.getAdapter()
        // A ready interstitial covers the article first; its closing resumes the screen.
        waitUntil { detail.isAdShown() || rows.data.any { it.itemType == 1 } }
        // A pause and resume replays on the screen what closing the interstitial does.
        if (detail.isAdShown()) screen.pause().resume()
        waitUntil { rows.data.any { it.itemType == 1 } }
        val content = runBlocking { DataManager.getNewsDetail(NewDetailModel().apply { news_id = opened.news_id })!!.data!!.content!! }
        val paragraphs = content.split("\n").filter { !it.startsWith("http") }
        assertEquals(paragraphs, rows.data.filter { it.itemType == 1 }.map(NewsDetailItem::splitContent))
        assertEquals(content.split("\n").count { it.startsWith("http") }, rows.data.count { it.itemType == 2 })

        detail.finish()
        // The result is read on the shadow because Robolectric does not deliver it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // Hands the result back to MainActivity by hand; that is what marks the item read in the
        // feed.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { fragment.shown().first { it.news_id == opened.news_id }.read }

        // A refresh reloads the feed, and the read item must then be gone from it.
        fragment.list().autoRefresh()
        // The refreshed rows are set after the refresh flag drops (the feed builds them off the main thread).
        waitUntil { !fragment.list().isRefreshing && fragment.shown().none { it.news_id == opened.news_id } }
    }

    @Test
    fun anArticleWithThreeRelatedItemsShowsTheAdRowAmongThem() {
        home() // MainActivity starts the ad SDK
        // 9011 is one of the added World items, so its article has at least three related items.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity::class.java).putExtra("news_id", 9011L)
        val screen = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup()
        val detail = screen.get()
        val rows = detail.getAdapter()
        // Type 10 is the ad row, and an interstitial may cover the screen before it appears.
        waitUntil { detail.isAdShown() || rows.data.any { it.itemType == 10 } }
        if (detail.isAdShown()) screen.pause().resume()
        waitUntil { rows.data.any { it.itemType == 10 } }
        // The related rows: header, then the items with the ad row after the second, then the footer.
        val related = rows.data.map { it.itemType }.dropWhile { it != 11 }
        assertEquals(listOf(11, 9, 9, 10, 9), related.take(5))
        // The footer ends the list, after any further items.
        assertEquals(12, related.last())

        val ad = rows.data.indexOfFirst { it.itemType == 10 }
        val list = detail.findViewById<RecyclerView>(R.id.rv_news_detail)
        // Scrolling brings the ad row into layout so that its holder exists.
        list.scrollToPosition(ad)
        waitUntil { list.findViewHolderForAdapterPosition(ad) != null }
        // R.id.ao3 comes from the main app's R class, not from this package's.
        val divider = list.findViewHolderForAdapterPosition(ad)!!.itemView.findViewById<View>(com.fast.safe.hyper.browser.R.id.ao3)
        assertEquals(View.VISIBLE, divider.visibility)
        // Destroyed here because closeTabs() only tears down the activity held in main.
        screen.pause().stop().destroy()
    }

    @Test
    fun aPushedNewsIdOpensItsArticle() {
        // The push gives both type and news_id as strings, while the detail intent must carry the
        // id as a long.
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", "1").putExtra("news_id", "9003")
        main = Robolectric.buildActivity(MainActivity::class.java, push).setup()
        var opened: Intent? = null
        waitUntil {
            // Drains the application's started activities until one is NewsDetailActivity, since
            // MainActivity may start others first; opened keeps the first match across rounds.
            opened = opened ?: generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.component?.className == NewsDetailActivity::class.java.name }
            opened != null
        }
        assertEquals(9003L, opened!!.getLongExtra("news_id", 0))
    }

    @Test
    fun choosingCategoriesChangesThePages() {
        val tab = home()
        // Waits for page 1 to show before the category dialog opens.
        tab.newsPage(1)
        tab.requireView().findViewById<View>(R.id.ib_select).performClick()
        waitUntil { tab.childFragmentManager.findFragmentByTag("") != null }
        val dialog = tab.childFragmentManager.findFragmentByTag("") as NewsCategoryDialog
        val selected = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview_select)
        waitUntil { (selected.adapter?.itemCount ?: 0) > 1 }
        // The chosen categories before the change, in their order.
        val before = (selected.adapter as BaseQuickAdapter<*, *>).data.map { (it as NewsCategory).category_id }

        // Tapping a chosen category moves it out; confirming rebuilds the pager and stores the rest.
        selected.layout(0, 0, 1000, 1000)
        waitUntil { selected.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first chosen category moves it out of the chosen list.
        selected.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.viewpager)
        val pages = (pager.adapter as BrowserTabFragment.NewsPagerAdapter).pages.map { (it as NewsFragment).categoryId }
        // The pager becomes the pinned page 0 followed by the old choice without its first entry,
        // so a choice of [3, 5, 7] gives [0, 5, 7].
        assertEquals(listOf(0L) + before.drop(1), pages)

        // The next start's pager: the pinned "For You" page, then the stored choice (less the
        // categories the backend does not list).
        val vm = NewsVM()
        vm.loadSelectCategory(true)
        waitUntil { vm.selectCategories.value != null }
        val next = vm.selectCategories.value!!.map { it.category_id }
        // The stored order is kept, minus any category the backend does not list, and more than
        // one page must remain.
        assertEquals(pages.filter { it in next }, next)
        assertTrue(next.size > 1)
    }

    @Test
    fun theInstallsDeepLinkOffersItsNewsItem() {
        // The deep link is handed over before MainActivity starts, so it is waiting when the
        // activity checks for one.
        AppsFlyerLib.handOverDeepLink("https://hyper.example/share?news_id=9003")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        var offer: DialogFragment? = null
        waitUntil {
            // Showing a DialogFragment creates its dialog later on the main looper, so the test
            // polls until the dialog exists.
            offer = main!!.get().supportFragmentManager.findFragmentByTag("DeepLinkDialog") as DialogFragment?
            offer?.dialog != null
        }
        val dialog = offer!!.dialog as AlertDialog
        // The offer's message is the linked item's title from the seed.
        assertEquals("Library extends opening hours", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the started activities for the article screen; first() fails if accepting opened
        // none.
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == NewsDetailActivity::class.java.name }
        assertEquals(9003L, opened.getLongExtra("news_id", 0))
    }

    @Test
    fun aChosenCategoryTheBackendNoLongerListsLeavesJustForYou() {
        // Fetches the backend's categories first, so they are stored in the category table before
        // the activity reads them.
        runBlocking(Dispatchers.IO) { DataManager.getNewsCategories() } // the backend's list, kept in the category table
        waitUntil { runBlocking(Dispatchers.IO) { NewsCategory.getNewsCategoryList() }.orEmpty().isNotEmpty() }
        // Stores a choice holding only category 999, which the backend does not list.
        PreferenceHelper.saveList("key_news_category_list_select", listOf(NewsCategory(0, 999, "Gone", 1)))
        val tab = home()
        val page = tab.newsPage(0)
        assertEquals(0L, page.categoryId)
        // With the stored choice dropped, only the For You page is left.
        assertEquals(1, tab.requireView().findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)
    }
}
