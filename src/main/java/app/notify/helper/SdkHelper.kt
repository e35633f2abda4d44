/*
 * Identifies certain devices by their lowercased manufacturer string.
 */
package app.notify.helper

import android.os.Build

/** Device quirks of notifications. */
object SdkHelper {

    /** ROMs that cut a big custom view down when it is also the collapsed one (MIUI: Xiaomi/Redmi/POCO). */
    @JvmStatic
    fun isRestricted(): Boolean {
        // orEmpty guards a null manufacturer, and lowercase makes the comparison case-insensitive.
        val maker = Build.MANUFACTURER.orEmpty().lowercase()
        return maker == "xiaomi" || maker == "redmi" || maker == "poco"
    }
}
