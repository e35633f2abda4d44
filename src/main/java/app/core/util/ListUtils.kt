/*
 * Null-tolerant emptiness tests, in which null always counts as empty, plus a filter for package
 * names.
 */
package app.core.util

import app.core.AppContextHolder

/** Null-safe emptiness checks for collections, arrays and text. */
object ListUtils {

    @JvmStatic
    fun isEmpty(c: Collection<*>?): Boolean = c == null || c.isEmpty()

    @JvmStatic
    fun isNotEmpty(c: Collection<*>?): Boolean = !isEmpty(c)

    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()

    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !isEmpty(s)

    @JvmStatic
    fun isNotEmpty(a: Array<*>?): Boolean = a != null && a.isNotEmpty()

    @JvmStatic
    fun isNotEmptyArray(a: Array<*>?): Boolean = isNotEmpty(a)

    /**
     * A List argument resolves to the Collection overload, so a null list counts as empty.
     */
    @JvmStatic
    fun isNotEmptyList(l: List<*>?): Boolean = isNotEmpty(l)

    /** A usage-stats package worth listing: not blank, not this app and not the system itself. */
    @JvmStatic
    fun isValidPackage(packageName: String?): Boolean {
        if (packageName.isNullOrBlank() || packageName == "android") return false
        // With no context held, the comparison is against null, so every other non-blank name
        // passes.
        return packageName != AppContextHolder.getInstance().context?.packageName
    }
}
