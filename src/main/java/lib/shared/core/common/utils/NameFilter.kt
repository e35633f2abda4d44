/*
 * Stateless checks with precompiled patterns; a null input is never a match.
 */
package lib.shared.core.common.utils

import java.util.regex.Pattern

/** Checks of user-typed names. */
object NameFilter {

    private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isEmail(text: String?): Boolean {
        return text != null && EMAIL.matcher(text.trim()).matches()
    }

    private val PACKAGE = Pattern.compile("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$")

    /** Whether [name] has the form of an app's package name (e.g. "com.example.app"). */
    @JvmStatic
    fun isPackageName(name: String?): Boolean {
        // There must be at least two dot-separated parts, each starting with a letter. "app" and
        // "com.1x" fail; "a.b_c" passes.
        return name != null && PACKAGE.matcher(name).matches()
    }
}
