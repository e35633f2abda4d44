/*
 * setPath hands the path in before the dialog is shown, and the path is saved in the instance
 * state because the fragment may be recreated without it. Everything is read from disk once, on
 * the main thread, when the dialog is built.
 */
package app.tools.core.file.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.Formatter
import androidx.fragment.app.DialogFragment
import com.fast.tools.filelib.R
import java.io.File

/** Shows a file's or folder's name, path, size (a folder's: of all it holds) and last change. */
class FileDetailDialog : DialogFragment() {

    private var path: String = ""

    fun setPath(path: String) {
        this.path = path
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("path", path)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On recreation, the saved path replaces the empty default.
        savedInstanceState?.getString("path")?.let { path = it }
        val context = requireContext()
        val file = File(path)
        // A folder's size sums every file at any depth; the folders themselves add nothing.
        val size = if (file.isDirectory) file.walkTopDown().filter { it.isFile }.sumOf { it.length() } else file.length()
        val lines = mutableListOf(
            getString(R.string.filetools_detail_path, file.path),
            getString(R.string.filetools_detail_size, Formatter.formatFileSize(context, size)),
            getString(R.string.filetools_detail_modified,
                "${DateFormat.getDateFormat(context).format(file.lastModified())} ${DateFormat.getTimeFormat(context).format(file.lastModified())}")
        )
        if (file.isDirectory) {
            // Counts only direct entries, files and folders alike, while the size above covers all
            // depths; an unreadable folder shows 0.
            lines.add(getString(R.string.filetools_detail_items, file.list()?.size ?: 0))
        }
        return AlertDialog.Builder(context)
            .setTitle(file.name)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.text_ok, null)
            .create()
    }
}
