package com.fast.tools.browser.ui.settings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.widget.AppCompatEditText
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.util.zip.ZipInputStream

/** Feedback with a screenshot: zip, upload token, PUT to the storage place, feedback sent. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            System.setProperty("browser.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun get(url: String): Pair<Int, ByteArray> {
        val c = URL(url).openConnection() as HttpURLConnection
        return try {
            c.responseCode to (if (c.responseCode == 200) c.inputStream.readBytes() else ByteArray(0))
        } finally { c.disconnect() }
    }

    @Test
    fun feedbackWithAnImageReachesTheServer() {
        runBlocking { DataManager.getGlobalConfig() } // visitor session
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val shot = File.createTempFile("shot", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        // as the picker leaves it: one image file beside the grid's items
        @Suppress("UNCHECKED_CAST")
        val files = FeedbackActivity::class.java.getDeclaredField("imageFiles").apply { isAccessible = true }
            .get(screen) as ArrayList<File>
        files.add(shot)
        screen.findViewById<AppCompatEditText>(R.id.etContent).setText("Pages load slowly")
        screen.findViewById<AppCompatEditText>(R.id.etEmailInput).setText("me@example.org")
        screen.onCommitClick()

        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (screen.isFinishing) return@repeat
            Thread.sleep(20)
        }
        assertTrue(screen.isFinishing) // code 0 from api/feedback/send
        val path = app.core.util.PrefsHelper.getInstance().getString("common_dev_path", "")
        val (status, zip) = get(server.baseUrl() + "/upload/" + path)
        assertEquals(200, status)
        ZipInputStream(zip.inputStream()).use { z ->
            assertEquals(shot.name, z.nextEntry!!.name)
            assertTrue(z.readBytes().contentEquals(byteArrayOf(1, 2, 3, 4, 5)))
        }
    }
}
