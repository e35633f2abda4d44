/*
 * Divides by 1024 until the value is below 1024 or the last unit is reached, then wraps the value
 * and unit in a FileSize. The other methods are aliases or text forms of format.
 */
package core.base.app.common.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Byte counts in binary units: below 1024 bytes in "B", then "KB", "MB" and from 1024 MB on "GB"
 * (1 KB = 1024 B). Negative counts are taken as 0.
 */
object FileSizeFormatter {

    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    @JvmStatic
    fun format(bytes: Long): FileSize {
        var value = bytes.coerceAtLeast(0L).toDouble()
        var i = 0
        // For example, 1536 gives 1.5 KB after one pass. Above 1024 GB the value stays in GB, e.g.
        // 2048 GB.
        while (value >= 1024 && i < UNITS.size - 1) {
            value /= 1024
            i++
        }
        return FileSize(value, UNITS[i])
    }

    @JvmStatic
    fun convertStorageSize(bytes: Long): FileSize = format(bytes)

    /** The size as text, up to two decimals, e.g. "12.35MB". */
    @JvmStatic
    fun formatSize(bytes: Long): String = format(bytes).toString()

    /**
     * Locale.US keeps "." as the decimal separator, and "0.##" drops trailing zeros, e.g. 2.0
     * gives "2" and 1.5 gives "1.5".
     */
    internal fun formatNumber(value: Double): String =
        DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)
}
