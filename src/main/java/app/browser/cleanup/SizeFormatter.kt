/*
 * Converts a byte count to a gigabyte string rounded half-up to two decimals.
 */
package app.browser.cleanup

import java.math.BigDecimal
import java.math.RoundingMode

object SizeFormatter {
    /**
     * 格式化文件大小
     *
     * binary为true时按1024换算，否则按1000换算，结果以GB表示，保留两位小数
     */
    fun formatSize(size: Long, binary: Boolean = false): String {
        val k = if (binary) 1024 else 1000
        var bytes = size.toDouble() / (k * k * k)
        val bigDecimal = BigDecimal(bytes)
        val df = bigDecimal.setScale(2, RoundingMode.HALF_UP)
        // Double.toString drops trailing zeros, so 1500000000 gives 1.5GB, not 1.50GB.
        bytes = df.toDouble()
        return bytes.toString() + "GB"
    }
}
