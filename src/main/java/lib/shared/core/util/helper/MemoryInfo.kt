/*
 * A single manufacturer check, read fresh on each call.
 */
package lib.shared.core.util.helper

import android.os.Build

/** Device facts used by the permission helper. */
object MemoryInfo {

    /** Whether the ROM has its own per-app notification filter page (Huawei/Honor, Xiaomi, OPPO, vivo). */
    @JvmStatic
    fun supportsNotificationFilter(): Boolean {
        // The manufacturer is matched by substring after lower-casing, so "HUAWEI" and "Xiaomi"
        // both count.
        val maker = Build.MANUFACTURER.orEmpty().lowercase()
        return listOf("huawei", "honor", "xiaomi", "oppo", "vivo").any { maker.contains(it) }
    }
}
