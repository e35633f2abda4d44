/*
 * Keeps one process-wide instance that hands analytics events to a single background thread, so
 * sends run one at a time in the order they were enqueued. enqueue drops events silently until
 * init has stored the application context, and also while the static disabled switch is on.
 */
package app.sdk.stats.core.event;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import device.info.AppInfo2;

/**
 * Runs each enqueued event's send on one background thread; retries are scheduled on it too.
 */
public class EventManager {
    public static volatile boolean disabled = false;
    private static final EventManager INSTANCE = new EventManager();
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    volatile Context context;
    volatile String userId;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String appId, String channel) {
        context = AppInfo2.getAppContext(ctx);
        AppInfo2.getInstance().appId = appId;
        AppInfo2.getInstance().channel = channel;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void enqueue(BaseEvent event) {
        // Read once, so the null check and the queued send use the same context.
        final Context ctx = context;
        if (event == null || ctx == null || disabled) {
            return;
        }
        executor.execute(() -> event.send(ctx));
    }
}
