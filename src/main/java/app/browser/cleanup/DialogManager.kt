/*
 * Holds at most one quit dialog and one loading dialog in a singleton. Each show creates a new
 * dialog and shows it through the fragment manager of the activity found from the context. Each
 * dismiss clears the reference, so the next show starts from a new instance.
 */
package app.browser.cleanup

import android.content.Context
import app.dialog.CleanRecordsDialog
import app.dialog.QuitDialog
import com.fast.tools.browser.navigation.model.QuitApp
import lib.common.app.activity.ext.fragment.ActivityFinder
import lib.common.app.activity.ext.fragment.DialogShower
import org.greenrobot.eventbus.EventBus

object DialogManager {
    
    private var dialogFragment: QuitDialog? = null
    private var loadingDialog: CleanRecordsDialog? = null
    
    fun showLoading(context: Context) {
        // The reference is replaced before the activity lookup, so any older loading dialog is no
        // longer reachable from dismissLoading.
        loadingDialog = CleanRecordsDialog()
        ActivityFinder.findActivity(context)?.let { activity ->
            loadingDialog?.let {
                DialogShower.show(it, activity.supportFragmentManager)
            }
        }
    }
    
    fun showDialog(context: Context) {
        dialogFragment = QuitDialog()
        ActivityFinder.findActivity(context)?.let { activity ->
            dialogFragment?.let {
                DialogShower.show(it, activity.supportFragmentManager)
            }
        }
    }
    
    /**
     * isCancelX defaults to true, so a plain call also posts QuitApp after closing the dialog.
     */
    fun dismissDialog(isCancelX: Boolean = true) {
        try {
            // Throws when no dialog is shown, which skips the rest
            if (dialogFragment?.isAdded!!) {
                dialogFragment?.dismiss()
            }
            dialogFragment = null
            if (isCancelX) {
                // Posted as sticky, so subscribers that register after this call still receive the
                // latest QuitApp.
                EventBus.getDefault().postSticky(QuitApp())
            }
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        // When no loading dialog is held, the null-safe call does nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
