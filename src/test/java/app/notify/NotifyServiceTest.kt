/*
 * Starts NotifyService under Robolectric and checks the two notifications it is expected to post.
 * The resident one has id 900 on ongoing_channel and appears after startup. The boost push has id
 * 1002 on global_channel and appears after a screen-on broadcast followed by user-present. Posting
 * is asynchronous, so waitFor keeps draining the main looper until a notification shows up. The
 * boost push must also store a positive time under LAST_PUSH_BOOST_TIME.
 */
package app.notify

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.util.PrefsHelper
import com.fast.tools.browser.service.NotifyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotifyServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Posting hops IO -> main looper: run the looper until [check] holds (or 10 s pass). */
    private fun waitFor(check: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The check runs once more after the loop, so a timeout returns false and the caller's
        // assertTrue fails.
        return check()
    }

    @Test
    fun serviceKeepsTheResidentNotificationAndAnUnlockFiresTheBoostPush() {
        // create then startCommand runs onCreate and onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(NotifyService::class.java).create().startCommand(0, 1)
        assertTrue(NotifyService.isRunning)
        assertTrue(waitFor { manager.getNotification(900) != null })
        assertEquals("ongoing_channel", manager.getNotification(900).channelId)

        // The app is in the background (no activity started): screen on, then unlock.
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        context.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        // idle delivers the two broadcasts. idleFor then moves the clock on 1.1 s, so tasks posted
        // with a delay up to that long also run.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(waitFor { manager.getNotification(1002) != null })
        assertEquals("global_channel", manager.getNotification(1002).channelId)
        assertTrue(PrefsHelper.get().getLong("LAST_PUSH_BOOST_TIME", 0L) > 0L)
    }
}
