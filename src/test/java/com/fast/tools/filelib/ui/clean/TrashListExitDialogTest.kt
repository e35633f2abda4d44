package com.fast.tools.filelib.ui.clean

import android.os.Looper
import android.widget.TextView
import app.cache.JunkScanner
import com.fast.tools.baseui.dialog.CommonDialog
import com.fast.tools.filelib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Back on the junk screen while it scans: the stop dialog (CommonDialog), whose confirm stops the scan. */
@RunWith(RobolectricTestRunner::class)
class TrashListExitDialogTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun backDuringTheScanAsksAndConfirmStopsTheScan() {
        val activity = Robolectric.buildActivity(TrashListActivity::class.java).setup().get()
        idle(500)
        assertEquals(0, activity.getPresenter()!!.getScanState())
        activity.onBackPressed()
        idle(500)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        assertEquals(activity.getString(R.string.Cpu_analyze_txt1),
            dialog.requireView().findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        dialog.requireView().findViewById<TextView>(R.id.btn_dialog_confirm).performClick()
        idle(500)
        assertTrue(JunkScanner.getInstance().isStopped)
        assertTrue(activity.isFinishing)
    }
}
