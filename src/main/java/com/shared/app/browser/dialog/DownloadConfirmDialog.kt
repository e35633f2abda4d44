/*
 * Asks for confirmation of a download in a dialog built from the values set by configure, so
 * configure has to run before the dialog is created. The dialog shows a single-line name field
 * filled with the proposed name and the size below it. Either button reports to the listener with
 * the name as edited.
 */
package com.shared.app.browser.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.format.Formatter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.ui.DownloadFrom

/** Asks before a download starts: shows the size, lets the user rename the file, then confirms or cancels. */
class DownloadConfirmDialog : DialogFragment() {

    private var from: DownloadFrom = DownloadFrom.WEB
    private var url: String = ""
    private var fileName: String = ""
    private var contentLength: Long = 0
    private var listener: DownloadConfirmListener? = null

    /**
     * Only stores the values. onCreateDialog reads them later, so calls made after the dialog is
     * built don't change what it shows.
     */
    fun configure(from: DownloadFrom, url: String, name: String, contentLength: Long, listener: DownloadConfirmListener) {
        this.from = from
        this.url = url
        this.fileName = name
        this.contentLength = contentLength
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val nameInput = EditText(context).apply {
            setText(fileName)
            isSingleLine = true
        }
        val sizeView = TextView(context).apply {
            // An unknown size (0 or negative) leaves the line empty rather than showing "0 B".
            text = if (contentLength > 0) Formatter.formatFileSize(context, contentLength) else ""
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // These are raw pixels, not dp, so the visible padding changes with screen density.
            setPadding(48, 24, 48, 0)
            addView(nameInput)
            addView(sizeView)
        }
        // A blank or whitespace-only entry falls back to the proposed name. For example, "  "
        // gives fileName, and " clip.mp4 " gives "clip.mp4".
        fun name() = nameInput.text?.toString()?.trim()?.takeIf { it.isNotEmpty() } ?: fileName
        return AlertDialog.Builder(context)
            .setTitle(R.string.shell_download_confirm_title)
            .setView(content)
            .setPositiveButton(R.string.shell_download_confirm_ok) { _, _ -> listener?.onConfirm(content, name()) }
            .setNegativeButton(R.string.yr) { _, _ -> listener?.onCancel(content, name()) }
            .create()
    }
}
