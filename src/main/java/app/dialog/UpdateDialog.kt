/*
 * Shows an update prompt filled from versionInfo, which must be assigned before bindData runs or
 * the dialog stays unfilled. A force_update of 1 hides the "next time" button, makes the dialog
 * non-cancelable and turns the back key into an app exit. The update button opens the app store
 * through ClickGuard.
 */
package app.dialog

import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.VersionInfo
import app.core.ActivityStack
import app.ui.util.ClickDebounce as ClickGuard
import app.core.util.PrefsHelper
import app.base.BaseDialog

class UpdateDialog : BaseDialog() {
    /**
     * Stays -1 until bindData copies force_update, so onKey treats a dialog without versionInfo as
     * not forced.
     */
    private var forceType = -1
    var versionInfo: VersionInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_update
    }

    override fun setupListeners() {
        requireView().findViewById<TextView>(R.id.tvNextTime)
            .setOnClickListener {
                // The version is recorded as ignored unless force_update is 2. For example, a
                // version_id of 57 adds "57" to the stored set. Without versionInfo the dialog
                // just closes.
                if (versionInfo != null && versionInfo?.force_update != 2) {
                    val ignoredVersionCodeStr = versionInfo?.version_id.toString()
                    val spHelper = PrefsHelper.getInstance()
                    val ignoredVersionCodes =
                        HashSet(spHelper.getStringSet("ignore_version"))
                    ignoredVersionCodes.add(ignoredVersionCodeStr)
                    spHelper.putStringSet("ignore_version", ignoredVersionCodes)
                }
                dismissAllowingStateLoss()
            }
        requireView().findViewById<TextView>(R.id.tvUpdate)
            .setOnClickListener { ClickGuard.openAppStore(activity, context?.packageName) }
    }

    override fun onViewInflated(view: View) {
    }

    override fun bindData() {
        if (versionInfo == null) {
            return
        }
        versionInfo?.apply {
            forceType = force_update
            view?.findViewById<TextView>(R.id.tvUpdateContent)
                ?.text = this.content
            view?.findViewById<TextView>(R.id.tvUpdateContent)
                ?.movementMethod = ScrollingMovementMethod.getInstance()
            view?.findViewById<TextView>(R.id.tvNextTime)?.visibility =
                if (this.force_update == 1) View.GONE else View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_version)
                ?.text = "v${version_number}"
            // With force_update 1, neither a tap outside nor the back key dismisses the dialog.
            isCancelable = this.force_update != 1
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onKey(di: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            if (forceType == 1) {
                ActivityStack.getInstance().exitApp(context)
            }
        }
        // Returning false leaves the key event unconsumed, so other handling still runs after the
        // exit call.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
