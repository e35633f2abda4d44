/*
 * Loads the bundled whitelist and junk-rule libraries through WhiteListManager and AppCacheManager
 * and reads them back from their stores. Loading runs asynchronously, so the tests poll with
 * waitFor, and every store read goes through io on a background thread.
 */
package app.cache

import app.cache.store.WhiteListStore
import app.core.util.PrefsHelper
import com.fast.tools.filelib.module.db.FileDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The bundled whitelist and junk-rule JSON files go into their tables when the scan begins. */
@RunWith(RobolectricTestRunner::class)
class RuleLoadingTest {

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Gives up silently after 10 seconds; the assertions that follow report the failure.
        while (!io(check) && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @Test
    fun whitelistsLoadOncePerDay() {
        WhiteListManager.checkWhiteListUpdate()
        waitFor { WhiteListStore.getWhiteListByType(1).isNotEmpty() && !WhiteListManager.updating }
        assertTrue(io { WhiteListStore.getWhiteListByType(1) }.contains("com.android.settings"))
        assertEquals(1L, WhiteListStore.getAppWhiteListVersion())

        // Already loaded today: a second check reads the String date pref and loads nothing.
        io { FileDb.getInstance().aggregationWhitelistDao().deleteByType(1) }
        WhiteListManager.checkWhiteListUpdate()
        // Nothing signals that no load happened, so a fixed wait gives a wrong load time to run.
        Thread.sleep(300)
        assertTrue(io { WhiteListStore.getWhiteListByType(1) }.isEmpty())
    }

    @Test
    fun junkRulesLoadFromTheBundledLibraries() {
        AppCacheManager.loadGarbageConfigs()
        waitFor { PrefsHelper.getInstance().getLong("version_ads_garbage", -1L) != -1L &&
            PrefsHelper.getInstance().getLong("version_garbage", -1L) != -1L }
        val chrome = io { AppCacheManager.getCachesForPackage("com.android.chrome") }!!
        assertTrue(chrome.mapNotNull { it.cacheType }.contains("code_cache"))
        assertEquals("YouTube", io { AppCacheManager.getCachesForPackage("com.google.android.youtube") }!!.single().name)
        // The ad library yields only the "ad" cache type.
        assertEquals(listOf("ad"), io { AppCacheManager.getCacheTypes() })
    }
}
