/*
 * Supplies a DUID plus GAID pair, cached in volatile fields and in KvStore under "app_duid" and
 * "sys_gaid". requestDuidInfo queues the callback and lets only the caller that flips the fetching
 * flag do work. That caller answers from the stored GAID or fetches the advertising id on a Bolts
 * background task. Either way, the queue is drained and the flag cleared inside one
 * pendingCallbacks lock. getDuidAsync answers at once from the cache unless a fetch is in flight,
 * in which case it joins the queue.
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Task;
import bolts.Continuation;

public class DuidProvider {

    public static volatile String duid;
    public static volatile String gaid;

    /**
     * True from the compareAndSet in requestDuidInfo until callbacks have been flushed.
     */
    public static final AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Guarded by its own monitor; every add and flush synchronizes on it.
     */
    public static final LinkedList<DuidProvider.DuidCallback> pendingCallbacks = new LinkedList<>();

    public static void deliverResult(DuidProvider.DuidInfo result) {
        flushCallbacks(result);
    }

    /**
     * Callers already hold the lock, and Java monitors are reentrant. Callbacks run while the lock
     * is held and all receive the same result object; one that throws is printed, and the rest
     * still run.
     */
    public static void flushCallbacks(DuidProvider.DuidInfo result) {
        synchronized (pendingCallbacks) {
            while (pendingCallbacks.size() > 0) {
                DuidProvider.DuidCallback cb = pendingCallbacks.poll();
                if (cb != null) {
                    try {
                        cb.onResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取 GAID
     */
    public static String getCachedGaid(Context ctx) {
        // A stored value is cached only if it passes the hex check with dashes allowed.
        if (TextUtils.isEmpty(gaid)) {
            String stored = loadStoredGaid(ctx);
            if (DeviceId.isHexId(stored, true)) {
                gaid = stored;
            }
        }
        return gaid;
    }

    public static void saveGaid(Context ctx, String value) {
        KvStore.putString("sys_gaid", value);
    }

    public static String loadStoredGaid(Context ctx) {
        return KvStore.getString("sys_gaid");
    }

    /**
     * Falls back to the device id when no advertising id is obtained, for example without Play
     * Services.
     */
    public static String resolveAdvertisingId(Context ctx) {
        String adId = AdIdProvider.getAdvertisingId(ctx);
        if (TextUtils.isEmpty(adId)) {
            adId = DeviceId.getDeviceId(ctx);
        }
        return adId;
    }

    /**
     * 获取 duid
     */
    public static String getCachedDuid(Context ctx) {
        // Only a stored value passing isValidDeviceId is cached; otherwise the field stays null
        // and the store is read again on the next call.
        if (duid == null) {
            String clientUid = KvStore.getString("app_duid");
            if (DeviceId.isValidDeviceId(clientUid)) {
                duid = clientUid;
            }
        }
        return duid;
    }

    public static void saveDuid(Context ctx, String value) {
        KvStore.putString("app_duid", value);
    }

    /**
     * Removes dashes, then pads with '0' or cuts to 32 characters. A 36-character UUID-style id
     * loses four dashes and passes unchanged; "ab12" gains 28 zeros.
     */
    public static String toDuidFormat(String adId) {
        adId = adId.replace("-", "");
        int fixLen = 32;
        int currLen = adId.length();
        int delta = fixLen - currLen;
        String result = adId;
        if (delta > 0) {
            StringBuilder builder = new StringBuilder(adId);
            for (int i = 0; i < delta; i++) {
                builder.append('0');
            }
            result = builder.toString();
        } else if (delta < 0) {
            result = adId.substring(0, fixLen);
        }
        return result;
    }

    /**
     * An advertising id passing the dash-tolerant hex check keeps a valid cached DUID or derives
     * one from it. Otherwise a random UUID replaces the GAID and the device id becomes the DUID.
     * The GAID is saved in both cases; an empty id saves nothing and returns a null DUID.
     */
    public static DuidProvider.DuidInfo fetchDuidInfo(Context ctx) {
        String adId = resolveAdvertisingId(ctx);
        String clientUid = null;
        if (!TextUtils.isEmpty(adId)) {
            if (DeviceId.isHexId(adId, true)) {
                clientUid = getCachedDuid(ctx);
                if (!DeviceId.isValidDeviceId(clientUid)) {
                    clientUid = toDuidFormat(adId);
                    saveDuid(ctx, clientUid);
                }
            } else {
                adId = DeviceId.generateUuid();
                clientUid = DeviceId.getDeviceId(ctx);
                saveDuid(ctx, clientUid);
            }
            saveGaid(ctx, adId);
        }
        return new DuidProvider.DuidInfo(clientUid, adId);
    }

    public static DuidProvider.DuidInfo getDuidInfo(Context ctx) {
        return fetchDuidInfo(ctx);
    }

    /**
     * 根据已保存的 GAID 生成 DUID+GAID；GAID 无效或无法得到 DUID 时返回 null。
     */
    public static DuidProvider.DuidInfo loadCachedInfo(Context ctx) {
        String storedGaid = loadStoredGaid(ctx);
        // An empty or non-hex stored GAID makes the method return null.
        if (DeviceId.isHexId(storedGaid, true)) {
            String clientUid = getCachedDuid(ctx);
            boolean needsGen = !DeviceId.isValidDeviceId(clientUid);
            if (needsGen) {
                clientUid = toDuidFormat(storedGaid);
                saveDuid(ctx, clientUid);
                // After saving, a derived DUID counts only if it is non-empty.
                needsGen = TextUtils.isEmpty(clientUid);
            }
            if (!needsGen) {
                return new DuidProvider.DuidInfo(clientUid, storedGaid);
            }
        }
        return null;
    }

    public static void getDuidAsync(Context ctx, DuidProvider.DuidCallback callback) {
        if (duid == null) {
            // The flag is read under the same lock under which requestDuidInfo flushes and clears
            // it. A callback queued here is therefore always flushed by the running fetch.
            synchronized (pendingCallbacks) {
                if (fetching.get()) {
                    if (callback != null) {
                        pendingCallbacks.add(callback);
                    }
                    return;
                }
            }
            getCachedDuid(ctx);
        }
        if (callback != null) {
            // The answer may carry a null duid or gaid when nothing is cached yet.
            callback.onResult(new DuidProvider.DuidInfo(duid, getCachedGaid(ctx)));
        }
    }

    public static void requestDuidInfo(Context ctx, DuidProvider.DuidCallback cb) {
        if (cb != null) {
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(cb);
            }
        }
        // Callers that lose this race leave their callback queued for the fetch already running.
        if (fetching.compareAndSet(false, true)) {
            // KvStore is opened before the stored GAID and DUID are read.
            KvStore.init(ctx);
            DuidProvider.DuidInfo cached = loadCachedInfo(ctx);
            if (cached != null) {
                // The cached path delivers on the calling thread. The fetch path delivers on
                // Task.BACKGROUND_EXECUTOR.
                synchronized (pendingCallbacks) {
                    flushCallbacks(cached);
                    fetching.set(false);
                }
            } else {
                Task.callInBackground((Callable<DuidProvider.DuidInfo>) () -> DuidProvider.getDuidInfo(ctx))
                        .continueWith((Continuation<DuidInfo, Void>) task -> {
                            // If getDuidInfo threw, the Bolts result is null and every callback
                            // receives null.
                            DuidProvider.DuidInfo fetchedInfo = task.getResult();
                            synchronized (DuidProvider.pendingCallbacks) {
                                DuidProvider.deliverResult(fetchedInfo);
                                DuidProvider.getFetchingFlag().set(false);
                            }
                            return null;
                        }, Task.BACKGROUND_EXECUTOR);
            }
        }
    }

    public static AtomicBoolean getFetchingFlag() {
        return fetching;
    }
    /**
     * Plain holder; either field may be null.
     */
    public static class DuidInfo {
        public String duid;
        public String gaid;

        public DuidInfo(String duid, String gaid) {
            this.duid = duid;
            this.gaid = gaid;
        }
    }

    public interface DuidCallback {
        void onResult(DuidProvider.DuidInfo info);
    }
}
