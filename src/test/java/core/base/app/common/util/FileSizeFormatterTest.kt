/*
 * Checks FileSizeFormatter's unit steps of 1024 up to GB, which stays the largest unit, and its
 * text form with at most two decimals and negative sizes clamped to 0B.
 */
package core.base.app.common.util

import org.junit.Assert.assertEquals
import org.junit.Test

class FileSizeFormatterTest {

    @Test
    fun unitsStepAt1024() {
        // 1023 is one byte short of the first step, so it stays in B with the value 1023.
        assertEquals("B", FileSizeFormatter.format(1023).unit)
        assertEquals(1023.0, FileSizeFormatter.format(1023).value, 0.0)
        assertEquals("KB", FileSizeFormatter.format(1024).unit)
        // 1536 / 1024 = 1.5 KB.
        assertEquals(1.5, FileSizeFormatter.format(1536).value, 1e-9)
        assertEquals("MB", FileSizeFormatter.format(5L * 1024 * 1024).unit)
        // For 5 MB, size rather than value is read, and it equals 5.0.
        assertEquals(5.0, FileSizeFormatter.format(5L * 1024 * 1024).size, 1e-9)
        assertEquals("GB", FileSizeFormatter.format(3L * 1024 * 1024 * 1024).unit)
    }

    @Test
    fun gigabytesIsTheLargestUnit() {
        // 2048 GB exceeds every step, but no unit above GB exists, so the value stays 2048.0 in
        // GB.
        val huge = FileSizeFormatter.format(2048L * 1024 * 1024 * 1024)
        assertEquals("GB", huge.unit)
        assertEquals(2048.0, huge.value, 1e-9)
    }

    @Test
    fun textHasAtMostTwoDecimalsAndNoNegativeSizes() {
        assertEquals("1.5KB", FileSizeFormatter.formatSize(1536))
        // 12.346 MB is written with two decimals as 12.35, and 1.5 KB loses its trailing zero.
        assertEquals("12.35MB", FileSizeFormatter.formatSize((12.346 * 1024 * 1024).toLong()))
        // A negative byte count is formatted as 0B.
        assertEquals("0B", FileSizeFormatter.formatSize(-5))
    }
}
