/*
 * Usability checks for the settings screen, every dialog and the scanner and feedback screens.
 * Each listed control must be shown, at least 40dp on both sides, and carry a word (its text, a
 * hint, or a label inside it) or a drawable. Alongside these checks, a few controls are tapped to
 * confirm they do their job. The qualifiers fix a 360x640dp screen at xhdpi (density 2), so 40dp
 * is 80 px and layouts measure the same every run. Tabs and sticky events are cleared after each
 * test, since both outlive the activity.
 */
package com.fast.tools.browser.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.browser.misc.tabs.TabManagerFacade
import app.core.util.PrefsHelper
import app.dialog.CleanRecordsDialog
import app.dialog.HoldAllDialog
import app.dialog.QuitDialog
import app.dialog.UpdateDialog
import app.shortcut.HistoryRecordFactory
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.dialog.CommonDialog
import com.fast.tools.baseui.dialog.RequestStoragePermissionDialog
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.dialog.DisclaimerDialog
import com.fast.tools.browser.dialog.LanguageDialog
import com.fast.tools.browser.hwscan.DefinedActivity
import com.fast.tools.browser.navigation.model.VersionInfo
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.news.ReportDialog
import com.fast.tools.browser.ui.settings.FeedbackActivity
import com.fast.tools.browser.ui.settings.FontSettingActivity
import com.fast.tools.browser.ui.settings.SettingActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** Each screen's controls show, can be tapped, carry a word, and do their job when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreensUsableTest {

    @After
    fun clear() {
        EventBus.getDefault().removeAllStickyEvents()
        TabManagerFacade.getNewManager().closeAllTabs()
        TabManagerFacade.getLegacyManager().closeAllTabs()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Text and hint are joined, with a null hint counted as empty, and ViewGroups recurse. A
     * container therefore counts as labelled when any child has text.
     */
    private fun word(v: View): String = when (v) {
        is TextView -> "${v.text}${v.hint ?: ""}"
        is ViewGroup -> (0 until v.childCount).joinToString("") { word(v.getChildAt(it)) }
        else -> ""
    }

    /** Each view is shown, at least 40dp each way, and has a word (its own, a label inside it) or a picture. */
    private fun assertUsable(root: View, vararg ids: Int) {
        // At xhdpi, density 2 gives a minimum of 80 px.
        val min = 40 * root.resources.displayMetrics.density
        for (id in ids) {
            val v = root.findViewById<View>(id)
            val name = root.resources.getResourceEntryName(id)
            // isShown is false if the view or any ancestor is not visible or not attached.
            assertTrue("$name not shown", v.isShown)
            assertTrue("$name is ${v.width}x${v.height}", v.width >= min && v.height >= min)
            // The drawable fallback covers icon-only ImageViews.
            assertTrue("$name has no word", word(v).isNotBlank() || (v as? ImageView)?.drawable != null)
        }
    }

    private fun <D : DialogFragment> shown(host: FragmentActivity, dialog: D): D {
        // Shown with no tag. Idling then commits the transaction, so the dialog's view and window
        // exist on return.
        dialog.show(host.supportFragmentManager, null)
        idle()
        return dialog
    }

    @Test
    fun settingsAndEveryDialogShowTappableLabelledControls() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idle()
        val rows = intArrayOf(R.id.setting_engine, R.id.setting_language, R.id.setting_font, R.id.setting_default_browser,
            R.id.setting_notification, R.id.setting_clear_records, R.id.setting_disclaimer)
        assertUsable(settings.window.decorView, *rows)
        // Each dialog is paired with the ids it must show. CommonDialog gets a message and
        // UpdateDialog an empty VersionInfo before they are shown.
        val dialogs = listOf(
            DisclaimerDialog() to intArrayOf(R.id.tv_got_it),
            HoldAllDialog() to intArrayOf(R.id.hiv_copy, R.id.hiv_find, R.id.hiv_no_picture, R.id.hiv_read),
            CleanRecordsDialog() to intArrayOf(R.id.history_Ll, R.id.research_Ll, R.id.new_page_Ll, R.id.cookies_Ll, R.id.form_Ll,
                R.id.cache_Ll, R.id.history_cb, R.id.cookies_cb, R.id.cancelBt, R.id.comfirmlBt),
            QuitDialog() to intArrayOf(R.id.clear_Ll, R.id.no_remind_Ll, R.id.clear_cb, R.id.not_remind_cb, R.id.cancelBt, R.id.comfirmlBt),
            RequestStoragePermissionDialog() to intArrayOf(R.id.btn_confirm, R.id.tv_later),
            CommonDialog().apply { setMessage("Delete?") } to intArrayOf(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm),
            UpdateDialog().apply { versionInfo = VersionInfo() } to intArrayOf(R.id.tvNextTime, R.id.tvUpdate),
            ReportDialog() to intArrayOf(R.id.cl_item0, R.id.cl_item1),
        )
        for ((dialog, ids) in dialogs) {
            // The dialog's own window decor is searched, not the activity's, since dialog views
            // live there.
            assertUsable(shown(settings, dialog).dialog!!.window!!.decorView, *ids)
            // Dismissed before the next one is shown, so only one dialog is attached at a time.
            dialog.dismissAllowingStateLoss()
        }
        val language = shown(settings, LanguageDialog())
        // The first language row, laid out once the dialog's window has been idled.
        val row = language.requireView().findViewById<RecyclerView>(R.id.language_list).getChildAt(0)
        assertTrue(word(row).isNotBlank())
        assertUsable(row, R.id.z_)
        language.dismissAllowingStateLoss()

        settings.findViewById<View>(R.id.setting_disclaimer).performClick()
        idle()
        val disclaimer = settings.supportFragmentManager.fragments.filterIsInstance<DisclaimerDialog>().single()
        // The got-it button must actually close the disclaimer, not just be present.
        disclaimer.requireView().findViewById<View>(R.id.tv_got_it).performClick()
        idle()
        assertTrue(settings.supportFragmentManager.fragments.none { it is DisclaimerDialog })
    }

    @Test
    fun clearBrowsingDataClearsTheTickedHistoryAndCookies() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        (TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment).onAction(12, null) // the menu's settings item
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val io = Executors.newSingleThreadExecutor()
        val dao = BrowserDB.getInstance().historyDao()
        // Written on a worker thread, and get waits for the insert to finish.
        io.submit { dao.insertRecord(HistoryRecordFactory.createRecord("A", "https://example.com/a")!!) }.get()
        CookieManager.getInstance().setCookie("https://example.com", "k=v")

        settings.findViewById<View>(R.id.setting_clear_records).performClick()
        idle()
        val view = settings.supportFragmentManager.fragments.filterIsInstance<CleanRecordsDialog>().single().requireView()
        assertTrue(view.findViewById<View>(R.id.history_cb).isSelected) // ticked from the start
        // Ticks cookies. History is already ticked, so both are cleared.
        view.findViewById<View>(R.id.cookies_Ll).performClick()
        view.findViewById<View>(R.id.comfirmlBt).performClick()
        idle()
        val end = System.currentTimeMillis() + 5_000
        // Clearing runs asynchronously, so the history is polled for up to 5 s.
        while (io.submit<Int> { dao.queryByUrl("https://example.com/a").size }.get() > 0 && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(0, io.submit<Int> { dao.queryByUrl("https://example.com/a").size }.get())
        assertNull(CookieManager.getInstance().getCookie("https://example.com"))
        assertTrue(settings.supportFragmentManager.fragments.none { it is CleanRecordsDialog })
        // This main activity was created locally, so it is torn down here.
        main.pause().stop().destroy()
    }

    @Test
    fun reportOtherOpensTheBoxAndSubmitThanks() {
        // Any FragmentActivity can host the report dialog. The font screen is used as a simple
        // host.
        val host = Robolectric.buildActivity(FontSettingActivity::class.java).setup().get()
        val dialog = shown(host, ReportDialog())
        val root = dialog.dialog!!.window!!.decorView
        // cl_item1 opens the free-text box and hides the preset item cl_item0.
        root.findViewById<View>(R.id.cl_item1).performClick()
        idle()
        assertUsable(root, R.id.edt_content, R.id.btn_cancel, R.id.btn_confirm)
        assertFalse(root.findViewById<View>(R.id.cl_item0).isShown)
        root.findViewById<EditText>(R.id.edt_content).setText("Wrong headline")
        root.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // Submitting shows the a7f toast and closes the dialog.
        assertEquals(host.getString(R.string.a7f), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun updateNextTimeRemembersTheSkippedVersion() {
        val host = Robolectric.buildActivity(FontSettingActivity::class.java).setup().get()
        // version_id 42 is the value expected back in the ignore set.
        val dialog = shown(host, UpdateDialog().apply { versionInfo = VersionInfo().apply { version_id = 42; version_number = "2.0" } })
        dialog.requireView().findViewById<View>(R.id.tvNextTime).performClick()
        idle()
        // The id is stored as the string "42" in the ignore_version set.
        assertTrue(PrefsHelper.getInstance().getStringSet("ignore_version").contains("42"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun scannerAndFeedbackPickersOpenFromTheirButtons() {
        val scanner = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        idle()
        assertUsable(scanner.window.decorView, R.id.ww, R.id.akd, R.id.aif)
        scanner.findViewById<View>(R.id.akd).performClick()
        // akd opens the picker with ACTION_PICK, and ww finishes the scanner.
        assertEquals(Intent.ACTION_PICK, shadowOf(scanner).nextStartedActivity.action)
        scanner.findViewById<View>(R.id.ww).performClick()
        assertTrue(scanner.isFinishing)

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        idle()
        assertUsable(feedback.window.decorView, R.id.etContent, R.id.etEmailInput)
        // The first child of the image list is the add slot. It is checked by hand because
        // assertUsable takes ids.
        val addSlot = feedback.findViewById<RecyclerView>(R.id.rvImage).getChildAt(0)
        assertTrue(word(addSlot).isNotBlank() && addSlot.height >= 40 * feedback.resources.displayMetrics.density)
        addSlot.performClick()
        assertEquals(Intent.ACTION_PICK, shadowOf(feedback).nextStartedActivity.action)
    }
}
