package com.fast.tools.browser.ui

import android.Manifest
import android.os.Looper
import android.webkit.GeolocationPermissions
import android.widget.TextView
import app.browser.core.VideoSniffer
import androidx.navigation.fragment.NavHostFragment
import app.browser.misc.tabs.TabManagerFacade
import app.web.chrome.HyperChromeClient
import app.web.chrome.WebEngine
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.browser.SearchInputFragment
import com.fast.tools.browser.ui.browser.TabSwitchItemFragment
import com.fast.tools.browser.ui.browser.TabSwitcherFragment
import com.fast.tools.browser.widget.HomeBottomBar
import com.fast.tools.browser.widget.SearchInputBar
import com.shared.app.browser.dialog.LocationPermissionDialog
import com.shared.app.browser.sniffer.SnifferServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

/** The browser shell's jobs, through MainActivity as the launcher hands on to it. */
@RunWith(RobolectricTestRunner::class)
class ShellFlowsTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()

    @After
    fun closeTabs() {
        TabManagerFacade.getNewManager().closeAllTabs()
        TabManagerFacade.getLegacyManager().closeAllTabs()
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun currentTab(): BrowserTabFragment = TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment

    private fun lastLoadedUrl(tab: BrowserTabFragment) =
        shadowOf(TabManagerFacade.getNewManager().getTabPresenter(tab).webView()).lastLoadedUrl

    @Test
    fun theMainScreenShowsTheHomePage() {
        idle()
        val tab = currentTab()
        assertTrue(tab.isHomePageShowing())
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
        assertEquals("https://www.google.com/search?q=cats", lastLoadedUrl(tab))
        assertTrue(!tab.isHomePageShowing())
    }

    @Test
    fun aUrlOpensInANewTabAndTheCountFollows() {
        idle()
        TabManagerFacade.openInNewTab("https://example.com/a")
        idle()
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
        navHost().navController.navigate(R.id.b9)
        idle()
        val switcher = navHost().childFragmentManager.primaryNavigationFragment as TabSwitcherFragment
        val page = switcher.childFragmentManager.fragments.filterIsInstance<TabSwitchItemFragment>().first()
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
        tab.onValueChanged("https://example.com/a")
        web.pushEntryToHistory("https://example.com/a")
        tab.onValueChanged("https://example.com/b")
        web.pushEntryToHistory("https://example.com/b")
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("https://example.com/a", TabManagerFacade.getCurrentUrl())
    }

    @Test
    fun aGeolocationRequestGetsItsAnswer() {
        idle()
        val engine = TabManagerFacade.getNewManager().getTabPresenter(currentTab())
        val client = HyperChromeClient(engine, activity)
        client.setUiController(activity)
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers.add(allow) }
        client.onGeolocationPermissionsShowPrompt("https://maps.example", callback)
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LocationPermissionDialog>().first()
        assertNotNull(dialog)
        dialog.dismiss()
        idle()
        assertEquals(listOf(false), answers)
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        client.onGeolocationPermissionsShowPrompt("https://maps.example", callback)
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun aPagesVideoReachesTheSnifferList() {
        idle()
        val dir = Files.createTempDirectory("VideoData").toFile()
        File(dir, "clip.m3u8").writeText("#EXTM3U\n")
        val port = ServerSocket(0).use { it.localPort }
        val server = SnifferServer().apply { start(port, dir.path) }
        try {
            val tab = currentTab()
            tab.onValueChanged("https://page.example/watch")
            val webView = TabManagerFacade.getNewManager().getTabPresenter(tab).webView()
            // The page's script reports its player's playlist through the engine's JS bridge.
            val bridge = shadowOf(webView).getJavascriptInterface("_IKA_AKB") as WebEngine.JsBridge
            val videoUrl = "http://127.0.0.1:$port/clip.m3u8"
            bridge.onXvdeosVideoIntercept(
                "https://page.example/watch",
                """{"m3u8_video_url":"$videoUrl","video_title":"Watch","image_url":""}"""
            )
            idle()
            assertEquals("m3u8", VideoSniffer.videos[videoUrl]!!.getVideoFormat())
            assertEquals("1", tab.requireView().findViewById<TextView>(R.id.tv_download_count).text.toString())
        } finally {
            server.stop()
            dir.deleteRecursively()
        }
    }
}
