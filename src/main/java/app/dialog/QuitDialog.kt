/*
 * Asks the user to confirm quitting and offers two check toggles: clear browser records, and do
 * not remind again. Both toggles start from stored preferences, and clicks only flip their
 * selected flags. Only the confirm button writes the flags back to preferences. Every way out goes
 * through DialogManager.dismissDialog: cancel and configuration changes pass isCancelX = false,
 * while confirm and the back key use its defaults.
 */
package app.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.browser.core.base.dialog.BaseDialogFragment
import app.browser.cleanup.DialogManager
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id as BrowserId

class QuitDialog : BaseDialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    val dialogTag = "QuitDialog"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DialogManager.dismissDialog(isCancelX = false)
    }

    companion object {
        const val CLEAR_RECORDS_TYPE = "CLEAR_RECORDS_TYPE"
        const val NOT_REMIND_TYPE = "NOT_REMINDS_TYPE"
    }

    /**
     * Flips the selected flag, which acts as the checkbox state that confirm reads; both toggles
     * use the same flip.
     */
    fun toggleSelected(view: View, type: String) {
        view.isSelected = !view.isSelected
    }

    private fun initView() {
        val bannerPath = PrefsHelper.getInstance().getString("vpn_banner_url_key", "")
        requireView().findViewById<LinearLayout>(BrowserId.clear_Ll)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(BrowserId.no_remind_Ll)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(BrowserId.clear_cb)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(BrowserId.not_remind_cb)?.setOnClickListener(this)
        requireView().findViewById<Button>(BrowserId.cancelBt)?.setOnClickListener(this)
        requireView().findViewById<Button>(BrowserId.comfirmlBt)?.setOnClickListener(this)

        // Checkboxes start from the stored preferences and are unchecked when a key is absent.
        requireView().findViewById<AppCompatImageView>(BrowserId.clear_cb).isSelected =
            PrefsHelper.getInstance().getBoolean("clear_browser_records_key", false)
        requireView().findViewById<AppCompatImageView>(BrowserId.not_remind_cb).isSelected =
            PrefsHelper.getInstance().getBoolean("not_remind_quit_key", false)

        // Sends key events from the dialog window to onKey; nothing is set if the fragment has no
        // dialog.
        dialog?.setOnKeyListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A row and its own checkbox both toggle that same checkbox, so a tap on either has
            // the same effect.
            BrowserId.no_remind_Ll -> {
                toggleSelected(requireView().findViewById<AppCompatImageView>(BrowserId.not_remind_cb), NOT_REMIND_TYPE)
            }
            BrowserId.not_remind_cb -> {
                toggleSelected(requireView().findViewById<AppCompatImageView>(BrowserId.not_remind_cb), NOT_REMIND_TYPE)
            }
            BrowserId.clear_Ll -> {
                toggleSelected(requireView().findViewById<AppCompatImageView>(BrowserId.clear_cb), CLEAR_RECORDS_TYPE)
            }
            BrowserId.clear_cb -> {
                toggleSelected(requireView().findViewById<AppCompatImageView>(BrowserId.clear_cb), CLEAR_RECORDS_TYPE)
            }
            BrowserId.cancelBt -> {
                // Cancel leaves the preferences as stored, so toggles made in this session are
                // dropped.
                DialogManager.dismissDialog(isCancelX = false)
            }
            BrowserId.comfirmlBt -> {
                // Choices take effect only here. For example, ticking clear_cb and then cancelling
                // keeps the stored false, while confirming stores true.
                PrefsHelper.getInstance().putBoolean(
                    "clear_browser_records_key",
                    requireView().findViewById<AppCompatImageView>(BrowserId.clear_cb).isSelected
                )
                PrefsHelper.getInstance().putBoolean(
                    "not_remind_quit_key",
                    requireView().findViewById<AppCompatImageView>(BrowserId.not_remind_cb).isSelected
                )
                // Uses DialogManager's default arguments rather than isCancelX = false.
                DialogManager.dismissDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.hu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dl, container)
    }

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only the key-up of back is consumed, and it dismisses without saving the toggles;
        // key-down and all other keys return false and are handled normally.
        if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            DialogManager.dismissDialog()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
