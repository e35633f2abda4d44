/*
 * Exercises notification setup under Robolectric. NotifyHelper.createChannel turns a ChannelSpec
 * into a platform channel. NotifyHelper.showNotification and NfNotificationUtil.getNotification
 * turn a RemoteNotificationSpec into a posted or merely built Notification. The posting test
 * creates test_channel before posting to it. The NotificationManager shadow records posts by tag
 * and id, so the test reads the notification back from the shadow instead of inspecting a builder.
 */
package app.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.notify.spec.ChannelSpec
import app.notify.spec.NotificationMeta
import app.notify.spec.RemoteNotificationSpec
import app.notify.view.ViewSpec
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.push.util.NfNotificationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NfNotificationUtilTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The same ViewSpec is passed for both layouts, so both render one view whose title includes
     * the id.
     */
    private fun spec(id: Int): RemoteNotificationSpec {
        val view = ViewSpec(R.layout.notify_simple) { it.setTextViewText(R.id.tv_title, "title $id") }
        return RemoteNotificationSpec(NotificationMeta(id, "test_channel", R.drawable.ic_notice), view, view)
    }

    @Test
    fun channelTakesEachAttributeFromItsNamesake() {
        // The flags mix true and false values, so copying a parameter into the wrong channel
        // attribute makes at least one check fail in most cases.
        NotifyHelper.createChannel(context, ChannelSpec("test_channel", "Test", NotificationManager.IMPORTANCE_DEFAULT,
            enableVibration = true, lockScreenVisibility = Notification.VISIBILITY_PRIVATE,
            showBadge = false, enableLights = false, bypassDnd = true))
        val channel = manager.getNotificationChannel("test_channel")
        assertTrue(channel.shouldVibrate())
        assertFalse(channel.shouldShowLights())
        assertFalse(channel.canShowBadge())
        assertTrue(channel.canBypassDnd())
        assertEquals(Notification.VISIBILITY_PRIVATE, channel.lockscreenVisibility)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)
    }

    @Test
    fun postsUnderItsIdWithGroupAndTagAndAutoCancelAsSet() {
        NotifyHelper.createChannel(context, ChannelSpec("test_channel"))
        val s = spec(1234).apply { group = "g1"; tag = "t1"; autoCancel = false }
        // showNotification builds on IO and posts on Dispatchers.Main, i.e. on this (main looper)
        // thread: runBlocking here would wait for itself forever, so run the looper until it is done.
        val job = GlobalScope.launch(Dispatchers.Unconfined) { NotifyHelper.showNotification(context, s) }
        val until = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(job.isCompleted)
        // The lookup uses both tag and id, so a notification posted without the tag would not be
        // found.
        val posted = shadowOf(manager).getNotification("t1", 1234)
        assertEquals("g1", posted.group)
        assertEquals("test_channel", posted.channelId)
        assertEquals(R.drawable.ic_notice, posted.smallIcon.resId)
        // Masking the flags with FLAG_AUTO_CANCEL gives 0 only when autoCancel = false left that
        // flag clear.
        assertEquals(0, posted.flags and Notification.FLAG_AUTO_CANCEL)

        // getNotification builds without posting, so it completes under runBlocking on this
        // thread.
        val ongoing = runBlocking { NfNotificationUtil.getNotification(context, spec(900).apply { ongoing = true }) }
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(0, ongoing.flags and Notification.FLAG_AUTO_CANCEL)
        val auto = runBlocking { NfNotificationUtil.getNotification(context, spec(901).apply { autoCancel = true }) }
        assertTrue(auto.flags and Notification.FLAG_AUTO_CANCEL != 0)
    }
}
