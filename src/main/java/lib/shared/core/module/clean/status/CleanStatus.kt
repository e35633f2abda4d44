/*
 * Two independent checks, one against stored scan results and one against the system's memory
 * figures, both asked again on every call.
 */
package lib.shared.core.module.clean.status

import android.app.ActivityManager
import android.content.Context
import app.core.AppContextHolder
import app.core.util.PrefsHelper

/** Whether the resident notification has real numbers to show yet. */
object CleanStatus {

    /** A junk scan has stored its result (scan_result_size), even if that is 0. */
    @JvmStatic
    fun isSizeReady(): Boolean = PrefsHelper.getInstance().getLong("scan_result_size", -1L) >= 0L

    /** The device reports its memory. */
    @JvmStatic
    fun isMemoryReady(): Boolean = try {
        // Any failure, such as the context holder having no context yet, reads as not ready.
        val am = AppContextHolder.getInstance().context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        info.totalMem > 0
    } catch (e: Throwable) {
        false
    }
}
