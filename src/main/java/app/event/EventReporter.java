/*
 * Queues analytics events, saves them to EventStore and uploads them in batches of at most five
 * records. Nearly all work runs on one single-thread scheduler, which serializes access to the
 * shared fields, while the flushing flag allows only one upload at a time. Events go through
 * reportEvent or enqueueBatch to sendBatch for storage. flushCache then picks a batch and hands it
 * to PacketEvent, and uploadBatch deletes the sent records and plans the next attempt.
 */
package app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import device.info.AppInfo2;
import app.sdk.stats.core.event.Clock;
import device.info.DebugFlag;
import com.fast.tools.base.utils.NetworkUtils;
import app.event.store.EventRecord;
import app.event.store.EventStore;
import app.event.track.InstallEvent;
import app.event.track.PacketEvent;

import device.NonceUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();
    public final ScheduledExecutorService scheduler;
    public final EventStore eventStore;

    public Future<?> flushFuture;
    /**
     * Counts consecutive failed uploads. Retries stop at 3, and sendBatch or onStart reset it to
     * 0.
     */
    public int failureCount = 0;
    public final AtomicBoolean flushing = new AtomicBoolean(false);
    /**
     * Batch picked for the current upload. It is kept so that a failed upload retries the same
     * records. sendBatch and a successful upload set it to null, so the next flush reads the store
     * again.
     */
    public volatile EventBatch cachedBatch = null;
    public static boolean initialized = false;
    public ConnectivityManager.NetworkCallback networkCallback;
    public BroadcastReceiver networkReceiver;
    /**
     * Time of the last flush allowed by shouldFlush, used to keep such flushes at least 5000 ms
     * apart.
     */
    public long lastFlushTime = 0L;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public EventReporter() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.eventStore = new EventStore();
    }

    public void reportEvent(final Context context, String name, JsonObject params, boolean isCoreEvent, int eventType) {
        scheduler.submit(() -> {
                    // The string only switches between core and client behavior. eventType is used
                    // later as the batch-limit key in shouldFlush.
                    JsonObject event = buildEvent(name, isCoreEvent ? "coreBehavior" : "clientBehavior", params);
                    if (event != null) {
                        sendBatch(context, event, eventType, null);
                    }
                }
        );
    }

    public void init(final Context context) {
        // The flag is static and is set before the queued work runs, so a second call returns at
        // once even from another instance.
        if (initialized) {
            Log.e("EventCache", "EventController has init: ");
            return;
        }
        initialized = true;
        scheduler.submit(() -> {
            eventStore.init(context);
            registerNetworkListener(context);
            // A negative minimum skips the event-count check, so any stored events are sent at
            // startup.
            flushCache(context, -10);
        });
    }

    public final void sendBatch(Context context, JsonElement event, int type, BaseReportListener listener) {
        boolean res;
        try {
            // A JSON array is stored element by element. One failed element marks the whole call
            // as failed, but the others stay saved.
            if (event instanceof JsonArray) {
                res = true;
                for (JsonElement ev : ((JsonArray) event)) {
                    if (!eventStore.saveEvent(ev)) {
                        res = false;
                    }
                }
            } else {
                res = eventStore.saveEvent(event);
            }
        } catch (Throwable th) {
            res = false;
        }
        if (listener != null) {
            try {
                listener.onReportResult(context, res);
            } catch (Throwable ignore) {
            }
        }

        // Dropping the cached batch makes the next flush reload from the store, which now includes
        // the new events.
        clearCachedBatch();

        failureCount = 0;

        if (shouldFlush(type)) {
            flushCache(AppInfo2.getAppContext(context), -2);
        }
    }

    public final void clearCachedBatch() {
        cachedBatch = null;
    }

    public final void registerNetworkListener(final Context context) {
        try {
            // Below API 21 there is no NetworkCallback, so the connectivity broadcast is used
            // instead. Both paths create their listener at most once and call onStart only when
            // NetworkUtils also reports a usable network.
            if (Build.VERSION.SDK_INT < 21) {
                if (networkReceiver == null) {
                    networkReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && NetworkUtils.isNetworkAvailable(context)) {
                                onStart(context);
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.getApplicationContext().registerReceiver(networkReceiver, filter);
                }
                return;
            }

            if (networkCallback == null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return;
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            onStart(context);
                        }
                    }
                };
                cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final boolean hasPendingEvents() {
        return this.getPendingCount() > 0 || eventStore.getTotalCount() > 0;
    }

    /**
     * Returns true only when the store holds at least the batch limit for this type and 5000 ms
     * have passed since the last true. Example: with a limit of 20 and 25 stored, a last flush
     * 3000 ms ago gives false; 6000 ms ago gives true and records the new time.
     */
    public final boolean shouldFlush(int type) {
        if (eventStore.getTotalCount() >= AppInfo2.getBatchLimit(type)) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastFlushTime >= 5000) {
                lastFlushTime = curTime;
                return true;
            }
        }
        return false;
    }

    public void enqueueBatch(Context context, JsonElement jsonObjects, int type, BaseReportListener listener) {
        if (jsonObjects == null) {
            return;
        }
        scheduler.submit(() -> {
            sendBatch(context, jsonObjects, type, listener);
        });
    }

    /**
     * A min above -1 is a required event count, and the negative tags callers pass skip that
     * check. A first run or a missing network returns false before the flag is touched. After a
     * successful hand-off the flag stays set until uploadBatch clears it.
     */
    public final boolean flushCache(Context context, int min) {
        if (InstallEvent.isFirstRun(context)) {
            if (DebugFlag.debug) {
                Log.e("ReportTag", "reportEvents: register not report!");
            }
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        try {
            // compareAndSet lets exactly one caller own the upload, so every exit before the send
            // has to reset the flag.
            if (!flushing.compareAndSet(false, true)) {
                return false;
            }
            EventBatch batch = this.getPendingBatch();
            if (batch == null || (min > -1 && batch.getEventCount() < min)) {
                flushing.set(false);
                return false;
            }
            if (EventBatch.isEmpty(batch)) {
                flushing.set(false);
                return false;
            }
            new PacketEvent(batch, batch.getType()).send(context);
        } catch (Throwable th) {
            flushing.set(false);
            return true;
        }
        return true;
    }

    /**
     * On success it removes exactly the batch's records, drops the cache and, if anything is left,
     * flushes again in 500 ms. On failure it keeps both and retries every 500 ms while
     * failureCount is 0, 1 or 2, then stops at 3.
     */
    public void uploadBatch(Context context, EventBatch batch, boolean res) {
        if (EventBatch.isEmpty(batch)) {
            flushing.set(false);
            return;
        }
        final Context appContext = AppInfo2.getAppContext(context);
        if (appContext == null) {
            flushing.set(false);
            return;
        }
        try {
            scheduler.submit(() -> {
                try {
                    if (res) {
                        try {
                            clearCachedBatch();
                            eventStore.removeEvents(batch.getEvents());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // The flag is cleared in finally, so a failed delete cannot leave uploads
                    // blocked.
                    flushing.set(false);
                }
                if (res) {
                    if (EventReporter.this.hasPendingEvents()) {
                        scheduleFlush(appContext, 500, -5);
                    }
                } else if (EventReporter.this.failureCount < 3) {
                    ++EventReporter.this.failureCount;
                    EventReporter.this.scheduleFlush(appContext, 500, -5);
                }
            });
        } catch (Throwable th) {
            flushing.set(false);
        }
    }

    public final int getPendingCount() {
        return cachedBatch == null ? 0 : cachedBatch.getEventCount();
    }

    /**
     * Reuses a non-empty cached batch. Otherwise it loads from the store and caches the result
     * only when it has events.
     */
    public final EventBatch getPendingBatch() {
        if (this.getPendingCount() > 0) {
            return cachedBatch;
        }
        EventBatch batch = this.loadBatchFromStore();
        if (!EventBatch.isEmpty(batch)) {
            cachedBatch = batch;
        }
        return batch;
    }

    /**
     * Cancels an earlier pending task without interrupting one already running, then schedules the
     * new one.
     */
    public final Future<?> reschedule(Runnable task, long delayMs, Future<?> prev) {
        if (prev != null && !prev.isDone()) {
            prev.cancel(false);
        }
        return scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public final void scheduleFlush(final Context context, int delayMs, final int minEvents) {
        // A non-negative minimum never replaces a pending flush. A negative one cancels and
        // replaces it, which is how uploadBatch restarts the 500 ms timer.
        if (flushFuture != null && !flushFuture.isDone() && minEvents > -1) {
            return;
        }
        flushFuture = reschedule(() -> {
            EventReporter.this.flushCache(context, minEvents);
            flushFuture = null;
        }, delayMs, flushFuture);
    }

    public final EventBatch loadBatchFromStore() {
        try {
            // The first record's version becomes the batch type, and records of other versions are
            // left out but stay stored. Example: versions 2, 2, 3, 2, 2 give a type-2 batch of
            // four.
            List<EventRecord> persisted = eventStore.loadLastEvents(5);
            if (!persisted.isEmpty()) {
                EventBatch batch = new EventBatch(persisted.get(0).version);
                for (EventRecord record : persisted) {
                    batch.addEvent(record);
                }
                return batch;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Runs when a network becomes available and flushes only if no flush is scheduled or running,
     * so it never starts a second upload.
     */
    public void onStart(final Context context) {
        scheduler.execute(() -> {
            failureCount = 0;
            if (flushFuture == null && !flushing.get()) {
                flushCache(context, -3);
            }
        });
    }

    /**
     * Extra entries are copied after the fixed fields, so an extra key named event, behavior_id,
     * timestamp or nonce_id replaces the built value. Empty keys and null values are skipped, and
     * a throw returns null.
     */
    public static JsonObject buildEvent(String behaviorId, @NonNull String eventType, JsonObject extra) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("event", eventType);
            json.addProperty("behavior_id", behaviorId);

            long timestamp = Clock.now();
            json.addProperty("timestamp", timestamp);
            json.addProperty("nonce_id", NonceUtils.randomString(16));
            if (extra != null) {
                for (String key : extra.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        JsonElement value = extra.get(key);
                        if (value != null) {
                            json.add(key, value);
                        }
                    }
                }
            }
            return json;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
