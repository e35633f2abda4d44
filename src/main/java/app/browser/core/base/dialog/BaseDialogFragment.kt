package app.browser.core.base.dialog

import androidx.fragment.app.DialogFragment

/** The plain base of the app's DialogFragments. */
open class BaseDialogFragment : DialogFragment() {

    /** Drops views a subclass keeps for reuse; called by subclasses from onDestroyView. */
    open fun clearViewCache() {}
}
