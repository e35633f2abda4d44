/*
 * Runs SDK tasks one at a time on a single daemon thread named "ad-sdk"; immediate tasks run in
 * the order they were submitted. Code that touches shared state only from these tasks needs no
 * locks. The daemon flag keeps the thread from holding the process open.
 */
package sdk.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The SDK's single background thread. */
public class TaskExecutor {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ad-sdk");
        t.setDaemon(true);
        return t;
    });

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return EXECUTOR.schedule(task, delay, unit);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
