/*
 * Logs every statistic event. It forwards an event to AdEventReporter.reportStat only after init
 * and only when the event id is at least the level. The fields are volatile, so a level or start
 * set on one thread is seen by track on another.
 */
package sdk.stat;

import com.jalvator.ads.admanager.log.AdLog;

import sdk.base.report.AdEventReporter;

/** The SDK's internal statistics: events at or above the set level are reported. */
public class StatTracker {
    private static volatile int level = 0;
    private static volatile boolean started;

    public static void init() {
        started = true;
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void track(int eventId, int adPlatformId, String message) {
        AdLog.d("stat", eventId + " " + adPlatformId + " " + message);
        // With level 3, event 2 is only logged and event 4 is reported; the default level 0
        // reports every non-negative id.
        if (started && eventId >= level) {
            AdEventReporter.reportStat(eventId, adPlatformId, message);
        }
    }
}
