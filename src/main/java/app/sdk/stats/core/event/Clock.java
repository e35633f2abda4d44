/*
 * Each call reads the system clock afresh, so changing the device time shifts later timestamps.
 */
package app.sdk.stats.core.event;

/**
 * Event time source: wall-clock milliseconds.
 */
public class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
