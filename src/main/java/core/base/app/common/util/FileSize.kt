/*
 * A scaled number with its unit; toString joins them without a space, e.g. 1.5 and "MB" give
 * "1.5MB".
 */
package core.base.app.common.util

/** A byte count expressed in one unit: value is the count in that unit ("B", "KB", "MB", "GB"). */
class FileSize(@JvmField val value: Double, @JvmField val unit: String) {

    /** The same number as value. */
    val size: Double get() = value

    override fun toString(): String = FileSizeFormatter.formatNumber(value) + unit
}
