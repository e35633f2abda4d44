/*
 * loadAd asks CascadeSelector for an ordered list of instances, then loadNext requests them one at
 * a time through a Request callback until one fills or the queue runs out. A generation number
 * ties each Request to the load that started it, so callbacks from a cancelled or replaced load no
 * longer move the queue or notify listeners. Filled wrappers go into readyAds, which takeBest
 * drains by eCPM. A close, or an empty queue after a delay, calls refill, which loads again only
 * while auto-load is on and nothing is ready.
 */
package app.ads.sdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ad.wrapper.BaseAdWrapper;
import ads.cascade.CascadeSelector;
import ads.cascade.ConsumptionLimiter;
import ads.cascade.InstanceFailLimiter;
import ads.cascade.InstanceRequestLimiter;
import ads.cascade.ShowFrequencyLimiter;
import app.ads.sdk.core.request.AdRequestCallback;
import sdk.core.AdConfigManager;
import sdk.env.AdEnvironment;

/**
 * One placement (group id) loader: picks the instances through the cascade (with its limits),
 * requests them one after another, highest weight eCPM first, until one fills; keeps the filled
 * wrappers until shown; reloads after a show or close while auto-load is on, and retries a
 * request that found nothing after a back-off.
 */
public abstract class AdLoaderBase implements AdLoaderContract {
    /**
     * How long to wait before refill runs again after a load found no instance that filled.
     */
    private static final long RETRY_DELAY_MS = 30_000L;

    protected final String groupId;
    /** Trace id of the current request; every wrapper of one request carries it. */
    protected UUID requestUuid;

    /**
     * Copied for each wrapper's load, so a later setExtra does not change a map an adapter already
     * holds.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Every access locks on the list itself; filled wrappers are added by Request callbacks and
     * taken out by takeBest, a failed show or expiry.
     */
    private final List<BaseAdWrapper<?>> readyAds = new ArrayList<>();
    /**
     * Drained by each finish call, so every listener here hears about one result only.
     */
    private final List<OptAdLoadListener> waiting = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ArrayDeque<OptAdInfoInner> queue;
    private boolean loading;
    /**
     * Raised by each started request and by cancelLoad; a Request remembers the value it was made
     * with.
     */
    private int generation;

    protected AdLoaderBase(String groupId) {
        this.groupId = groupId;
    }

    /** Whether the loader keeps a filled ad ready (the subclass's loop flag). */
    protected abstract boolean isAutoLoad();

    public String getGroupId() {
        return groupId;
    }

    @Override
    public boolean isLoadComplete() {
        return !loading;
    }

    @Override
    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void cancelLoad() {
        // Ready ads and waiting listeners are kept; only the running request, its queue and any
        // pending retry are dropped.
        generation++;
        loading = false;
        queue = null;
        // Removes every pending message on this handler, which only ever holds the retry refill.
        main.removeCallbacksAndMessages(null);
    }

    /** A one-shot listener for the running (or next) request. */
    public void addWaiter(OptAdLoadListener listener) {
        if (listener != null) {
            waiting.add(listener);
        }
    }

    public boolean hasReady() {
        synchronized (readyAds) {
            dropStale();
            return !readyAds.isEmpty();
        }
    }

    /** Takes the ready wrapper with the highest eCPM, or null. */
    public BaseAdWrapper<?> takeBest() {
        synchronized (readyAds) {
            dropStale();
            BaseAdWrapper<?> best = null;
            for (BaseAdWrapper<?> w : readyAds) {
                // The strict comparison keeps the earliest of equal eCPMs, e.g. 1.2, 1.5, 1.5
                // gives the first 1.5.
                if (best == null || w.getEcpm() > best.getEcpm()) {
                    best = w;
                }
            }
            if (best != null) {
                readyAds.remove(best);
            }
            return best;
        }
    }

    private void dropStale() {
        for (Iterator<BaseAdWrapper<?>> it = readyAds.iterator(); it.hasNext(); ) {
            BaseAdWrapper<?> w = it.next();
            // A wrapper is dropped when its ad is null or no longer reports ready.
            if (w.getAd() == null || !w.getAd().isReady()) {
                it.remove();
            }
        }
    }

    /** Keeps one ad ready when auto-load is on. */
    public void refill() {
        // loadAd(false) returns at once while a request runs, so repeated refills do not stack.
        if (isAutoLoad() && !hasReady()) {
            loadAd(false);
        }
    }

    protected void loadAd(boolean force) {
        // A second call while loading is ignored unless force is set, which cancels the running
        // request first.
        if (loading && !force) {
            return;
        }
        if (force) {
            cancelLoad();
        }
        Context context = AdEnvironment.getInstance().getAppContext();
        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, groupId);
        if (rule == null) {
            // Listeners fail at once and loading stays as it was, so no retry is scheduled.
            finish(null, new OptAdError(OptAdErrorEnum.ERROR_NO_FILL.getCode(), "no placement rule for " + groupId));
            return;
        }
        // A layer change since the last request is taken up by this selection.
        CascadeSelector.consumeSkip();
        StringBuilder log = new StringBuilder();
        List<OptAdInfoInner> selected = CascadeSelector.selectAds(context, rule, log);
        // A fresh trace id per selection, set before the reporter hears about it; the Requests
        // below copy it.
        requestUuid = UUID.randomUUID();
        getReporter().onRequest(groupId, log.toString());
        if (selected.isEmpty()) {
            finish(null, new OptAdError(OptAdErrorEnum.ERROR_NO_FILL.getCode(), "no instance to request " + log));
            return;
        }
        // Set before the first request so current() holds for its callbacks; ++generation makes
        // every older Request stale.
        loading = true;
        queue = new ArrayDeque<>(selected);
        loadNext(context, ++generation);
    }

    private void loadNext(Context context, int gen) {
        OptAdInfoInner info = queue != null ? queue.poll() : null;
        // An empty or cleared queue ends the load as no fill; with auto-load on, refill runs after
        // RETRY_DELAY_MS and checks again whether anything is ready.
        if (info == null) {
            loading = false;
            finish(null, OptAdErrorEnum.ERROR_NO_FILL.toError());
            if (isAutoLoad()) {
                main.postDelayed(() -> refill(), RETRY_DELAY_MS);
            }
            return;
        }
        // Counted before the wrapper loads, so failed requests also use up the daily cap.
        InstanceRequestLimiter.recordRequest(context, groupId, info);
        Request callback = new Request(context, info, gen, requestUuid);
        BaseAdWrapper<?> wrapper = createAd(context, System.currentTimeMillis(), groupId, info.getAdId(), info, callback);
        // Set after createAd returns; the callbacks read this field, so no result may arrive
        // before then.
        callback.wrapper = wrapper;
        wrapper.loadAd(new HashMap<>(extras));
    }

    private void finish(OptAdInfo filled, OptAdError error) {
        // Waiters are copied and cleared before anyone is called, so a listener that adds a waiter
        // keeps it for the next result. The listener from getLoadListener, if any, is told every
        // time, after the waiters.
        List<OptAdLoadListener> listeners = new ArrayList<>(waiting);
        waiting.clear();
        OptAdLoadListener loop = getLoadListener();
        if (loop != null) {
            listeners.add(loop);
        }
        for (OptAdLoadListener l : listeners) {
            if (filled != null) l.onAdLoaded(filled); else l.onAdLoadFailed(error);
        }
    }

    /** The callback of one requested instance. */
    private final class Request implements AdRequestCallback {
        final Context context;
        final OptAdInfoInner info;
        final int gen;
        final UUID uuid;
        /**
         * elapsedRealtime is monotonic, so the measured load times are not affected by clock
         * changes.
         */
        final long start = SystemClock.elapsedRealtime();
        BaseAdWrapper<?> wrapper;

        Request(Context context, OptAdInfoInner info, int gen, UUID uuid) {
            this.context = context;
            this.info = info;
            this.gen = gen;
            this.uuid = uuid;
        }

        private boolean current() {
            // True only for the latest started request that has not yet finished or been
            // cancelled.
            return gen == generation && loading;
        }

        @Override
        public void a(int eventType, String scene, OptAdInfoInner adInfo, ActualAd ad) {
            // loaded
            long ms = SystemClock.elapsedRealtime() - start;
            wrapper.setReady(true);
            ConsumptionLimiter.recordLoadSuccess(context, info.getPlatformId(), info.getAdType(), info.getInstanceId());
            InstanceFailLimiter.recordSuccess(context, info);
            CascadeSelector.onTryLayerResult(context, info, info.getInstanceId(), uuid, true);
            h.q.a.a.g.d_2.b(info, ms, true);
            getReporter().onFill(groupId, info, ms);
            // Added even when the request is no longer current, so a fill that arrives after a
            // cancel can still be shown.
            synchronized (readyAds) {
                readyAds.add(wrapper);
            }
            // Only the current request ends the load and notifies listeners; a stale fill just
            // joins readyAds.
            if (current()) {
                loading = false;
                queue = null;
                // The result carries the filled wrapper's eCPM.
                finish(new OptAdInfo(groupId, info.getPlatformId(), info.getAdType(), wrapper.getEcpm()), null);
            }
        }

        @Override
        public void a(int eventType, int status, int errorCode, String errorMsg, String scene) {
            // load failed
            long ms = SystemClock.elapsedRealtime() - start;
            // The layer result and the failure count are recorded for stale requests too.
            CascadeSelector.onTryLayerResult(context, info, info.getInstanceId(), uuid, false);
            InstanceFailLimiter.recordFailure(context, info);
            if (status != -2007 && status != OptAdErrorEnum.ERROR_INIT_PLATFORM_NOT_SUPPORTED.getCode()) {
                // init failures were already tracked by the wrapper
                h.q.a.a.g.d_2.b(info, ms, false);
            }
            getReporter().onNoFill(groupId, info, errorCode, errorMsg);
            if (current()) {
                // Only a current request moves on, passing its own generation so the next Request
                // belongs to the same load.
                loadNext(context, gen);
            }
        }

        @Override
        public void a(int status, OptAdInfoInner adInfo, ActualAd ad) {
            // shown
            ConsumptionLimiter.recordShow(context, info.getPlatformId(), info.getAdType(), info.getInstanceId());
            // A show counts toward both the consumption cap and the per-instance show cap.
            ShowFrequencyLimiter.getInstance().recordShow(info);
            getReporter().onShow(groupId, info);
        }

        @Override
        public void b(int status, OptAdInfoInner adInfo, ActualAd ad) {
            // show failed
            synchronized (readyAds) {
                // A wrapper that failed to show is not offered again by takeBest.
                readyAds.remove(wrapper);
            }
            getReporter().onShowFailed(groupId, info);
        }

        @Override
        public void c(int status, OptAdInfoInner adInfo, ActualAd ad) {
            getReporter().onClick(groupId, info);
        }

        @Override
        public void a() {
            // closed
            getReporter().onClose(groupId, info);
            // After a close, refill loads a new ad when auto-load is on and nothing is ready.
            refill();
        }

        @Override
        public void a(int rewardError, OptAdInfoInner adInfo, ActualAd ad, int times) {
            // Only an error code of 0 is reported as a reward.
            if (rewardError == 0) {
                getReporter().onReward(groupId, info, times);
            }
        }

        @Override
        public void b(OptAdInfoInner adInfo, ActualAd ad) {
            // expired
            synchronized (readyAds) {
                // Expired wrappers leave readyAds at once instead of waiting for dropStale.
                readyAds.remove(wrapper);
            }
        }

        @Override
        public void a(OptAdInfoInner adInfo, ActualAd ad) {
        }

        @Override
        public void a(int adType, OptAdInfoInner adInfo, ActualAd ad, int highestLevel, int lowestLevel, String totalLevel) {
        }

        @Override
        public void a(h.q.a.a.f.b_2 loadError, OptAdInfoInner adInfo, ActualAd ad) {
        }
    }
}
