/*
 * Fills a UseDataInfo with the storage taken by installed apps (from the package manager), the
 * bytes in fixed media and document folders under the external storage root, and the junk size of
 * the last scan from preferences. Each part falls back to 0 when reading fails, so a missing
 * permission shows up as a smaller figure rather than an error. The folder sizes come from walking
 * whole directory trees, so run time grows with the number of files.
 */
package app.browser.core.feature.tools.usage

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import app.core.util.PrefsHelper
import java.io.File

/**
 * Measures what the storage of the daily report is used by: installed apps, media and other
 * files, plus the junk found by the last scan.
 */
object UseDataCollector {

    /** Sizes in bytes. The chart reads apps, media and files through the …Size() accessors. */
    class UseDataInfo {
        /** Bytes taken by installed apps. */
        var appsBytes: Long = 0L

        /** Bytes of media: photos, videos and music. */
        var mediaBytes: Long = 0L

        /** Bytes of other files: downloads and documents. */
        var filesBytes: Long = 0L

        /** Junk found by the last trash scan. */
        var trashSize: Long = 0L

        /**
         * These return Float values for the chart; they are the same byte counts converted, not
         * scaled.
         */
        fun appsSize(): Float = appsBytes.toFloat()

        fun mediaSize(): Float = mediaBytes.toFloat()

        fun filesSize(): Float = filesBytes.toFloat()
    }

    private val MEDIA_DIRS = arrayOf(
        Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
        Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC
    )

    private val FILE_DIRS = arrayOf(Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS)

    @JvmStatic
    fun collectUseData(context: Context): UseDataInfo {
        val info = UseDataInfo()
        info.appsBytes = appsSize(context)
        val root = Environment.getExternalStorageDirectory()
        // Missing folders add 0. For example, DCIM with 3 GB plus Pictures with 1 GB gives 4 GB.
        info.mediaBytes = MEDIA_DIRS.sumOf { dirSize(File(root, it)) }
        info.filesBytes = FILE_DIRS.sumOf { dirSize(File(root, it)) }
        // Reads the size stored under "scan_result_size"; it is 0 when no scan has saved a value.
        info.trashSize = PrefsHelper.getInstance().getLong("scan_result_size", 0L)
        return info
    }

    private fun appsSize(context: Context): Long {
        val packages: List<PackageInfo> = try {
            context.packageManager.getInstalledPackages(0)
        } catch (e: Throwable) {
            // If listing packages fails, the whole apps figure is 0.
            return 0L
        }
        // Needs usage access; without it each app counts the size of its APK files.
        val statsManager = if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
        } else null
        var total = 0L
        for (pkg in packages) {
            val appInfo = pkg.applicationInfo ?: continue
            // -1 means the stats were not read, which selects the APK fallback below; a real 0
            // from the stats is kept.
            var size = -1L
            if (statsManager != null && Build.VERSION.SDK_INT >= 26) {
                try {
                    val stats = statsManager.queryStatsForPackage(
                        StorageManager.UUID_DEFAULT, pkg.packageName, Process.myUserHandle()
                    )
                    // Adds the app's code bytes and data bytes from the storage stats.
                    size = stats.appBytes + stats.dataBytes
                } catch (e: Throwable) {
                }
            }
            if (size < 0) {
                // For example, a 40 MB base APK with two 5 MB splits counts as 50 MB.
                size = fileSize(appInfo.sourceDir) + (appInfo.splitSourceDirs?.sumOf { fileSize(it) } ?: 0L)
            }
            total += size
        }
        return total
    }

    /**
     * A null path counts as 0; File.length also gives 0 for a file that does not exist.
     */
    private fun fileSize(path: String?): Long = if (path == null) 0L else File(path).length()

    private fun dirSize(dir: File): Long {
        if (!dir.isDirectory) return 0L
        return try {
            // Sums only regular files in the whole tree; an exception during the walk makes the
            // folder count as 0.
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        } catch (e: Throwable) {
            0L
        }
    }
}
