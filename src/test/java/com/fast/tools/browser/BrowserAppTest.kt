/*
 * Starts BrowserApp under Robolectric and checks its start-up work. The application registers
 * itself as BrowserApp.mInstance and stores a background-fetched device id under app_duid. Its
 * activity callbacks keep ActivityStack and AppForeground in step with a SplashActivity. The test
 * drives each lifecycle step through the controller and checks the effect right after it.
 */
package com.fast.tools.browser

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.core.ActivityStack
import com.fast.tools.base.AppForeground
import com.fast.tools.browser.ui.SplashActivity
import device.info.DuidProvider
import device.info.KvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserApp::class)
class BrowserAppTest {

    @Test
    fun startUpStoresADeviceIdAndTracksActivities() {
        val app = ApplicationProvider.getApplicationContext<BrowserApp>()
        assertSame(app, BrowserApp.mInstance)

        // The device id is fetched in the background and stored as app_duid.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s and idles the main looper on each pass, so results the fetch posts
        // there are delivered. The loop ends as soon as the key holds a value.
        while (KvStore.getString("app_duid").isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val duid = KvStore.getString("app_duid")
        assertEquals(32, duid.length)
        // The store and DuidProvider's cache must agree on the same 32-character id.
        assertEquals(duid, DuidProvider.getCachedDuid(app))

        // Started activities are on the stack and keep the app in the foreground.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        assertTrue(ActivityStack.getInstance().activityStack.contains(splash))
        assertSame(splash, ActivityStack.getInstance().currentActivity)
        assertFalse(AppForeground.isInBackground())

        // Stopping the only started activity puts the app in the background.
        controller.pause().stop()
        assertTrue(AppForeground.isInBackground())
        // Robolectric's clock does not advance on its own, so the recorded background time equals
        // elapsedRealtime read right after stop.
        assertEquals(SystemClock.elapsedRealtime(), BrowserApp.lastBackgroundTime)

        controller.destroy()
        // Destroying the activity removes it from the stack.
        assertFalse(ActivityStack.getInstance().activityStack.contains(splash))
    }
}
