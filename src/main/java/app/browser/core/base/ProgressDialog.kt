/*
 * Shows a blocking spinner as a DialogFragment. The init block turns off cancelling, so the back
 * key does nothing, and onCreateDialog builds a plain Dialog around a centred indeterminate
 * ProgressBar that also ignores taps outside it.
 */
package app.browser.core.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/** A modal loading dialog: an indeterminate spinner that back and outside taps don't close. */
class ProgressDialog : DialogFragment() {

    init {
        // Because of this, the dialog closes only when code dismisses it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val box = FrameLayout(context)
        box.addView(
            ProgressBar(context).apply { isIndeterminate = true },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        return Dialog(context).apply {
            setContentView(box)
            setCanceledOnTouchOutside(false)
        }
    }
}
