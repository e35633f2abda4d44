/*
 * Shared, unsynchronised state. The scan writes the five result fields and the cacheValid flag, a
 * later visit asks hasCachedResult before reading them, and clearCache empties the result fields.
 */
package app.trash.scan

import com.fast.tools.filelib.clean.model.AdTotalTrash
import com.fast.tools.filelib.clean.model.AppCache
import com.fast.tools.filelib.clean.model.DCIMThumbnails
import com.fast.tools.filelib.clean.model.UninstallResidual
import com.fast.tools.filelib.clean.model.UselessApk

/**
 * The last junk scan's five results, kept in memory so a second visit soon after can show them
 * without scanning again. They count only while [cacheValid] is set (a finished, uncleaned scan).
 */
object TrashResultCache {

    var adTrash: AdTotalTrash? = null
    var appCache: AppCache? = null
    var dcimThumbnails: DCIMThumbnails? = null
    var uninstallResidual: UninstallResidual? = null
    var uselessApk: UselessApk? = null
    var cacheValid: Boolean = false

    /**
     * Needs both the flag and the app cache, so with cacheValid set but appCache still null the
     * answer is false.
     */
    fun hasCachedResult(): Boolean = cacheValid && appCache != null

    fun clearCache() {
        adTrash = null
        appCache = null
        dcimThumbnails = null
        uninstallResidual = null
        uselessApk = null
    }
}
