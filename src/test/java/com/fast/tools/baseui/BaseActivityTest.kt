/*
 * Checks that SplashActivity's runAction defers an action given before resume and runs it once on
 * the next resume, while an action given to a resumed activity runs at once. The controller goes
 * only through create and start, so the activity is not yet resumed when the first action is
 * queued.
 */
package com.fast.tools.baseui

import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserApp::class)
class BaseActivityTest {

    @Test
    fun runActionWaitsForTheNextResume() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start()
        var runs = 0

        controller.get().runAction { runs++ }
        assertEquals(0, runs)

        controller.resume()
        assertEquals(1, runs)
        controller.get().runAction { runs++ }
        assertEquals(2, runs)
    }
}
