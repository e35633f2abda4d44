/*
 * Drives the quit, clean-records and account-info dialogs under Robolectric by clicking their
 * views and checking what each leaves behind: a stored preference, a sticky QuitApp or
 * CleanRecords event on the default EventBus, or text that survives recreation. Each test builds a
 * fresh FragmentActivity, shows a dialog through DialogManager or DialogShower, then reads that
 * dialog's view through dialogView. Sticky events stay on the process-wide bus between tests, so
 * clearBus removes them after each one. Without that, a QuitApp left by one test would decide the
 * null check in another.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.browser.cleanup.DialogManager
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id as BrowserId
import com.fast.tools.browser.navigation.model.CleanRecords
import com.fast.tools.browser.navigation.model.QuitApp
import lib.common.app.activity.ext.fragment.DialogShower
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuitAndCleanDialogsTest {

    @After
    fun clearBus() {
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Showing a DialogFragment is a posted fragment transaction, so the main looper is drained
     * first. The dialog is taken as the last fragment added, which holds only while nothing else
     * is added after it.
     */
    private fun dialogView(activity: FragmentActivity): View {
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        return dialog.requireView()
    }

    @Test
    fun quitWithClearHistoryStoresTheChoiceAndQuits() {
        // The flag starts false, so the check after confirm can pass only if confirming wrote
        // true.
        PrefsHelper.getInstance().putBoolean("clear_browser_records_key", false)
        val activity = activity()
        DialogManager.showDialog(activity)
        val view = dialogView(activity)
        view.findViewById<View>(R.id.clear_Ll).performClick()
        assertTrue(view.findViewById<View>(R.id.clear_cb).isSelected)
        view.findViewById<View>(R.id.comfirmlBt).performClick()
        assertTrue(PrefsHelper.getInstance().getBoolean("clear_browser_records_key", false))
        assertNotNull(EventBus.getDefault().getStickyEvent(QuitApp::class.java))
    }

    @Test
    fun cancelKeepsTheStoredChoiceAndDoesNotQuit() {
        // The flag starts false and the box is ticked before cancel, so a false result shows that
        // cancel did not store the ticked value.
        PrefsHelper.getInstance().putBoolean("not_remind_quit_key", false)
        val activity = activity()
        DialogManager.showDialog(activity)
        val view = dialogView(activity)
        view.findViewById<View>(R.id.not_remind_cb).performClick()
        view.findViewById<View>(R.id.cancelBt).performClick()
        assertFalse(PrefsHelper.getInstance().getBoolean("not_remind_quit_key", false))
        assertNull(EventBus.getDefault().getStickyEvent(QuitApp::class.java))
    }

    @Test
    fun cleanRecordsPassesTheFormDataChoice() {
        val activity = activity()
        DialogManager.showLoading(activity)
        val view = dialogView(activity)
        view.findViewById<View>(R.id.form_Ll).performClick()
        view.findViewById<View>(R.id.comfirmlBt).performClick()
        val records = EventBus.getDefault().getStickyEvent(CleanRecords::class.java)
        assertTrue(records.isCleanForm)
        // Only the form row was clicked, so the cookies choice is expected to stay false.
        assertEquals(false, records.isCleanCookies)
    }

    @Test
    fun accountInfoKeepsItsDataWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val dialog = AccountInfoDialog().setData("""{"u":"ann","p":"s3cret"}""", "https://example.com/login")
        DialogShower.show(dialog, controller.get().supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog from saved state. The checks pass only if the values given to setData survive
        // that round trip.
        controller.recreate()
        val view = dialogView(controller.get())
        assertEquals("https://example.com/login", view.findViewById<TextView>(BrowserId.url_tv).text.toString())
        assertEquals("ann", view.findViewById<TextView>(BrowserId.account).text.toString())
        assertEquals("s3cret", view.findViewById<TextView>(BrowserId.psw).text.toString())
    }
}
