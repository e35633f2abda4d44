/*
 * Inflates one app layout under the app theme. It then looks up views and strings through the
 * app's R, the R of the com.fast.tools.browser package and AppCompat's R, showing that ids from
 * all three resolve in the same running app.
 */
package com.fast.safe.hyper.browser

import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The aapt step: the app's layouts and strings, and a library's R, reach the running app. */
@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun layoutInflatesAndStringsResolveThroughAppAndLibraryR() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dl, null)

        // The id comes from the other package's R. If it differs from the id in the inflated
        // layout, findViewById returns null and the type check fails.
        assertTrue(view.findViewById<android.view.View>(com.fast.tools.browser.R.id.clear_cb) is AppCompatImageView)
        assertEquals("Quit", view.findViewById<Button>(R.id.comfirmlBt).text.toString())
        assertEquals("Hyper Browser", context.getString(com.fast.tools.browser.R.string.app_name))
        assertEquals("Done", context.getString(androidx.appcompat.R.string.abc_action_mode_done))
    }
}
