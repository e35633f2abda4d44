/*
 * Fills a tools panel of HoldAllItemView rows and reacts to them: blocking images, find in page,
 * immersive read and PC access. bindItems sets each row's icon and label, and for the three
 * toggled rows it also sets a starting state taken from a ContentSettings instance or from the
 * PC_ACCESS_SWITCH_KEY preference. bindListeners then attaches SwitchAction callbacks. Toggles
 * write back to the same sources: image blocking and read mode go to toolBoxState, while PC access
 * posts a sticky SetPcAccess event and stores the preference. Find in page posts a sticky
 * PagefindSwitch and closes the panel unless the last tab is persistent.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.browser.cleanup.ContentSettings
import app.browser.misc.tabs.TabManagerFacade
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.navigation.model.SetPcAccess
import com.fast.tools.browser.widget.HoldAllItemView
import app.browser.core.stats.StatsTracker
import app.core.util.PrefsHelper
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class ToolBoxDialog : BaseDialogFragment() {

    val logTag = "ToolBoxDialog"
    /**
     * There is one instance per dialog. bindItems reads it for the starting states, and the switch
     * callbacks write to it.
     */
    val toolBoxState = ContentSettings()
    /**
     * Read only in bindItems, so it must be set before the view is created. Changing it afterwards
     * does not hide or show the find row.
     */
    var hideFind: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_tool_box, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindItems()
        bindListeners()
    }

    private fun bindItems() {
        val noPicture = toolBoxState.isBlockImages()
        val fullScreen = toolBoxState.isReadMode()
        // This is the same key that the PC access switch writes, so the row shows the last stored
        // choice. It reads false if nothing was ever stored.
        val pcAccess = PrefsHelper.getInstance().getBoolean("PC_ACCESS_SWITCH_KEY", false)

        // GONE also removes the row from the layout. The row is still filled and wired below even
        // when it is hidden.
        requireView().findViewById<HoldAllItemView>(R.id.hiv_find).visibility =
            if(hideFind) { View.GONE } else { View.VISIBLE }

        // If the fragment has no activity, the let block is skipped and the row is left unfilled.
        activity?.getDrawable(R.drawable.ic_no_picture)
            ?.let {
                requireView().findViewById<HoldAllItemView>(R.id.hiv_no_picture)
                    ?.setValue(
                        it,
                        getString(R.string.text_smart_no_image),
                        true,
                        noPicture
                    )
            }

        // Unlike the other three rows, this one gets only an icon and a label, without the true
        // flag and the starting state.
        activity?.getDrawable(R.drawable.ic_find_in_page)
            ?.let {
                requireView().findViewById<HoldAllItemView>(R.id.hiv_find)
                    ?.setValue(
                        it,
                        getString(R.string.text_find_in_page)
                    )
            }

        activity?.getDrawable(R.drawable.ic_full_screen)
            ?.let {
                requireView().findViewById<HoldAllItemView>(R.id.hiv_full_screen)
                    ?.setValue(
                        it,
                        getString(R.string.text_immersive_read),
                        true,
                        fullScreen
                    )
            }

        activity?.getDrawable(R.drawable.ic_pc_access)
            ?.let {
                requireView().findViewById<HoldAllItemView>(R.id.hiv_pc_access)
                    ?.setValue(
                        it,
                        getString(R.string.WebView),
                        true,
                        pcAccess
                    )
            }
    }

    private fun bindListeners() {

        requireView().findViewById<HoldAllItemView>(R.id.hiv_no_picture)
            ?.setSwitchAction(object : HoldAllItemView.SwitchAction {
                override fun onSwitch(isChecked: Boolean) {
                    // The stats event fires only when the option is turned on, but the setting is
                    // stored in both directions.
                    if (isChecked) {
                        StatsTracker.logEvent("Web_tools_datasaver")
                    }
                    toolBoxState.setBlockImages(isChecked)
                }

                override fun onAction() {

                }
            })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_ua)
            ?.setSwitchAction(object : HoldAllItemView.SwitchAction {
                override fun onSwitch(isChecked: Boolean) {
                }

                override fun onAction() {
                }
            })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_find)
            .setSwitchAction(object : HoldAllItemView.SwitchAction {
                override fun onSwitch(isChecked: Boolean) {
                }

                override fun onAction() {
                    // isNewsTab is true only when a last tab exists, its inner tab is non-null and
                    // isPersistent returns true. For example, with no last tab it is false, so the
                    // event is posted and the panel closes.
                    val tab = TabManagerFacade.getLastTab()
                    val isPersistent = tab?.tab?.isPersistent()
                    val isNewsTab = (tab?.tab != null && isPersistent ?: false)
                    // Find in page is only offered on tabs that are not persistent
                    if(!isNewsTab) {
                        val event = PagefindSwitch()
                        EventBus.getDefault().postSticky(event)
                        // dismissAllowingStateLoss also closes the dialog after the host's state
                        // has been saved, a case in which dismiss would throw.
                        dismissAllowingStateLoss()
                    }
                }
            })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_full_screen)
            .setSwitchAction(object : HoldAllItemView.SwitchAction {
                // Either direction shows a toast and updates toolBoxState, but only switching on
                // logs a stats event.
                override fun onSwitch(isChecked: Boolean) {
                    if (isChecked) {
                        StatsTracker.logEvent("Web_tools_fullscreen")
                        ToastUtils.showToastRes(R.string.toast_full_screen_on)
                    } else {
                        ToastUtils.showToastRes(R.string.toast_full_screen_off)
                    }
                    toolBoxState.setReadMode(isChecked)
                }

                override fun onAction() {
                    dismissAllowingStateLoss()
                }
            })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_pc_access)
            .setSwitchAction(object : HoldAllItemView.SwitchAction {
                override fun onSwitch(isChecked: Boolean) {
                    if (isChecked) {
                        StatsTracker.logEvent("Web_tools_webview")
                        ToastUtils.showToast(getString(R.string.PC_ACCESS_OPEN))
                    } else {
                        ToastUtils.showToast(getString(R.string.PC_ACCESS_CLOSE))
                    }

                    // The event carries the new state to listeners now. The preference keeps it,
                    // so bindItems shows it the next time the panel opens.
                    val event = SetPcAccess()
                    event.switch = isChecked

                    EventBus.getDefault().postSticky(event)
                    PrefsHelper.getInstance().putBoolean("PC_ACCESS_SWITCH_KEY", isChecked)
                }

                override fun onAction() {
                    dismissAllowingStateLoss()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
