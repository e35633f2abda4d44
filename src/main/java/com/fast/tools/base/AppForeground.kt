/*
 * Callers report each activity start and stop, and the returned booleans mark the two transitions.
 * @Volatile lets reads from any thread see the latest values.
 */
package com.fast.tools.base

import android.os.SystemClock

/**
 * Whether the app is in the foreground: the count of started activities, fed by the
 * Application's activity lifecycle callbacks (BrowserApp). 0 -> 1 is a return to the foreground,
 * 1 -> 0 a move to the background, stamped with SystemClock.elapsedRealtime().
 */
object AppForeground {

    @Volatile
    var startedCount: Int = 0
        private set

    /** elapsedRealtime of the last move to the background; 0 before the first. */
    @Volatile
    var lastBackgroundTime: Long = 0L

    @JvmStatic
    fun isInBackground(): Boolean = startedCount <= 0

    /** A new process: no activity started yet. */
    @JvmStatic
    fun reset() {
        startedCount = 0
        lastBackgroundTime = 0L
    }

    /** Returns true when this start brought the app to the foreground. */
    @JvmStatic
    fun onActivityStarted(): Boolean {
        // Example: starting A then B gives counts 1 and 2, returning true then false; the two
        // stops bring the count to 1 then 0, and only the last stop returns true.
        startedCount++
        return startedCount == 1
    }

    /** Returns true when this stop sent the app to the background. */
    @JvmStatic
    fun onActivityStopped(): Boolean {
        // An unmatched stop at 0 keeps the count at 0, still returns true and stamps the time
        // again.
        if (startedCount > 0) startedCount--
        if (startedCount == 0) {
            lastBackgroundTime = SystemClock.elapsedRealtime()
            return true
        }
        return false
    }
}
