/*
 * Every path ends in oneDecimal or in whole bytes. The overloads differ only in whether a unit
 * letter, the full unit or nothing is appended.
 */
package app.cache

import core.base.app.common.util.FileSize
import core.base.app.common.util.FileSizeFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Number text for sizes shown beside their unit: at most one decimal ("12.3"), none for bytes.
 * Callers append the unit themselves unless a method says otherwise.
 */
object NumberFormatUtil {

    /**
     * US symbols fix the dot as the decimal mark in every locale. Rounding is DecimalFormat's
     * half-even, so 12.34 gives "12.3", 12.0 gives "12" and 0.25 gives "0.2".
     */
    private fun oneDecimal(value: Double): String =
        DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).format(value)

    @JvmStatic
    fun format(value: Double): String = oneDecimal(value)

    /** The number for a value in the given unit; bytes are shown whole. */
    @JvmStatic
    fun format(value: Double, unit: String?): String =
        if (unit == "B") value.toLong().toString() else oneDecimal(value)

    @JvmStatic
    fun formatValue(size: FileSize): String = format(size.value, size.unit)

    @JvmStatic
    fun formatNumber(size: FileSize): String = formatValue(size)

    @JvmStatic
    fun formatSize(size: FileSize): String = formatValue(size)

    /** A byte count as number and unit, e.g. "1.5KB" (log text). */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val size = FileSizeFormatter.format(bytes)
        return formatValue(size) + size.unit
    }

    /** Number and one-letter unit, e.g. "1.2G", "350M", "0M". */
    @JvmStatic
    fun formatSize(value: Double, unit: String?): String = format(value, unit) + (unit?.take(1) ?: "")

    /** a / b rounded half-up to scale decimals; 0 when b is 0. */
    @JvmStatic
    fun divide(a: Double, b: Double, scale: Int): Double {
        if (b == 0.0) return 0.0
        // BigDecimal(double) takes the exact binary value, and divide(2.0, 3.0, 2) gives 0.67.
        return BigDecimal(a).divide(BigDecimal(b), scale, RoundingMode.HALF_UP).toDouble()
    }
}
