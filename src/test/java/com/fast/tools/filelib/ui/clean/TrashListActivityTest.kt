/*
 * Drives the junk screen end to end under Robolectric. The test plants one leftover folder at the
 * storage root, waits for the presenter's scan to reach state 1, and checks that the list shows
 * that folder as one residual group. It then toggles the group's select-all twice and watches the
 * presenter's size, the group's select state and the clean button follow. Last, it clicks the
 * button and expects the clean animation screen to start. The waits mix virtual looper time with
 * real sleeps, because the scan runs partly on real time.
 */
package com.fast.tools.filelib.ui.clean

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.util.ClickDebounce
import com.fast.tools.filelib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The junk screen: scan, the grouped result list, un/choosing a group, and going on to the clean. */
@RunWith(RobolectricTestRunner::class)
class TrashListActivityTest {

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * span. Delayed posts never run unless time is advanced this way.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun scanListsResidueAndCleanGoesOnWithTheChosenGroups() {
        val root = Environment.getExternalStorageDirectory()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The all-files permission is granted on the shadow application before the activity is
        // built, so it is already held when the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("emulated")
        // A 2048-byte file inside a package-named folder at the storage root is the only junk
        // planted, so the scan result must have trashSize > 0 and a single residual group.
        File(root, "com.gone.app").apply { mkdirs(); File(this, "data.bin").writeBytes(ByteArray(2048)) }

        // The extra_from value 2 is passed as it stands. setup() runs the activity through create,
        // start and resume.
        val activity = Robolectric.buildActivity(TrashListActivity::class.java, Intent().putExtra("extra_from", 2))
            .setup().get()
        val presenter = activity.getPresenter()!!
        // Each scan step lasts at least 1.5 s of real time.
        val end = System.currentTimeMillis() + 40_000
        // Each pass lets 100 ms of looper time run and also sleeps 50 ms of real time, so both
        // posted work and work timed on the wall clock can move on. The loop gives up after 40 s
        // of wall time, and the assertion below then fails.
        while (System.currentTimeMillis() < end && presenter.getScanState() != 1) {
            idle(100)
            Thread.sleep(50)
        }
        // Runs 5 s more of looper time so that UI updates posted after the state reaches 1 have
        // drawn the list before it is read.
        idle(5_000)
        assertEquals(1, presenter.getScanState())
        val size = presenter.trashSize
        assertTrue(size > 0)

        // Row 0 is the header, row 1 the residue group.
        val list = activity.findViewById<RecyclerView>(R.id.trash_recyclerview)
        assertEquals(2, list.adapter!!.itemCount)
        val button = activity.findViewById<TextView>(R.id.layout_func)
        // The holder is looked up again on every call instead of being kept, so each check after a
        // click reads the row that is bound at position 1 at that moment.
        fun groupRow() = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(app.getString(R.string.JunkFiles_ResidualJunkFiles), groupRow().findViewById<TextView>(R.id.trash_type).text)

        // The group's select-all control clears the whole group, then chooses it again.
        ClickDebounce.lastClickTime = 0L
        groupRow().findViewById<android.view.View>(R.id.choose_all).performClick()
        idle(1_000)
        // Clearing the only group drops the chosen size to 0. The group's selectState becomes 0
        // and the clean button is disabled.
        assertEquals(0L, presenter.trashSize)
        assertEquals(0, presenter.trashGroups[0].selectState)
        assertFalse(button.isEnabled)
        ClickDebounce.lastClickTime = 0L
        groupRow().findViewById<android.view.View>(R.id.choose_all).performClick()
        idle(1_000)
        // Choosing the group again restores exactly the size from the scan, with selectState 2 and
        // the button enabled.
        assertEquals(size, presenter.trashSize)
        assertEquals(2, presenter.trashGroups[0].selectState)
        assertTrue(button.isEnabled)

        ClickDebounce.lastClickTime = 0L
        button.performClick()
        // The next screen may be started after posted or timed work, so the test polls the
        // shadow's started-activity queue for up to 10 s of wall time.
        val until = System.currentTimeMillis() + 10_000
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < until) {
            idle(100)
            Thread.sleep(20)
            next = shadowOf(activity).nextStartedActivity
        }
        // The started intent must name the clean animation activity, and the list screen must
        // already be finishing.
        assertEquals(TrashCleanAnimationActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
