/*
 * End-to-end flows opened the way a user reaches them: settings through the tab's menu action,
 * dialogs from settings rows, the quit dialog from back, the bookmark row from the bottom bar.
 * Each flow checks its effect on the web view, the locale, the database or the next dialog. The
 * main activity is built per test, and the @After step tears it down along with every tab and
 * sticky event. Tab managers and EventBus are process-wide, so anything left behind would leak
 * into the next test. Room work runs through onIo, and asynchronous results are polled with a
 * deadline.
 */
package com.fast.tools.browser.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.browser.misc.tabs.TabManagerFacade
import app.dialog.CleanRecordsDialog
import app.dialog.QuitDialog
import app.core.util.PrefsHelper
import android.widget.TextView
import browser.dialogs.BrowserDialogManager
import com.blankj.utilcode.util.SnackbarUtils
import com.fast.tools.browser.dialog.MenuDialog
import com.fast.tools.browser.setbrowser.ui.SetDefaultBrowserDialog
import com.fast.tools.browser.widget.HomeBottomBar
import app.locale.LocaleUtils
import app.shortcut.HistoryRecordFactory
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.dialog.LanguageDialog
import com.fast.tools.browser.dialog.SEPickerDialog
import com.fast.tools.browser.hwscan.DefinedActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.ui.settings.FontSettingActivity
import com.fast.tools.browser.ui.settings.SettingActivity
import com.huawei.hms.ml.scan.HmsScan
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.Executors

/** The menu, dialog and settings jobs, each opened from where the app opens it. */
@RunWith(RobolectricTestRunner::class)
class MenuFlowsTest {
    /**
     * A field initializer, so each test instance gets its own resumed MainActivity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()

    @After
    fun closeTabs() {
        // Sticky events would otherwise be redelivered to the next test's activity.
        EventBus.getDefault().removeAllStickyEvents()
        TabManagerFacade.getNewManager().closeAllTabs()
        TabManagerFacade.getLegacyManager().closeAllTabs()
        main.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room refuses the main thread. */
    private fun <T> onIo(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Idling first commits the pending show transaction. single fails if there is no dialog of
     * that type, or more than one.
     */
    private inline fun <reified D : DialogFragment> dialogView(activity: androidx.fragment.app.FragmentActivity): View {
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<D>().single().requireView()
    }

    private fun currentTab(): BrowserTabFragment = TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment

    /** The menu's "settings" item (12) starts the settings screen. */
    private fun openSettings(): SettingActivity {
        // Lets the first tab attach before currentTab reads it.
        idle()
        currentTab().onAction(12, null)
        // nextStartedActivity consumes the intent the action started, so each call sees only its
        // own start.
        val intent = shadowOf(main.get()).nextStartedActivity
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    private fun tapRow(dialog: DialogFragment, listId: Int, position: Int, childId: Int) {
        val list = dialog.requireView().findViewById<RecyclerView>(listId)
        // A RecyclerView binds no rows until it is measured and laid out, so it gets an exact
        // 1080x1920 size first. Otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(childId).performClick()
    }

    @Test
    fun choosingAnEngineChangesTheNextSearchsUrl() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.setting_engine).performClick()
        idle()
        val picker = settings.supportFragmentManager.fragments.filterIsInstance<SEPickerDialog>().single()
        tapRow(picker, R.id.rv, 1, R.id.a0r) // Bing, after Google
        // Gives the picker time to dismiss itself after the choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(settings.supportFragmentManager.fragments.none { it is SEPickerDialog })
        val tab = currentTab()
        // The query is typed as if into the address bar, and the tab loads a search URL built from
        // the chosen engine.
        tab.onValueChanged("cats")
        val webView = TabManagerFacade.getNewManager().getTabPresenter(tab).webView()
        assertEquals("https://www.bing.com/search?q=cats", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun choosingALanguageRestartsTheAppInIt() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.setting_language).performClick()
        idle()
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<LanguageDialog>().single()
        tapRow(dialog, R.id.language_list, 1, R.id.z_) // the current language is listed first
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("pt_br", LocaleUtils.getSelectLanguage())
        // The application's resources are switched to the chosen locale before the restart.
        assertEquals("pt", settings.application.resources.configuration.locales[0].language)
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so no old-language screen stays behind.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun theFontSettingChangesThePagesTextZoom() {
        idle()
        val tab = currentTab()
        // Action 11 starts the font settings screen.
        tab.onAction(11, null)
        val font = Robolectric.buildActivity(FontSettingActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val seekBar = font.findViewById<SeekBar>(R.id.font_seek_bar)
        seekBar.progress = 7
        // The listener is invoked directly with fromUser true, as a drag would call it. Setting
        // progress alone does not report a user change.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 7, true)
        val webView = TabManagerFacade.getNewManager().getTabPresenter(tab).webView()
        // Step 7 maps to text zoom 150 on the current tab's web view.
        assertEquals(150, webView.settings.textZoom)
    }

    @Test
    fun aScannedUrlOpensInATab() {
        idle()
        val scanner = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        // A QR result holding a URL is handed in as the scanner would deliver it.
        scanner.handlerResult(HmsScan.fromQrText("https://example.com/scanned"))
        idle()
        assertEquals("https://example.com/scanned", TabManagerFacade.getCurrentUrl())
    }

    @Test
    fun quitWithClearHistoryClearsIt() {
        idle()
        val dao = BrowserDB.getInstance().historyDao()
        onIo { dao.insertRecord(HistoryRecordFactory.createRecord("A", "https://example.com/a")!!) }
        // Confirms the row exists, so the later empty result shows a real deletion.
        assertEquals(1, onIo { dao.queryByUrl("https://example.com/a") }.size)
        @Suppress("DEPRECATION")
        main.get().onBackPressed() // system back on the home page, with no history, asks to quit
        val view = dialogView<QuitDialog>(main.get())
        // Ticks the clear option before confirming.
        view.findViewById<View>(R.id.clear_Ll).performClick()
        view.findViewById<View>(R.id.comfirmlBt).performClick()
        idle()
        val end = System.currentTimeMillis() + 5_000
        // The history is cleared asynchronously, so the test polls for up to 5 s.
        while (onIo { dao.queryByUrl("https://example.com/a") }.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(onIo { dao.queryByUrl("https://example.com/a") }.isEmpty())
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun cleanRecordsWithFormDataClearsIt() {
        val settings = openSettings()
        // Taken first: the dialog's default "new page" choice closes this tab.
        val webView = TabManagerFacade.getNewManager().getTabPresenter(currentTab()).webView()
        settings.findViewById<View>(R.id.setting_clear_records).performClick()
        val view = dialogView<CleanRecordsDialog>(settings)
        // Ticks the form-data row. The other default ticks stay as they are.
        view.findViewById<View>(R.id.form_Ll).performClick()
        view.findViewById<View>(R.id.comfirmlBt).performClick()
        idle()
        assertTrue(shadowOf(webView).wasClearFormDataCalled())
    }

    @Test
    fun theMenusBookmarkRowSavesTheOpenPage() {
        idle()
        TabManagerFacade.openInNewTab("https://example.com/a")
        idle()
        val tab = currentTab()
        // The bottom bar's more button opens MenuDialog in the tab's child fragment manager.
        tab.requireView().findViewById<HomeBottomBar>(R.id.home_bottom_bar).moreView.performClick()
        idle()
        val menu = tab.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().requireView()
        // The row cl1_0 bookmarks the page currently open.
        menu.findViewById<View>(R.id.cl1_0).performClick()
        val dao = BrowserDB.getInstance().bookmarkDao()
        val end = System.currentTimeMillis() + 5_000
        // The save completes off the main thread and may post back to it, so the loop idles the
        // looper as well as sleeping.
        while (onIo { dao.findFirstByUrl("https://example.com/a") } == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertEquals("https://example.com/a", onIo { dao.findFirstByUrl("https://example.com/a") }!!.url)
        // the "saved to folder / Edit" snackbar
        val text = SnackbarUtils.getView()!!.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text
        assertTrue(text.startsWith("Saved to"))
    }

    @Test
    fun comingBackFromTheDefaultBrowserScreenRunsTheReviewChain() {
        idle()
        // Prompt counters the chain reads. With these values, resuming leads to the review dialog.
        PrefsHelper.getInstance().putInt("request_noti_permission_dialog_show_count", 5)
        PrefsHelper.getInstance().putLong("request_set_default_dialog_show_count", 5)
        PrefsHelper.getInstance().putInt("review_dialog_asked_count", 2)
        val fm = main.get().supportFragmentManager
        BrowserDialogManager.showDefaultBrowserDialog(fm)
        idle()
        // last() is used because more than one such dialog may be attached.
        fm.fragments.filterIsInstance<SetDefaultBrowserDialog>().last().requireView().findViewById<View>(R.id.btn_submit).performClick()
        // Pause then resume stands for coming back from the system's default browser screen.
        main.pause().resume()
        idle()
        assertTrue(fm.findFragmentByTag("ReviewDialog") != null)
    }
}
