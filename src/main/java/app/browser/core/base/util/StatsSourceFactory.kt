/*
 * create() reads StatFs once for the data directory and wraps the total and available bytes in a
 * StatsSource whose values never change. If the read throws anything, both figures are zero.
 */
package app.browser.core.base.util

import android.os.Environment
import android.os.StatFs

/**
 * Makes a snapshot of the device storage that the daily report charts: total, free and used bytes
 * of the data partition.
 */
object StatsSourceFactory {

    @JvmStatic
    fun create(): StatsSource {
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            StatsSource(stat.totalBytes, stat.availableBytes)
        } catch (e: Throwable) {
            StatsSource(0L, 0L)
        }
    }

    /** Storage sizes in bytes, read once when created. */
    class StatsSource(private val total: Long, private val free: Long) {
        fun totalSize(): Long = total

        fun freeSize(): Long = free

        /**
         * Clamped at zero, so used space is never negative; for example, total 0 and free 0 give
         * 0.
         */
        fun usedSize(): Long = (total - free).coerceAtLeast(0L)

        /** The whole of the chart: the total size. */
        fun getTotalTime(): Long = total

        /** The chart's free share: the free size. */
        fun getScreenTime(): Long = free
    }
}
