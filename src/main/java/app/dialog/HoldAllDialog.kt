/*
 * Shows a dialog of four HoldAllItemView rows and wires each row's actions. onViewCreated first
 * fills every row with an icon and label through initItems, then attaches listeners through
 * setListeners; both read the view through requireView, so they only work once onCreateView has
 * returned a view. The no-picture and read rows show switches that start from the values in
 * ContentSettings and write each toggle back to it. The find row posts a PagefindSwitch on the
 * default EventBus and closes the dialog, while the copy row only closes it.
 */
package app.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.browser.core.base.dialog.BaseDialogFragment
import app.browser.cleanup.ContentSettings
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R.id as BrowserId
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.widget.HoldAllItemView
import org.greenrobot.eventbus.EventBus

class HoldAllDialog : BaseDialogFragment() {
    private val tag = "HoldAllDialog"

    /**
     * One ContentSettings per dialog instance: initItems reads the starting switch states from it
     * and the switch listeners write changes back to it.
     */
    private val settings = ContentSettings()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun getLogTag(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment only applies setStyle before its dialog is created, so this call has to
        // stay in onCreate.
        setStyle(STYLE_NORMAL, R.style.hu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container instead of the inflated root.
        return inflater.inflate(R.layout.d9, container)
    }

    override fun onResume() {
        super.onResume()
    }

    fun initItems() {
        // Read once here so the no-picture switch opens showing the stored value rather than its
        // default.
        val isBlockImages = settings.isBlockImages()

        // A row is only filled when the drawable resolves; if the fragment has no activity, or the
        // row view is absent, that row keeps whatever its layout defines.
        val copy_drawable = activity?.getDrawable(R.drawable.zt)
        if (copy_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_copy)
                ?.setValue(copy_drawable, getString(R.string.a0l))
        }

        val find_drawable = activity?.getDrawable(R.drawable.a2b)
        if (find_drawable != null) {
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_find)
                ?.setValue(find_drawable, getString(R.string.a0h))
        }

        val nopicture_drawable = activity?.getDrawable(R.drawable.a28)
        if (nopicture_drawable != null) {
            // showSwitch turns this row into a toggle, and isChecked sets its starting position.
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_no_picture)?.setValue(
                nopicture_drawable, getString(R.string.a3y),
                showSwitch = true, isChecked = isBlockImages
            )
        }

        val read_drawable = activity?.getDrawable(R.drawable.zu)
        if (read_drawable != null) {
            // The read switch starts from the stored read mode, as in the tool box.
            requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_read)?.setValue(
                read_drawable, getString(R.string.a0x),
                showSwitch = true, isChecked = settings.isReadMode()
            )
        }
    }

    fun setListeners() {
        // Each toggle is saved straight to settings; the row's onAction is left empty, so a plain
        // tap does nothing beyond the switch.
        requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_no_picture)?.setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                settings.setBlockImages(isChecked)
                val message = "${getLogTag()} hiv_no_picture isChecked: result is: $isChecked"
            }

            override fun onAction() {/*nothing*/
            }

        })
        requireView().findViewById<HoldAllItemView?>(BrowserId.hiv_read)?.setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
                settings.setReadMode(isChecked)
            }

            override fun onAction() { /*nothing*/
            }

        })
        // These two lookups use a non-null type, so the layout must contain hiv_find and hiv_copy.
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_find).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // A new PagefindSwitch is posted on each tap; only subscribers on the default bus
                // react to it.
                val event = PagefindSwitch()
                EventBus.getDefault().post(event)
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss()
            }

        })
        requireView().findViewById<HoldAllItemView>(BrowserId.hiv_copy).setSwitchAction(object :
            HoldAllItemView.SwitchListener {
            override fun onChanged(isChecked: Boolean) {
                val message = "${getLogTag()}  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // The copy row does nothing beyond closing the dialog.
                dismissAllowingStateLoss()
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initItems runs before setListeners, so the switch listeners are only attached after the
        // rows already show their starting values.
        initItems()
        setListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
