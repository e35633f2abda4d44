/*
 * track, event, trackEvent and report are thin aliases that all end in logEvent, so a change there
 * reaches every caller. report sends a load time under its fixed name, with the milliseconds as
 * the value text.
 */
package app.browser.core.stats

import android.util.Log
import app.browser.core.stats.event.LoadTimeEvent
import app.core.AppContextHolder
import app.event.EventReporter
import com.google.gson.JsonObject

/**
 * Analytics event log. Events go to the Android log under the tag "StatsTracker" and to the
 * analytics queue (EventReporter). An event has a name and an optional single string value.
 */
object StatsTracker {

    private const val TAG = "StatsTracker"

    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, value: String? = null) {
        // An empty name is dropped before anything is logged or reported.
        if (name.isEmpty()) return
        if (value == null) Log.d(TAG, name) else Log.d(TAG, "$name type=$value")
        // The value goes in as a "type" property and is left out when null.
        EventReporter.getInstance().reportEvent(AppContextHolder.getInstance().context, name,
            JsonObject().apply { if (value != null) addProperty("type", value) }, false, 1)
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
