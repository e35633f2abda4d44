/*
 * Runs the app's launch path under Robolectric and reports what it reaches rather than asserting.
 * The companion starts StubServer once for the class and points browser.api.url at it, and
 * goOnline reports a validated cellular network. run then starts SplashActivity from a launcher
 * intent, closes an open ad if one carries the close description, and follows the activity the
 * splash started. After three seconds of main-looper time it prints the reached screen's visible
 * texts and draws its decor view to a PNG. A start failure of the next activity is held until that
 * output is written and then rethrown.
 */
package com.fast.tools.browser

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fast.tools.browser.ui.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

/**
 * The README's start command (not a test: surefire's default includes skip it):
 *
 *     mvn -B test -Dtest=AppRun [-Durl=https://example.com]
 *
 * Starts the backend stand-in (stubs/server) on a free loopback port and points the app at it,
 * presents the phone as online (an active network with the internet capability, validated),
 * then runs the app from its launcher: BrowserApp, SplashActivity, and the screen the launcher
 * hands on to (MainActivity). Prints that screen's visible texts and writes a PNG of it
 * (-Dpng=..., default target/app-run.png). A URL given with -Durl is handed to the launcher as the
 * intent's data and opened in a tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserApp::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    companion object {
        /**
         * Nullable, so stopBackend does nothing if startBackend failed before the assignment.
         */
        private var server: StubServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            // Set in @BeforeClass, before run starts any activity, so every request of the run
            // goes to this server.
            System.setProperty("browser.api.url", server!!.baseUrl())
            println("backend stand-in: ${server!!.baseUrl()}")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server?.stop()
        }
    }

    /** The phone is online: its active network reports internet, validated, as a connected phone's does. */
    private fun goOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    @Test
    fun run() {
        goOnline()
        // A blank -Durl counts as no URL.
        val url = System.getProperty("url")?.takeIf { it.isNotBlank() }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        if (url != null) launcher.data = Uri.parse(url)
        var failure: Throwable? = null
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        println("started: ${screen.javaClass.name}")
        // Runs everything the splash posted to the main looper during setup before the screen is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // The splash's open ad, when it shows one: closing it hands on.
        val close = ArrayList<View>()
        // findViewsWithText with this flag matches content descriptions that contain the text,
        // ignoring case.
        screen.window.decorView.findViewsWithText(close, "close ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        close.firstOrNull()?.let { println("open ad shown; closing it"); it.performClick() }

        // This call takes the intent the splash started. It is null if the splash started none,
        // and then the splash itself is reported.
        val next = shadowOf(screen).nextStartedActivity
        if (next != null) {
            println("handed on to: ${next.component?.className} extras=${next.extras?.keySet()} data=${next.dataString}")
            // If the named class does not load, cls is null and the run reports on the splash.
            val cls = try {
                Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("${next.component!!.className} is not in the build yet; the run stops at the launcher")
                null
            }
            if (cls != null) {
                try {
                    // Building with the same intent passes its extras and data, including a -Durl
                    // link, to the next activity.
                    screen = Robolectric.buildActivity(cls, next).setup().get()
                    println("started: ${screen.javaClass.name}")
                } catch (e: Throwable) {
                    println("${cls.name} failed to start:")
                    e.printStackTrace(System.out)
                    failure = e
                }
            }
        }
        // Three seconds of looper time let delayed posts run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val root = screen.window.decorView
        println("visible texts of ${screen.javaClass.simpleName}:")
        visibleTexts(root).forEach { println("  $it") }
        val png = File(System.getProperty("png") ?: "target/app-run.png")
        writePng(root, png)
        println("screenshot: ${png.absolutePath}")
        failure?.let { throw it }
    }

    /**
     * Walks the tree depth-first and skips a view's whole subtree when it is not VISIBLE. A
     * TextView gives its trimmed text, or its hint in parentheses when the text is empty, so an
     * empty box with hint Search prints (Search).
     */
    private fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val texts = ArrayList<String>()
        if (view is TextView) {
            val text = view.text?.toString()?.trim()
            if (!text.isNullOrEmpty()) texts.add(text)
            val hint = view.hint?.toString()?.trim()
            if (text.isNullOrEmpty() && !hint.isNullOrEmpty()) texts.add("($hint)")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) texts.addAll(visibleTexts(view.getChildAt(i)))
        }
        return texts
    }

    private fun writePng(root: View, file: File) {
        // Before a layout pass the root may measure 0. The fallback 720 by 1280 equals the
        // configured 360 by 640 dp at xhdpi's factor of 2.
        val width = root.width.takeIf { it > 0 } ?: 720
        val height = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // GraphicsMode NATIVE makes this draw render real pixels into the bitmap.
        root.draw(Canvas(bitmap))
        // Creates missing directories, so a -Dpng path into a new folder works.
        file.absoluteFile.parentFile?.mkdirs()
        // use closes the stream even if compress throws; for lossless PNG the quality value 100
        // has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
