package com.fast.tools.browser.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.fast.tools.browser.BrowserApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserApp::class)
class SplashActivityTest {

    @Test
    fun launcherHandsItsExtrasAndDataOnToMainActivityAndFinishes() {
        // As NotifyRouterActivity starts it for a news notification.
        val launch = Intent(Intent.ACTION_MAIN)
            .putExtra("INTENT_PARAM_MODE", 7)
            .putExtra("EXTRA_NOTIFICATION_TYPE", 42L)
            .putExtra("OTHER_DATA", "other")
            .putExtra("INTENT_PARAM_FROM", 2)
            .setData(Uri.parse("https://example.com/page"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals("com.fast.tools.browser.ui.MainActivity", next.component!!.className)
        assertEquals(7, next.getIntExtra("INTENT_PARAM_MODE", 0))
        assertEquals(42L, next.getLongExtra("EXTRA_NOTIFICATION_TYPE", 0L))
        assertEquals("other", next.getStringExtra("OTHER_DATA"))
        assertEquals(2, next.getIntExtra("INTENT_PARAM_FROM", 0))
        assertEquals("https://example.com/page", next.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun skipNextSplashHandsOnAtResumeExactlyOnce() {
        SplashActivity.skipNextSplash(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val shadow = shadowOf(controller.get())

        // Handed on at resume; the posted hand-over then starts nothing more.
        assertEquals("com.fast.tools.browser.ui.MainActivity", shadow.nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadow.nextStartedActivity)

        assertTrue(controller.get().isFinishing)
    }
}
