/*
 * Covers two paths of the junk screen while its scan is still running. Back during the scan must
 * show the CommonDialog with the stop message, and its confirm stops the JunkScanner singleton and
 * finishes the activity. The second test hands the presenter a hand-built group and child, checks
 * the child, then unchecks it, and checks that the child's detail file path enters and then leaves
 * the presenter's pathList.
 */
package com.fast.tools.filelib.ui.clean

import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.cache.JunkScanner
import com.fast.tools.baseui.dialog.CommonDialog
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.clean.model.TrasjChildDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The junk screen while it scans: back asks through the stop dialog (CommonDialog), whose confirm stops
 * the scan, and a child the presenter unchooses leaves the clean list.
 */
@RunWith(RobolectricTestRunner::class)
class TrashListExitDialogTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun backDuringTheScanAsksAndConfirmStopsTheScan() {
        // No intent extras are given here, unlike the full-flow test.
        val activity = Robolectric.buildActivity(TrashListActivity::class.java).setup().get()
        idle(500)
        // Only 500 ms of looper time have passed, so the scan is still at state 0 when back is
        // pressed.
        assertEquals(0, activity.getPresenter()!!.getScanState())
        activity.onBackPressed()
        idle(500)
        // single() fails if the fragment manager holds no stop dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        assertEquals(activity.getString(R.string.Cpu_analyze_txt1),
            dialog.requireView().findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        // The dialog message is read from its inflated view so that the checked string is the one
        // actually shown.
        dialog.requireView().findViewById<TextView>(R.id.btn_dialog_confirm).performClick()
        idle(500)
        // isStopped is read from the shared scanner instance, so the confirm must reach that same
        // singleton.
        assertTrue(JunkScanner.getInstance().isStopped)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun uncheckingAnAppCacheChildTakesItsFilesOffTheCleanList() {
        val activity = Robolectric.buildActivity(TrashListActivity::class.java).setup().get()
        val presenter = activity.getPresenter()!!
        // The file lives under Android/data/<package>/cache. The file itself is never created,
        // because only its path is tracked.
        val file = File(Environment.getExternalStorageDirectory(), "Android/data/com.some.app/cache/thumb.jpg").path
        val child = TrashChild().apply {
            childType = 1
            setSize(4096)
            // The child's paths hold the parent folder, while the detail holds the file. The
            // asserts below check for the file path, so pathList is filled from the details.
            setPaths(listOf(File(file).parent))
            setDetails(listOf(TrasjChildDetails().apply { setType(1); setPath(file); setSize(4096) }))
        }
        val group = TrashGroup().apply { groupType = 1; setTotalSize(4096); setChildren(listOf(child)) }

        // The same arguments are passed with true and then with false. The second call must take
        // out exactly the entry the first one added.
        presenter.onChildChecked(1, 0, true, group, child)
        assertTrue(presenter.pathList.contains(file))
        presenter.onChildChecked(1, 0, false, group, child)
        assertFalse(presenter.pathList.contains(file))
    }
}
