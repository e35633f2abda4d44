/*
 * Queues SDK events as a JSON array in KvStore and uploads them in batches through an
 * EventUploader. init opens the store, continues ids after the highest stored one and starts a
 * flush that reschedules itself. track, flush and the upload callbacks do their queue updates on
 * the single TaskExecutor thread, so these updates and the uploading flag change in a fixed order.
 * Only one upload is in flight at a time. A record is removed only when the uploader reports it
 * done.
 */
package sdk.track;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import device.info.KvStore;
import sdk.task.TaskExecutor;
import sdk.track.upload.EventRecord;
import sdk.track.upload.EventUploader;

/**
 * Stores SDK events (in KvStore, so they survive restarts) and uploads them in batches: when a
 * batch is full, and every 5 minutes. Uploaded records are dropped; failed ones are kept.
 */
public class EventTracker {
    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    private static final String KEY = "ad_sdk_event_queue";
    /**
     * Cap on stored records; beyond it the oldest are dropped first.
     */
    private static final int MAX_STORED = 500;

    private static Context context;
    private static EventUploader uploader;
    private static int batchSize = 5;
    private static boolean debug;
    private static boolean uploading;
    /**
     * Next id for a new record. init raises it past the highest stored id, so a new record never
     * gets the id of a stored one.
     */
    private static long nextId = 1;
    private static boolean periodic;

    public static void init(Context ctx, boolean debugMode, int batch, final InitCallback callback,
            EventUploader eventUploader) {
        context = ctx.getApplicationContext();
        debug = debugMode;
        // A batch of 0 or below becomes 1, so every tracked event then triggers an upload attempt.
        batchSize = Math.max(1, batch);
        uploader = eventUploader;
        boolean ok;
        try {
            KvStore.init(context);
            for (EventRecord r : load()) {
                // Example: stored ids 3 and 7 give nextId 8, so a new record cannot be removed by
                // mistake when an older id is reported done.
                nextId = Math.max(nextId, r.id + 1);
            }
            ok = true;
        } catch (RuntimeException e) {
            // load catches its own errors, so this branch is reached only when KvStore.init
            // throws.
            ok = false;
        }
        if (ok) callback.onSuccess(); else callback.onFailure();
        // Keeps a second init from starting a second flush chain; the interval is still read from
        // debug each time the chain reschedules.
        if (!periodic) {
            periodic = true;
            schedulePeriodicFlush();
        }
    }

    public static void track(JSONObject event) {
        if (event != null) {
            track(event.toString());
        }
    }

    public static void track(final String event) {
        // Events tracked before init are dropped, and so are null ones.
        if (context == null || event == null) {
            return;
        }
        TaskExecutor.execute(() -> {
            List<EventRecord> records = load();
            records.add(new EventRecord(nextId++, event));
            // Example: with 500 stored, the 501st event removes the record at index 0, the oldest.
            while (records.size() > MAX_STORED) {
                records.remove(0);
            }
            save(records);
            // Starts an upload once the queue holds a full batch; flushInternal returns at once if
            // one is already running.
            if (records.size() >= batchSize) {
                flushInternal();
            }
        });
    }

    /** Uploads what is stored now (one batch). */
    public static void flush() {
        TaskExecutor.execute(EventTracker::flushInternal);
    }

    /** The stored events (oldest first). */
    public static List<String> pending() {
        List<String> out = new ArrayList<>();
        if (context != null) {
            for (EventRecord r : load()) out.add(r.data);
        }
        return out;
    }

    private static void schedulePeriodicFlush() {
        TaskExecutor.schedule(() -> {
            flushInternal();
            // Reschedules only after the flush returns, so runs never overlap. The delay is 1
            // minute in debug mode and 5 minutes otherwise.
            schedulePeriodicFlush();
        }, debug ? 1 : 5, TimeUnit.MINUTES);
    }

    private static void flushInternal() {
        // Skips the run while an upload is in flight, before init, without an uploader, or when
        // uploads are disabled. The records stay stored for a later run.
        if (uploading || uploader == null || context == null || !uploader.isUploadEnabled()) {
            return;
        }
        List<EventRecord> records = load();
        if (records.isEmpty()) {
            return;
        }
        // Takes the oldest min(batchSize, size) records; e.g. 12 stored with batchSize 5 sends the
        // first 5.
        final List<EventRecord> batch = new ArrayList<>(records.subList(0, Math.min(batchSize, records.size())));
        uploading = true;
        String sent = uploader.upload(batch, new EventUploader.UploadCallback() {
            @Override
            public void onSuccess(Collection<EventRecord> done) {
                // Runs on the executor thread, so the removal cannot interleave with a track task
                // rewriting the queue.
                TaskExecutor.execute(() -> {
                    Set<Long> ids = new HashSet<>();
                    for (EventRecord r : done) ids.add(r.id);
                    List<EventRecord> left = new ArrayList<>();
                    // Removes records by id rather than by position, because track may have
                    // appended or trimmed records during the upload.
                    for (EventRecord r : load()) if (!ids.contains(r.id)) left.add(r);
                    save(left);
                    uploading = false;
                    // Example: 12 stored and 5 uploaded leave 7, which with batchSize 5 sends
                    // another batch at once. With 4 left, they wait for the next track or periodic
                    // flush.
                    if (left.size() >= batchSize) flushInternal();
                });
            }

            @Override
            public void onFailure(Collection<EventRecord> failed, Exception e) {
                // Failed records stay in the store and are sent again by a later flush.
                TaskExecutor.execute(() -> uploading = false);
            }
        });
        // A null return means nothing was sent, so the flag is cleared here; the records stay
        // stored.
        if (sent == null) {
            uploading = false;
        }
    }

    private static List<EventRecord> load() {
        List<EventRecord> out = new ArrayList<>();
        try {
            // A missing or empty stored string is read as an empty array.
            JSONArray array = new JSONArray(KvStore.getString(context, KEY) == null || KvStore.getString(context, KEY).isEmpty()
                    ? "[]" : KvStore.getString(context, KEY));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                out.add(new EventRecord(o.getLong("id"), o.getString("data")));
            }
        } catch (Exception ignore) {
        }
        // On malformed JSON, out holds only the records parsed before the error, and a following
        // save writes only those back.
        return out;
    }

    private static void save(List<EventRecord> records) {
        JSONArray array = new JSONArray();
        try {
            for (EventRecord r : records) {
                array.put(new JSONObject().put("id", r.id).put("data", r.data));
            }
        } catch (Exception ignore) {
        }
        // Rewrites the whole queue as one string on every save.
        KvStore.putString(context, KEY, array.toString());
    }
}
