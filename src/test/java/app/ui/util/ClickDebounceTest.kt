/*
 * Checks ClickDebounce's shared five-second window and the setOnSafeClickListener extension.
 * ClickDebounce keeps one lastClickTime. isFastClick reports a click inside the window without
 * moving it, while an accepted click resets lastClickTime to now. The tests set lastClickTime
 * directly, to place the previous click one or six seconds in the past.
 */
package app.ui.util

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickDebounceTest {

    @Test
    fun secondClickWithinFiveSecondsIsFastAndDoesNotMoveTheWindow() {
        val earlier = System.currentTimeMillis() - 1000
        ClickDebounce.lastClickTime = earlier
        assertTrue(ClickDebounce.isFastClick())
        // A rejected click leaves lastClickTime where it was, so repeated taps do not stretch the
        // window.
        assertEquals(earlier, ClickDebounce.lastClickTime)
        assertTrue(ClickDebounce.isBlocked())
    }

    @Test
    fun clickAfterFiveSecondsIsAcceptedAndMovesTheWindow() {
        ClickDebounce.lastClickTime = System.currentTimeMillis() - 6000
        assertFalse(ClickDebounce.isFastClick())
        assertTrue(System.currentTimeMillis() - ClickDebounce.lastClickTime < 1000)
        // The accepted click opened a new window, so a tap a moment later is fast.
        Thread.sleep(5)
        assertTrue(ClickDebounce.isFastClick())
    }

    @Test
    fun safeClickListenerDropsRepeatTapsInsideTheInterval() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        view.setOnSafeClickListener { clicks++ }
        // Three taps in a row all fall inside the default interval, so only the first runs the
        // block.
        view.performClick()
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun safeClickListenerAcceptsTapsFartherApartThanTheInterval() {
        val view = View(ApplicationProvider.getApplicationContext())
        var clicks = 0
        // With a 20 ms interval, the 60 ms sleep puts the second tap well outside it.
        view.setOnSafeClickListener(intervalMillis = 20) { clicks++ }
        view.performClick()
        Thread.sleep(60)
        view.performClick()
        assertEquals(2, clicks)
    }
}
