package app.common

import android.os.Environment

/** App-wide paths. */
object Constants {
    /** The shared-storage root, with a trailing "/". */
    @JvmField
    val sDCardRootPath: String = Environment.getExternalStorageDirectory().absolutePath + "/"

    /** Time since the last trash clean (ms) before the daily report scans app caches again. */
    const val CLEAN_TRASH_INTERVAL: Long = 5 * 60 * 1000L

    /** Foreground time (ms) an app needs in the last day to count as used. */
    const val MIN_FOREGROUND_TIME: Long = 1000L

    /** Where the junk scan walks: the shared-storage root (no trailing "/"). */
    @JvmField
    val SCAN_ROOT: String = Environment.getExternalStorageDirectory().absolutePath

    /** Minutes after a RAM clean before the junk scan offers one again. */
    const val RAM_CLEAN_INTERVAL_MINUTES: Long = 30L

    /** A clean this recent (ms) that left nothing makes the junk screen skip the full scan. */
    const val CLEAN_INTERVAL: Long = CLEAN_TRASH_INTERVAL
}
