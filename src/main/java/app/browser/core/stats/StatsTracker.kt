package app.browser.core.stats

import android.util.Log
import app.browser.core.stats.event.LoadTimeEvent

/**
 * Analytics event log. For now events go to the Android log under the tag "StatsTracker"; the
 * analytics sink is attached later. An event has a name and an optional single string value.
 */
object StatsTracker {

    private const val TAG = "StatsTracker"

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, value: String? = null) {
        if (name.isEmpty()) return
        if (value == null) Log.d(TAG, name) else Log.d(TAG, "$name type=$value")
    }

    @JvmStatic
    @JvmOverloads
    fun track(name: String, value: String? = null) = logEvent(name, value)

    @JvmStatic
    fun event(name: String) = logEvent(name)

    @JvmStatic
    fun trackEvent(name: String, value: String?) = logEvent(name, value)

    @JvmStatic
    fun report(event: LoadTimeEvent) = logEvent(LoadTimeEvent.NAME, event.loadTime.toString())
}
