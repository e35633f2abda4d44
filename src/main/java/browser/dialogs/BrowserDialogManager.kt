/*
 * Keeps one reference per dialog kind in a process-wide object and shows news category, default
 * browser and file rename dialogs. Each show method returns early while the previous instance of
 * that kind is visible. Otherwise it creates a new instance and shows it with an empty tag. The
 * dismiss methods act only on a visible instance, allowing state loss and swallowing any
 * throwable.
 */
package browser.dialogs

import androidx.fragment.app.FragmentManager
import com.fast.tools.browser.setbrowser.ui.SetDefaultBrowserDialog
import com.fast.tools.browser.ui.news.NewsCategoryDialog
import com.fast.tools.browser.widget.floatwindow.PermissionViewGuide
import app.download.dialog.FileRenameDialog
import app.browser.core.stats.StatsTracker

object BrowserDialogManager {
    val TAG = BrowserDialogManager::class.java.name
    private var newsDialog: NewsCategoryDialog? = null

    fun showNewsCategoryDialog(
        fragmentManager: FragmentManager,
        callback: NewsCategoryDialog.SelectionCallback
    ){
        // Only a visible dialog blocks a new one; a dialog that is still being added or was
        // dismissed is replaced.
        if (newsDialog?.isVisible == true) return
        newsDialog = NewsCategoryDialog()
        newsDialog?.setSelectionCallback(callback)
        newsDialog?.show(fragmentManager, "")
    }

    fun dismissNewsCategoryDialog(){
        try {
            newsDialog?.run {
                // Dismissing allows state loss, so this can run after the host's state is saved;
                // any throwable is caught below.
                if (isVisible) {
                    dismissAllowingStateLoss()
                }
            }
        }catch (_: Throwable){}
    }

    private var defaultBrowserDialog: SetDefaultBrowserDialog? = null
    /**
     * Returns false while the previous dialog is visible, otherwise logs the show event, shows a
     * new dialog and returns true.
     */
    fun showDefaultBrowserDialog(fragmentManager: FragmentManager): Boolean {
        if (defaultBrowserDialog?.isVisible == true) return false
        StatsTracker.logEvent("Perm_default_show")
        "$TAG showSetPageBrowser: start............"
        defaultBrowserDialog = null
        defaultBrowserDialog = SetDefaultBrowserDialog()
        defaultBrowserDialog?.show(fragmentManager, "")
        return true
    }


    fun dismissDefaultBrowserDialog(){
        try {
            defaultBrowserDialog?.run {
                if (isVisible) {
                   dismissAllowingStateLoss()
                }
            }
        }catch (_: Throwable){}
    }

    private var permissionGuide: PermissionViewGuide? = null
    fun getPermissionGuide() = permissionGuide

    fun showFileNameDialog(
        fragmentManager: FragmentManager,
        name: String,
        getFileNameCallback: FileRenameDialog.FileNameCallback
    ) {
        if (fileNameDialog?.isVisible == true) return
        "$TAG showSetPageBrowser: start............"
        fileNameDialog = null
        fileNameDialog = FileRenameDialog()
        // The default name and callback are set before show, so the dialog holds them when it is
        // shown.
        fileNameDialog?.run {
            setDefaultName(name)
            setFileNameCallback(getFileNameCallback)
            show(fragmentManager, "")
        }
    }

    /**
     * Declared below its users; the object's properties are initialised before any of its
     * functions can run.
     */
    private var fileNameDialog: FileRenameDialog? = null
}
