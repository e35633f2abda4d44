/*
 * Drives the news list against StubServer. The test fixes the device id, clears the stored
 * session, reports the network as online, starts the ad SDK on a bare AppCompatActivity and
 * attaches a NewsFragment for category 0. waitUntil pumps the main looper while background loading
 * posts its results. It waits first for more than three rows with refreshing finished, then for
 * row 2's view to hold a view carrying the ad's content description. The URL, device id and
 * session are all set before the fragment is attached, so its first request already uses them.
 */
package com.fast.tools.ad

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.core.util.PrefsHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.news.NewsFragment
import device.info.DuidProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths

/** BrowserApp starts the ad SDK, the hub is started as MainActivity does: the news list's row 2 is a filled ad. */
@RunWith(RobolectricTestRunner::class)
class NewsListAdTest {

    /** Runs the main looper until [done] holds (background work posts to it), or fails after 10 s. */
    private fun waitUntil(done: () -> Boolean) {
        // Each pass idles the main looper so posted callbacks run, then sleeps so background
        // threads can progress. The assertion fails once 10 000 ms have passed since the call.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Searches the row's view tree depth-first, so the ad matches however deeply its layout nests
     * it.
     */
    private fun adShown(v: View): Boolean = v.contentDescription == "stand-in ad" ||
        (v is ViewGroup && (0 until v.childCount).any { adShown(v.getChildAt(it)) })

    @Test
    fun newsListShowsTheAdPlaceholderAtRowTwo() {
        // Set only if absent: per the note in BackendServerTest, the service binds to this URL
        // once per JVM, and an earlier test may already have started a server.
        if (System.getProperty("browser.api.url") == null) {
            // Port 0 lets the server take any free port; baseUrl() reports the port it chose.
            System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
        }
        DuidProvider.duid = "a1b2c3d4e5f6news"
        // With no stored auth and needReauth cleared, the first request starts from an
        // unauthenticated device.
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Connectivity checks made through ConnectivityManager see the active network as having
        // internet.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BrowserAdUtil.initAd(activity)
        BrowserTabFragment.currentNewsTabId = 0
        val fragment = NewsFragment().apply { setCategory(NewsCategory(0, 0, "For You", 9999)) }
        // commitNow attaches the fragment synchronously, so requireView() on the next line already
        // has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val plmrv = fragment.requireView().findViewById<NewsPullLoadMoreRecyclerView>(R.id.plmrv)
        val list = plmrv.getRecyclerView()
        @Suppress("UNCHECKED_CAST")
        val rows = { (list.adapter as BaseQuickAdapter<MultiItemEntity, *>).data }
        waitUntil { rows().size > 3 && !plmrv.isRefreshing }
        // The item at index 2 must have itemType 1, the type this test expects for the ad row.
        assertEquals(1, rows()[2].itemType)

        // Rows are filled as they scroll into view (the screen shows two).
        list.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        // The one-pixel scrollBy makes the list lay out and bind rows after the jump.
        list.scrollBy(0, 1)
        // Passes once a view holder exists for position 2 and its tree contains the ad's content
        // description.
        waitUntil { list.findViewHolderForAdapterPosition(2)?.itemView?.let { adShown(it) } == true }
    }
}
