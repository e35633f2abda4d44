/*
 * Stores the time in milliseconds when the shortcut permission dialog was closed, under
 * KEY_DIALOG_CLOSED_TIME; each close overwrites the previous value.
 */
package app.browser.core.feature.shortcut

import app.core.util.PrefsHelper

/** The "add the app to the home screen" flow: remembers that its permission dialog was dismissed. */
object AppShortcutFlow {
    const val KEY_DIALOG_CLOSED_TIME = "app_shortcut_permission_dialog_closed_time"

    @JvmStatic
    fun onPermissionDialogClosed() {
        PrefsHelper.getInstance().putLong(KEY_DIALOG_CLOSED_TIME, System.currentTimeMillis())
    }

}
