/*
 * Logged as name plus decimal milliseconds, so a loadTime of 1200 logs as "Page_load_time
 * type=1200".
 */
package app.browser.core.stats.event

/** A page's load time in milliseconds, reported through StatsTracker.report. */
class LoadTimeEvent(val loadTime: Long) {
    companion object {
        const val NAME = "Page_load_time"
    }
}
