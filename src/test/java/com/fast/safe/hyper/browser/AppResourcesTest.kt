/*
 * Checks through Robolectric that the app's resources agree with the code that reads them. One
 * themed context serves every test. tags walks a layout's compiled XML with the pull parser. The
 * inflation test uses it to skip layouts that need the project's own views or a navigation host,
 * then inflates every other file in src/main/res/layout. The remaining tests pin the arguments
 * format strings accept, the distinctness of menu texts, and the styleable indices that views read
 * by position.
 */
package com.fast.safe.hyper.browser

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

/** The app's own resources, as the code reads them. */
@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    /**
     * Wrapping the application context in R.style.AppTheme gives AppCompat and Material views the
     * theme attributes they resolve while inflating.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /** Tags of the views a layout declares. */
    private fun tags(layout: Int): List<String> {
        val parser = context.resources.getLayout(layout)
        val out = ArrayList<String>()
        // next() advances one parser event at a time until the document ends, and only start tags
        // are kept. A LinearLayout holding two TextViews yields [LinearLayout, TextView,
        // TextView], in document order and with repeats.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) out.add(parser.name)
        }
        return out
    }

    @Test
    fun layoutsOfPlatformAndLibraryViewsInflate() {
        // A tag without a dot, such as Button, is a framework short name, so it never counts as
        // one of the project's own views.
        val libraries = listOf("android.", "androidx.", "com.google.android.material.", "com.airbnb.lottie.")
        var inflated = 0
        val failed = ArrayList<String>()
        // The app's own layouts (src/main/res/layout), not the libraries' ones in R.layout.
        val names = java.io.File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        for (name in names) {
            // Reflection maps each file name to its id in R.layout. A file with no matching field
            // throws NoSuchFieldException, which fails the test rather than skipping the file.
            val id = R.layout::class.java.getField(name).getInt(null)
            // Layouts holding the project's own views belong to those views' jobs.
            val tags = tags(id)
            if (tags.any { it.contains('.') && libraries.none { p -> it.startsWith(p) } }) continue
            // A NavHostFragment container inflates only inside its activity.
            if ("androidx.fragment.app.FragmentContainerView" in tags) continue
            // Failures are collected instead of thrown, so a single run reports every broken
            // layout.
            try {
                LayoutInflater.from(context).inflate(id, null)
                inflated++
            } catch (e: Exception) {
                failed.add("$name: ${e.message}")
            }
        }
        // Comparing against an empty list puts each failing name and message into the assertion
        // output.
        assertEquals(emptyList<String>(), failed)
        // The lower bound stops the test from passing when skips or an empty directory leave
        // almost nothing inflated.
        assertTrue("inflated $inflated", inflated > 40)
    }

    @Test
    fun formatStringsTakeWhatTheCodePasses() {
        // NovelTabFragment colours the first bookNum.length characters: the count comes first.
        assertTrue(context.getString(R.string.rp, "128").startsWith("128"))
        assertTrue(context.getString(R.string.a55, "News").contains("News"))
        assertTrue(context.getString(R.string.k7, "7").contains("7"))
        // hours_ago must accept a Long; 3L has to format to exactly this text.
        assertEquals("3 hours ago", context.getString(R.string.hours_ago, 3L))
        assertTrue(context.getString(R.string.Weather_Winds_Degree_Desc, "90", "E").contains("E"))
    }

    @Test
    fun menuEntriesThatTheCodeTellsApartByTextDiffer() {
        // DownloadFragment and BookmarkFragment pick the action by comparing the item's text.
        val download = listOf(R.string.zr, R.string.a2k, R.string.a27, R.string.dp).map { context.getString(it) }
        val bookmark = listOf(R.string.open, R.string.delete, R.string.edit, R.string.select,
            R.string.add_to_navigation, R.string.add_to_home_screen).map { context.getString(it) }
        // toSet drops duplicates, so a smaller set means two entries share a text and the text
        // comparison could not tell them apart.
        assertEquals(download.size, download.toSet().size)
        assertEquals(bookmark.size, bookmark.toSet().size)
    }

    @Test
    fun styleableIndicesMatchTheViewsThatReadThemByPosition() {
        // browser.widget.VectorImageButton/VectorImageView read index 0 as height, 1 as width.
        assertEquals(0, R.styleable.VectorImageButton_button_vector_height)
        // If an edit to these styleables shifts a position, the views would read the wrong
        // attribute; these assertions catch that shift.
        assertEquals(1, R.styleable.VectorImageButton_button_vector_width)
        assertEquals(0, R.styleable.VectorImageView_vector_height)
        assertEquals(1, R.styleable.VectorImageView_vector_width)
        assertEquals(0, R.styleable.CommonBottomBar_selected_tab)
    }
}
