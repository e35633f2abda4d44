/*
 * Checks PrefsHelper over the KvStore behind it. Typed values written through one helper read back
 * from a new helper after the store is dropped. put picks the setter from the value's type and
 * removes the key on null. Reading a wrong type, a missing key or an unparseable object gives the
 * default.
 */
package app.core.util

import device.info.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefsHelperTest {

    /**
     * Default values give it a no-argument constructor for reading back from the store.
     */
    class Folder(var id: String = "", var count: Int = 0)

    /** Drops the open store, as a new process would, and returns a fresh helper. */
    private fun reopened(): PrefsHelper {
        KvStore.instance = null
        return PrefsHelper()
    }

    @Test
    fun valuesSurviveANewInstance() {
        val prefs = PrefsHelper.getInstance()
        prefs.putString("BOOKMARK_LAST_SAVE_FOLDER_NAME", "Work")
        prefs.putLong("last_clean_trash_time", 42L)
        prefs.put("SHOW_DOWNLOAD_RED_POINT_KEY", true)
        prefs.putObject("auth_bean_key", Folder("7", 3))
        prefs.putStringSet("ignore_version", setOf("101"))

        val again = reopened()
        assertEquals("Work", again.getString("BOOKMARK_LAST_SAVE_FOLDER_NAME", ""))
        assertEquals(42L, again.getLong("last_clean_trash_time", 0L))
        assertTrue(again.getBoolean("SHOW_DOWNLOAD_RED_POINT_KEY", false))
        assertEquals("7", again.getObject("auth_bean_key", Folder::class.java).id)
        assertEquals(setOf("101"), again.getStringSet("ignore_version"))
    }

    @Test
    fun putDispatchesOnTheValueTypeAndNullRemoves() {
        val prefs = PrefsHelper.getInstance()
        prefs.put("login_before_navigation_size_key", 5)
        assertEquals(5, prefs.getInt("login_before_navigation_size_key"))
        prefs.put("old_search_engine_key", "BING")
        assertEquals("BING", prefs.get("old_search_engine_key", "GOOGLE"))
        // A null value removes the key instead of storing anything, so the default comes back.
        prefs.put("old_search_engine_key", null)
        assertFalse(prefs.contains("old_search_engine_key"))
        assertEquals("GOOGLE", prefs.get("old_search_engine_key", "GOOGLE"))
    }

    @Test
    fun wrongTypeOrBadJsonReadsAsTheDefault() {
        val prefs = PrefsHelper.getInstance()
        prefs.putString("last_update_aggregation_white_list", "2026-12-14")
        // A string stored under this key reads as false through getBoolean and as null through
        // getObject.
        assertFalse(prefs.getBoolean("last_update_aggregation_white_list"))
        assertNull(prefs.getObject("last_update_aggregation_white_list", Folder::class.java))
        // A missing set reads as empty, not null.
        assertTrue(prefs.getStringSet("missing_set").isEmpty())
    }
}
