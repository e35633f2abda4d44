/*
 * Builds file names from a fixed prefix, the current local time to the second and a process-wide
 * counter.
 */
package app.json;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Names for sniffed videos: "video_" + time + a counter, unique within the process. */
public final class FileNameGenerator {
    /**
     * Starts at 0, so the first name ends in _1; it restarts with the process.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private FileNameGenerator() {}

    public static String generate() {
        return "video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + "_" + COUNTER.incrementAndGet();
    }

    public static String newFileName() { return generate(); }
}
