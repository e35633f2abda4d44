/*
 * Robolectric tests that drive MainActivity, set up fresh for every test, through tabs, search,
 * the tab switcher, the WebView engine and dialogs. Tabs are reached through TabManagerFacade,
 * whose state is shared across tests, so closeTabs empties both tab managers and then destroys the
 * activity after each test. Each test first idles the main looper so start-up work lands before it
 * looks at the current tab. The navigation host's controller opens the search page and the tab
 * switcher by destination id, and the engine's WebView is read through its Robolectric shadow. A
 * local stub server is started once per JVM, and its base URL is placed in the browser.api.url
 * property before any activity is built.
 */
package com.fast.tools.browser.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.widget.TextView
import app.browser.core.VideoSniffer
import androidx.navigation.fragment.NavHostFragment
import app.browser.misc.tabs.TabManagerFacade
import app.core.util.PrefsHelper
import app.web.chrome.HyperChromeClient
import app.web.chrome.WebEngine
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.browser.SearchInputFragment
import com.fast.tools.browser.ui.browser.TabSwitchItemFragment
import com.fast.tools.browser.ui.browser.TabSwitcherFragment
import com.fast.tools.browser.ui.news.NewsFragment
import com.fast.tools.browser.ui.novel.NovelTabFragment
import com.fast.tools.browser.dialog.LongPressImageLinkDialog
import com.fast.tools.browser.widget.CommonBottomBar
import com.fast.tools.browser.widget.HoldAllItemView
import com.fast.tools.browser.widget.VectorImageButton
import androidx.recyclerview.widget.RecyclerView
import com.fast.tools.browser.widget.HomeBottomBar
import com.fast.tools.browser.widget.SearchInputBar
import com.shared.app.browser.dialog.LocationPermissionDialog
import com.shared.app.browser.sniffer.SnifferServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** The browser shell's jobs, through MainActivity as the launcher hands on to it. */
@RunWith(RobolectricTestRunner::class)
class ShellFlowsTest {
    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Only the first run in a JVM starts a server; later test classes reuse the URL
            // already set.
            if (System.getProperty("browser.api.url") == null) {
                // Port 0 lets the system choose a free port; the server serves files under
                // stubs/server/data, and baseUrl includes the chosen port.
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    /**
     * JUnit makes a new instance for each test, so this field gives every test its own freshly
     * resumed MainActivity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()

    @After
    fun closeTabs() {
        // Both managers are emptied before the activity goes, so no tab from this test is counted
        // in the next one.
        TabManagerFacade.getNewManager().closeAllTabs()
        TabManagerFacade.getLegacyManager().closeAllTabs()
        // Runs the remaining lifecycle steps in order: pause, stop, then destroy.
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The last tab counts as the current one; the cast throws if it is not a BrowserTabFragment.
     */
    private fun currentTab(): BrowserTabFragment = TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment

    /** Opens the tab switcher, as the tab-count button does. */
    private fun openSwitcher(): TabSwitcherFragment {
        navHost().navController.navigate(R.id.b9)
        idle()
        // After navigate, the primary navigation fragment is the destination just shown.
        return navHost().childFragmentManager.primaryNavigationFragment as TabSwitcherFragment
    }

    /** The switcher's page of normal tabs. */
    private fun TabSwitcherFragment.normalPage() = childFragmentManager.fragments.filterIsInstance<TabSwitchItemFragment>().first()

    /**
     * lastLoadedUrl is the shadow's record of the last URL loaded into the tab's WebView.
     */
    private fun lastLoadedUrl(tab: BrowserTabFragment) =
        shadowOf(TabManagerFacade.getNewManager().getTabPresenter(tab).webView()).lastLoadedUrl

    @Test
    fun theMainScreenShowsTheHomePage() {
        idle()
        val tab = currentTab()
        assertTrue(tab.isHomePageShowing())
        // Start-up opens exactly one tab, showing the home page.
        assertEquals(1, TabManagerFacade.getTabCount())
    }

    @Test
    fun aTypedQueryOpensTheEnginesSearchUrlInTheTab() {
        idle()
        val tab = currentTab()
        navHost().navController.navigate(R.id.b_)
        idle()
        val search = navHost().childFragmentManager.primaryNavigationFragment as SearchInputFragment
        val bar = search.requireView().findViewById<SearchInputBar>(R.id.sib)
        bar.searchView.setText("cats")
        bar.submit()
        idle()
        // The expected URL puts the query into Google's search URL as q, with the tab leaving its
        // home page.
        assertEquals("https://www.google.com/search?q=cats", lastLoadedUrl(tab))
        assertTrue(!tab.isHomePageShowing())
    }

    @Test
    fun anIncognitoTabLeavesNoUrlOnDisk() {
        idle()
        // The second argument opens the tab in incognito mode.
        TabManagerFacade.openInNewTab("https://private.example", true)
        idle()
        try {
            assertTrue(TabManagerFacade.usesNewEngine())
            // Tabs are marked dirty, and the stored list under KEY_TAB_URLS_1 is still expected to
            // be empty, so the private URL never reaches the preferences.
            TabManagerFacade.setDirty(true)
            assertEquals("", PrefsHelper.getInstance().getString("KEY_TAB_URLS_1", ""))
        } finally {
            // The incognito flag outlives the test, so it is reset even when an assertion fails.
            TabManagerFacade.setIncognito(false)
        }
    }

    @Test
    fun aUrlOpensInANewTabAndTheCountFollows() {
        idle()
        TabManagerFacade.openInNewTab("https://example.com/a")
        idle()
        // The start-up tab plus the new one; the new tab becomes the last, so currentTab returns
        // it.
        assertEquals(2, TabManagerFacade.getTabCount())
        val tab = currentTab()
        assertEquals("https://example.com/a", lastLoadedUrl(tab))
        assertEquals("2", tab.requireView().findViewById<HomeBottomBar>(R.id.home_bottom_bar).tabsView.text.toString())
    }

    @Test
    fun theTabSwitcherClosesATab() {
        idle()
        TabManagerFacade.openInNewTab("https://example.com/a")
        idle()
        val page = openSwitcher().normalPage()
        // Index 1 is the second card on the normal-tabs page, the tab just opened.
        page.closeTab(1)
        idle()
        assertEquals(1, TabManagerFacade.getTabCount())
    }

    @Test
    fun backGoesToThePreviousPage() {
        idle()
        val tab = currentTab()
        // Robolectric's WebView keeps no history of its own: record each load as a real one would.
        val web = shadowOf(TabManagerFacade.getNewManager().getTabPresenter(tab).webView())
        // onValueChanged plays the navigation, and pushEntryToHistory gives the shadow WebView the
        // back stack a real one would have.
        tab.onValueChanged("https://example.com/a")
        web.pushEntryToHistory("https://example.com/a")
        tab.onValueChanged("https://example.com/b")
        web.pushEntryToHistory("https://example.com/b")
        idle()
        // Back goes through the dispatcher, as a system back press would, and must return the tab
        // to the first page.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("https://example.com/a", TabManagerFacade.getCurrentUrl())
    }

    @Test
    fun aGeolocationRequestGetsItsAnswer() {
        idle()
        val engine = TabManagerFacade.getNewManager().getTabPresenter(currentTab())
        // The chrome client is built directly around the current tab's engine, with the activity
        // as its UI controller.
        val client = HyperChromeClient(engine, activity)
        client.setUiController(activity)
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers.add(allow) }
        client.onGeolocationPermissionsShowPrompt("https://maps.example", callback)
        idle()
        // Without location permission the prompt shows a LocationPermissionDialog instead of
        // answering.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LocationPermissionDialog>().first()
        assertNotNull(dialog)
        // Dismissing the dialog must answer false to the callback.
        dialog.dismiss()
        idle()
        assertEquals(listOf(false), answers)
        // Once permission is granted, the second prompt must answer true at once, with no dialog
        // and no idling.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        client.onGeolocationPermissionsShowPrompt("https://maps.example", callback)
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun aPagesVideoReachesTheSnifferList() {
        idle()
        // A temporary directory holding a minimal m3u8 playlist, for SnifferServer to serve.
        val dir = Files.createTempDirectory("VideoData").toFile()
        File(dir, "clip.m3u8").writeText("#EXTM3U\n")
        // Opening and closing a socket on port 0 yields a port that is free for the server.
        val port = ServerSocket(0).use { it.localPort }
        val server = SnifferServer().apply { start(port, dir.path) }
        try {
            val tab = currentTab()
            tab.onValueChanged("https://page.example/watch")
            idle()
            // Nothing found yet: no download button shows.
            listOf(R.id.fab, R.id.fab1, R.id.fab_side).forEach { assertFalse(tab.requireView().findViewById<View>(it).isShown) }
            val webView = TabManagerFacade.getNewManager().getTabPresenter(tab).webView()
            // The page's script reports its player's playlist through the engine's JS bridge.
            val bridge = shadowOf(webView).getJavascriptInterface("_IKA_AKB") as WebEngine.JsBridge
            val videoUrl = "http://127.0.0.1:$port/clip.m3u8"
            // The JSON carries the fields the bridge reads: m3u8_video_url, video_title and
            // image_url.
            bridge.onXvdeosVideoIntercept(
                "https://page.example/watch",
                """{"m3u8_video_url":"$videoUrl","video_title":"Watch","image_url":""}"""
            )
            idle()
            // VideoSniffer.videos is keyed by video URL; the served playlist must be classified as
            // m3u8.
            assertEquals("m3u8", VideoSniffer.videos[videoUrl]!!.getVideoFormat())
            val count = tab.requireView().findViewById<TextView>(R.id.tv_download_count)
            assertEquals("1", count.text.toString())
            // The first find shows the guide over the sniffer's button, with the count on it.
            assertTrue(count.isShown && tab.requireView().findViewById<View>(R.id.fab).isShown)
        } finally {
            // The server is stopped and its files deleted even when an assertion fails.
            server.stop()
            dir.deleteRecursively()
        }
    }

    @Test
    fun aTypedWordShowsItsSuggestions() {
        idle()
        navHost().navController.navigate(R.id.b_)
        idle()
        val search = navHost().childFragmentManager.primaryNavigationFragment as SearchInputFragment
        search.requireView().findViewById<SearchInputBar>(R.id.sib).searchView.setText("weat")
        val rv = search.requireView().findViewById<RecyclerView>(R.id.rv)
        // Suggestions arrive asynchronously, so the loop polls for up to 10 s of real time,
        // advancing the looper 100 ms each round.
        val end = System.currentTimeMillis() + 10_000
        var shown: List<String> = emptyList()
        while (!shown.contains("weather today") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // Reads the suggestion text of every bound row; rows without an a2j view are skipped.
            shown = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.a2j)?.text?.toString() }
        }
        assertTrue(shown.toString(), shown.contains("weather today"))
    }

    @Test
    fun leavingTheSearchPageShowsTheHomePageAgain() {
        idle()
        val tab = currentTab()
        navHost().navController.navigate(R.id.b_)
        idle()
        // Popping the search page must bring the tab back to its home page with the news feed
        // resumed.
        navHost().navController.popBackStack()
        idle()
        assertTrue(tab.isHomePageShowing())
        assertTrue(tab.childFragmentManager.fragments.filterIsInstance<NewsFragment>().any { it.isResumed })
    }

    @Test
    fun aNewTabFromTheSwitcherIsShown() {
        idle()
        val first = currentTab()
        openSwitcher().requireView().findViewById<VectorImageButton>(R.id.ib_add).performClick()
        idle()
        val shown = currentTab()
        // The earlier tab is hidden, not removed, while the new one is shown.
        assertTrue(shown !== first && shown.isVisible && first.isHidden)
    }

    @Test
    fun aTappedCardShowsItsTabAndCloseAndDeleteReachTheScreen() {
        idle()
        val first = currentTab()
        // The card list is measured and laid out by hand at 1080 by 4000 px so its view holders
        // are bound and findViewHolderForAdapterPosition can return them.
        fun cards(page: TabSwitchItemFragment) = (page.requireView() as RecyclerView).also { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
        repeat(2) {
            openSwitcher().requireView().findViewById<VectorImageButton>(R.id.ib_add).performClick()
            idle()
        }
        assertEquals(3, TabManagerFacade.getTabCount())
        // Position 0 is the first tab; tapping its card must make that tab current, visible and
        // still showing a count of 3.
        cards(openSwitcher().normalPage()).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertSame(first, currentTab())
        assertTrue(first.isVisible && first.requireView().isShown)
        assertEquals("3", first.requireView().findViewById<HomeBottomBar>(R.id.home_bottom_bar).tabsView.text.toString())
        val switcher = openSwitcher()
        // Position 2 is the third tab; its close button removes just that one, taking the count
        // from 3 to 2.
        val holder = cards(switcher.normalPage()).findViewHolderForAdapterPosition(2) as TabSwitchItemFragment.CardHolder
        holder.close.performClick()
        idle()
        assertEquals(2, TabManagerFacade.getTabCount())
        // The switcher's delete button takes the count from 2 to 1.
        switcher.requireView().findViewById<VectorImageButton>(R.id.ib_delete).performClick()
        idle()
        assertEquals(1, TabManagerFacade.getTabCount())
    }

    @Test
    fun rotatingForFullScreenKeepsTheScreenAndLeavesFullScreen() {
        idle()
        val before = activity
        // Each turn swaps width and height along with the orientation, as a real rotation does;
        // assertSame then checks the activity was not recreated.
        fun turn(orientation: Int) {
            val config = Configuration(activity.resources.configuration)
            config.orientation = orientation
            config.screenWidthDp = activity.resources.configuration.screenHeightDp
            config.screenHeightDp = activity.resources.configuration.screenWidthDp
            controller.configurationChange(config)
            idle()
        }
        turn(Configuration.ORIENTATION_LANDSCAPE)
        assertSame(before, activity)
        // Landscape must set FLAG_FULLSCREEN and turning back to portrait must clear it.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        turn(Configuration.ORIENTATION_PORTRAIT)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0)
    }

    @Test
    fun aLongPressedImageLinkCopiesItsHref() {
        idle()
        val engine = TabManagerFacade.getNewManager().getTabPresenter(currentTab()) as WebEngine
        val webView = engine.webView()
        // The hit test reports an image inside a link, the case that leads to the image-link
        // dialog.
        shadowOf(webView).setHitTestResult(
            org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "https://img.example/a.png"
            )
        )
        webView.performLongClick()
        // Robolectric's WebView does not answer requestFocusNodeHref: answer as a real one does,
        // with the anchor's href and its (empty) text.
        val handler = WebEngine::class.java.getDeclaredField("handler").apply { isAccessible = true }
            .get(engine) as android.os.Handler
        // The reply carries the image URL as obj and the anchor's url and title in its data
        // bundle.
        val msg = Message.obtain(handler, 2, "https://img.example/a.png")
        msg.data = Bundle().apply { putString("url", "https://site.example/page"); putString("title", "") }
        msg.sendToTarget()
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LongPressImageLinkDialog>().first()
        dialog.requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_link).performClick()
        idle()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Copy link must copy the anchor's href, not the image URL.
        assertEquals("https://site.example/page", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theNovelTabIsReachedFromTheBottomBar() {
        idle()
        val bar = currentTab().requireView().findViewById<CommonBottomBar>(R.id.common_bottom_bar)
        val novel = bar.findViewById<View>(R.id.ll_novel)
        // The novel entry must be shown and at least 40dp tall.
        assertTrue(novel.isShown && novel.height >= 40 * activity.resources.displayMetrics.density)
        novel.performClick()
        // 300 ms of looper time lets the tab switch complete before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(TabManagerFacade.getLastTab()!!.tab is NovelTabFragment)
    }
}
