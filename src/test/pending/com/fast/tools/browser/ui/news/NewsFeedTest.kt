package com.fast.tools.browser.ui.news

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.ui.util.ClickDebounce
import browser.dialogs.BrowserDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsDetailItem
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.navigation.model.NewDetailModel
import com.fast.tools.browser.navigation.model.PageByCategoryModel
import com.fast.tools.browser.vm.NewsVM
import device.info.DuidProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Paths

/** The news feed, an article and the category choice, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsFeedTest {

    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    @Before
    fun device() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        DuidProvider.duid = "a1b2c3d4e5f6news"
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
    }

    /** Runs the main looper until [done] holds (background work posts to it), or fails after 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun page(category: Long, pageNo: Int): List<Long> = runBlocking {
        DataManager.pageByCategory(PageByCategoryModel().apply { category_id = category; page_no = pageNo })!!
            .data!!.list.map { it.news_id }
    }

    private fun feed(category: NewsCategory): Pair<AppCompatActivity, NewsFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NewsFragment().apply { setCategory(category) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun NewsFragment.list(): NewsPullLoadMoreRecyclerView =
        requireView().findViewById(R.id.plmrv)

    @Suppress("UNCHECKED_CAST")
    private fun NewsFragment.shown(): List<NewsInfo> =
        ((list().getRecyclerView().adapter as BaseQuickAdapter<Any, *>).data).filterIsInstance<NewsInfo>()

    @Test
    fun feedShowsTheFirstPageThenLoadsTheNext() {
        val (_, fragment) = feed(NewsCategory(0, 0, "For You", 9999))
        val first = page(0, 1)
        waitUntil { fragment.shown().isNotEmpty() && !fragment.list().isRefreshing }
        assertEquals(first, fragment.shown().map { it.news_id })

        // What NewsLoadMoreListener does when the last row scrolls in.
        fragment.list().setIsLoadMore(true)
        fragment.list().loadMore()
        waitUntil { fragment.shown().size > first.size }
        assertEquals(first + page(0, 2), fragment.shown().map { it.news_id })
    }

    @Test
    fun openedArticleShowsItsParagraphsAndIsThenDroppedAsRead() {
        val (activity, fragment) = feed(NewsCategory(1, 101, "World", 70))
        waitUntil { fragment.shown().isNotEmpty() && !fragment.list().isRefreshing }
        val opened = fragment.shown()[0]

        ClickDebounce.lastClickTime = 0 // the feed ignores taps within 5 s of another
        fragment.list().getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, started.intent).setup().get()
        val rows = detail.getAdapter()
        waitUntil { rows.data.any { it.itemType == 1 } }
        val content = runBlocking { DataManager.getNewsDetail(NewDetailModel().apply { news_id = opened.news_id })!!.data!!.content!! }
        val paragraphs = content.split("\n").filter { !it.startsWith("http") }
        assertEquals(paragraphs, rows.data.filter { it.itemType == 1 }.map(NewsDetailItem::splitContent))
        assertEquals(content.split("\n").count { it.startsWith("http") }, rows.data.count { it.itemType == 2 })

        detail.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { fragment.shown().first { it.news_id == opened.news_id }.read }

        fragment.list().autoRefresh()
        waitUntil { !fragment.list().isRefreshing }
        assertFalse(fragment.shown().any { it.news_id == opened.news_id })
    }

    @Test
    fun choosingCategoriesChangesThePages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen: List<NewsCategory>? = null
        BrowserDialogManager.showNewsCategoryDialog(activity.supportFragmentManager, object : NewsCategoryDialog.SelectionCallback {
            override fun onCategoriesSelected(categories: List<NewsCategory>?) {
                chosen = categories
            }
        })
        waitUntil { activity.supportFragmentManager.findFragmentByTag("") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("") as NewsCategoryDialog
        val selected = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview_select)
        waitUntil { (selected.adapter?.itemCount ?: 0) > 1 }
        val before = (selected.adapter as BaseQuickAdapter<*, *>).data.map { (it as NewsCategory).category_id }

        // Tapping a chosen category moves it out; confirming hands the rest on and stores it.
        selected.layout(0, 0, 1000, 1000)
        waitUntil { selected.findViewHolderForAdapterPosition(0) != null }
        selected.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before.drop(1), chosen!!.map { it.category_id })

        // The pager's pages: the pinned "For You" page, then the stored choice.
        val vm = NewsVM()
        vm.loadSelectCategory(true)
        waitUntil { vm.selectCategories.value != null }
        val pages = vm.selectCategories.value!!.map { it.category_id }
        assertEquals(0L, pages[0])
        assertFalse(before[0] in pages)
        assertTrue(pages.size > 1 && before.drop(1).containsAll(pages.drop(1)))
    }
}
