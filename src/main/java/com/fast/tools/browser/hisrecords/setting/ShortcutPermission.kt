/*
 * Reports as an int whether the launcher accepts pinned-shortcut requests. Any exception from the
 * support check gives UNKNOWN instead of propagating.
 */
package com.fast.tools.browser.hisrecords.setting

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** The launcher's "add shortcut" permission state: 0 granted, 2 unknown (treated as granted), 1 denied. */
object ShortcutPermission {
    const val GRANTED = 0
    const val DENIED = 1
    const val UNKNOWN = 2

    @JvmStatic
    fun getPermissionState(context: Context): Int {
        return try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) GRANTED else DENIED
        } catch (t: Throwable) {
            UNKNOWN
        }
    }
}
