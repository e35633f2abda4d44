package app.common.lib.cleaner.trash.scan

import app.core.util.PrefsHelper

/** Options of the junk-scan screen. */
object CleanConfig {

    /** Whether the screen resumes the scan still running instead of starting anew (off unless set). */
    @JvmStatic
    fun isAgain(): Boolean = PrefsHelper.getInstance().getBoolean("trash_scan_again", false)
}
