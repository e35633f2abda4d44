/*
 * Checks that feedback with one gallery picture reaches the stub server, which this class starts
 * before its test and stops after it. The test opens FeedbackActivity online, answers the image
 * picker with a 40×30 PNG, fills the text and email fields and commits. It then polls until the
 * screen finishes. Finally it downloads what the app uploaded, at the path the app stored under
 * common_dev_path, and checks that the archive's first entry is a JPEG of the same size.
 */
package com.fast.tools.browser.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.util.zip.ZipInputStream
import javax.imageio.ImageIO

/** Feedback with a picture from the gallery: compressed, zipped, upload token, PUT to the storage place, feedback sent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackActivityTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 makes the server take any free port; its base URL is read back afterwards.
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            System.setProperty("browser.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Returns the status and the body. The body is read only on 200 and is an empty array
     * otherwise; the connection is closed either way.
     */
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
        // External storage must report as mounted before the activity is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // A picture from the gallery: a tap on the add slot, then the picker's answer.
        val shot = File.createTempFile("shot", ".png")
        // A plain 40×30 RGB image, whose size is checked again after the upload.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", shot)
        val grid = screen.findViewById<RecyclerView>(R.id.rvImage)
        // Lets the grid lay out and bind before a holder is looked up; without it, position 0 can
        // be null.
        ShadowLooper.idleMainLooper()
        // Position 0 is the add slot, and its click starts the picker for a result.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // Answers the picker with the temp file's Uri, as a gallery would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        // The photo counter must show one picture.
        assertEquals("1", screen.findViewById<TextView>(R.id.tvPhotoNum).text.toString())
        screen.findViewById<AppCompatEditText>(R.id.etContent).setText("Pages load slowly")
        screen.findViewById<AppCompatEditText>(R.id.etEmailInput).setText("me@example.org")
        // Calls the commit handler directly, with no tap.
        screen.onCommitClick()

        // Up to 300 rounds of about 20 ms, some 6 s. return@repeat ends only the current round, so
        // once the screen is finishing, the rounds left just idle without sleeping.
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (screen.isFinishing) return@repeat
            Thread.sleep(20)
        }
        assertTrue(screen.isFinishing) // code 0 from api/feedback/send
        val path = app.core.util.PrefsHelper.getInstance().getString("common_dev_path", "")
        // Fetches the upload back from the stub server at the stored path.
        val (status, zip) = get(server.baseUrl() + "/upload/" + path)
        assertEquals(200, status)
        ZipInputStream(zip.inputStream()).use { z ->
            assertTrue(z.nextEntry!!.name.endsWith(".jpg")) // compressed to a JPEG
            val jpeg = ImageIO.read(z.readBytes().inputStream())
            // Compression must keep the picture's 40×30 size.
            assertEquals(40 to 30, jpeg.width to jpeg.height)
        }
    }
}
