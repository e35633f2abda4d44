/*
 * Suspends onto the main dispatcher, reads the primary clip and returns its first item as text.
 */
package app.main.core.browser.tools

import android.content.ClipboardManager
import android.content.Context
import app.core.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The system clipboard's current text. */
object ClipboardUtils {

    /** The first clip item as text, or "" when the clipboard is empty. Read on the main thread. */
    suspend fun paste(): CharSequence = withContext(Dispatchers.Main) {
        val context = AppContextHolder.getInstance().context
        // A null service, or one that is not a ClipboardManager, reads as an empty clipboard.
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = manager?.primaryClip
        // coerceToText also turns a URI or intent item into text.
        if (clip == null || clip.itemCount == 0) "" else clip.getItemAt(0).coerceToText(context) ?: ""
    }
}
