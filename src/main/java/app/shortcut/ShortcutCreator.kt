/*
 * Keeps at most one pending link per instance: a refused pin stores the link, and a successful pin
 * or flush clears it. After the permission dialog, the caller must call flushPending with the same
 * name and URL; a different pair leaves the stored link in place.
 */
package app.shortcut

import android.content.Context
import com.fast.tools.browser.hisrecords.util.ShortcutHelper

/**
 * Pins a link to the launcher through [ShortcutHelper]. When the launcher refuses (no permission),
 * the link is kept and the permission dialog shown; [flushPending] pins it once the screen is
 * back and the permission is there.
 */
class ShortcutCreator(private val context: Context) {

    private var pendingName: String? = null
    private var pendingUrl: String? = null

    /** True when the pin request was handed to the launcher. */
    fun addShortcut(name: String, url: String): Boolean {
        val sent = ShortcutHelper.addShortcut(context, name, url, "OPEN_LINE_TYPE")
        if (sent) {
            pendingName = null
            pendingUrl = null
        } else {
            pendingName = name
            pendingUrl = url
            ShortcutHelper.showAddShortcutDialog(context)
        }
        return sent
    }

    /** Pins the link still waiting from [addShortcut], if it is this one and may now be pinned. */
    fun flushPending(name: String, url: String): Boolean {
        if (name != pendingName || url != pendingUrl) return false
        if (!ShortcutHelper.hasShortcutPermission(context)) return false
        // Cleared before the retry, so a second refusal here neither stores the link again nor
        // reopens the dialog; the caller has to start over with addShortcut.
        pendingName = null
        pendingUrl = null
        return ShortcutHelper.addShortcut(context, name, url, "OPEN_LINE_TYPE")
    }
}
