/*
 * show and dismiss are independent guarded wrappers, and a null dialog or manager makes either one
 * do nothing.
 */
package lib.common.app.activity.ext.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows and dismisses DialogFragments without the state-loss crash: nothing is shown when the
 * FragmentManager has saved its state or is destroyed, or when the dialog is already added.
 */
object DialogShower {

    @JvmStatic
    @JvmOverloads
    fun show(dialog: DialogFragment?, fm: FragmentManager?, tag: String? = null) {
        if (dialog == null || fm == null) return
        if (fm.isStateSaved || fm.isDestroyed || dialog.isAdded) return
        // Without a tag, the dialog's simple class name is used, so a MyDialog is added under
        // "MyDialog".
        dialog.show(fm, tag ?: dialog.javaClass.simpleName)
    }

    @JvmStatic
    fun dismiss(dialog: DialogFragment?) {
        if (dialog != null && dialog.isAdded) {
            // Allowing state loss lets a dismiss after onSaveInstanceState go through without
            // throwing.
            dialog.dismissAllowingStateLoss()
        }
    }
}
