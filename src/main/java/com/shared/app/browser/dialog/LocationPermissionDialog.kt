/*
 * Asks whether a site may use location and reports exactly one answer to the listener. Allow calls
 * onClick. The negative button, or any dismissal without a button, calls onDenied.
 */
package com.shared.app.browser.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fast.safe.hyper.browser.R

/** Asks whether the site [origin] may use the device location. */
class LocationPermissionDialog : DialogFragment() {

    private var origin: String = ""
    private var listener: LocationRationaleListener? = null
    /**
     * Set by both buttons so that the dismissal following a button press doesn't report a second
     * answer.
     */
    private var answered = false

    fun configure(origin: String, listener: LocationRationaleListener) {
        this.origin = origin
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shell_location_title)
            .setMessage(getString(R.string.shell_location_message, origin))
            .setPositiveButton(R.string.shell_location_allow) { _, _ ->
                answered = true
                listener?.onClick(null)
            }
            .setNegativeButton(R.string.yr) { _, _ ->
                answered = true
                listener?.onDenied(null)
            }
            .create()

    /** Closing the dialog without a choice counts as a refusal. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after a back press or an outside tap, and also after each button press, which
        // dismisses the dialog. After a button press answered is already true, so nothing more is
        // sent.
        if (!answered) {
            answered = true
            listener?.onDenied(null)
        }
    }
}
