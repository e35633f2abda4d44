/*
 * Keeps one shared trash-scan state. A TrashCleaner supplies sizes. A scan computes the cleaner's
 * size on an io thread, then finishScan on the main thread notifies and empties the ScanListener
 * and SizeListener lists, runs any pending CompleteListener and sets state back to idle. Every
 * size report (refresh, clear or clean) goes to the ad callback listener and stores the size and a
 * refresh flag in preferences. awaitComplete lets a caller wait for a running scan, or cut a
 * countdown short and scan at once.
 */
package app.trash.scan;

import app.core.ad.callback.AdCallbackManager;
import app.cache.JunkScanner;
import app.cache.ScanLog;
import app.cache.clean.TrashCleaner;
import app.core.AppContextHolder;
import app.core.util.PrefsHelper;
import app.ui.util.ClickDebounce;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 全局扫描单例
 */
public class TrashScanner {

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * instance.
     */
    public static volatile TrashScanner INSTANCE = null;

    public List<ScanListener> scanListeners = new ArrayList<>();

    public List<SizeListener> sizeListeners = new ArrayList<>();

    /**
     * Public, so other code may set it. Here only scanning (in startAsyncScan) and idle (in
     * finishScan) are assigned.
     */
    public int state = STATE_IDLE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_IN_COUNTDOWN = 1;
    private static final int STATE_SCANNING = 2;

    public Disposable disposable;
    public TrashCleaner cleaner;

    public int sourceType = 0;
    /**
     * Filled on the io thread by computeSize and passed to SizeListeners. finishScan resets it to
     * 0.
     */
    public long cachedSize; // scanSize

    /**
     * Baseline for reportSizeDelta. With startSize 500 and a current size of 200, the reported
     * size is -300.
     */
    public long startSize;
    public CompleteListener pendingComplete;

    public static TrashScanner getInstance() {
        if (INSTANCE == null) {
            synchronized (TrashScanner.class) {
                if (INSTANCE == null) INSTANCE = new TrashScanner();
            }
        }
        return INSTANCE;
    }

    public final void notifySizeChange() {
        long size = getSize();
        // With no cleaner the total falls back to getDefaultSize, which returns 0.
        long allSize = cleaner == null ? getDefaultSize() : cleaner.totalSize;
        // The last argument tells the report paths apart: 2 here, 3 in clearScanResult and 1 in
        // reportSizeDelta.
        AdCallbackManager.getInstance().getListener().onTrashSizeChanged(size, allSize, sourceType, 2);
        String s = "GLOBAL_TRASH_SIZE:onSizeChange:" + size;

        PrefsHelper.getInstance().putLong("scan_result_size", size);
        PrefsHelper.getInstance().putBoolean("refresh_home_rom", true);
    }

    public long getSize() {
        return cleaner != null ? cleaner.getSize() : 0;
    }

    public final void startPendingScan() {
        // With no SizeListeners nothing needs the computed size, so the scan finishes at once as a
        // success.
        if (!sizeListeners.isEmpty()) startAsyncScan();
        else finishScan(true, null);
    }

    /**
     * Held in a field so removeCallbacks can match and cancel an earlier post of the same
     * Runnable.
     */
    public Runnable refreshTask = this::notifySizeChange;

    /**
     * 重启安排检测
     */
    public void rescheduleRefresh() {
        try {
            // Removing before posting leaves at most one pending refresh, so a burst of calls
            // gives a single notifySizeChange after the random delay.
            AppContextHolder.getHandler().removeCallbacks(refreshTask);
            AppContextHolder.postDelayed(refreshTask, ClickDebounce.randomDelay());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void clearScanResult() {
        long allSize = cleaner == null ? getDefaultSize() : cleaner.totalSize;
        // The total is read before the cleaner is dropped. After this, getSize returns 0.
        cleaner = null;
        AdCallbackManager.getInstance().getListener().onTrashSizeChanged(0L, allSize, sourceType, 3);

        PrefsHelper.getInstance().putLong("scan_result_size", 0L);
        PrefsHelper.getInstance().putBoolean("refresh_home_rom", true);
    }


    public void setStartSize(long startSize) {
        this.startSize = startSize;
    }

    /**
     * The call runs at once when idle, is stored for finishScan while scanning, and during a
     * countdown it disposes the countdown and starts the scan. Only one listener is kept, so a
     * later call replaces an earlier one.
     */
    public void awaitComplete(CompleteListener listener) {
        if (state == STATE_IDLE) listener.onComplete();
        else {
            pendingComplete = listener;
            if (state == STATE_IN_COUNTDOWN) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                startPendingScan();
            }
        }
    }

    public final void startAsyncScan() {
        state = STATE_SCANNING;

        // 后台计算大小，主线程回调结果
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (cleaner != null) {
                    // With no cleaner, cachedSize keeps its value, which is 0 after any earlier
                    // finishScan.
                    cachedSize = cleaner.computeSize();
                }

                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                // observeOn puts this on the main thread, so listeners and state change there.
                finishScan(true, null);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                finishScan(false, e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void reportSizeDelta(boolean start) {
        long size = getSize() - startSize;
        long allSize = cleaner == null ? getDefaultSize() : cleaner.totalSize;
        AdCallbackManager.getInstance().getListener().onTrashSizeChanged(size, allSize, sourceType, 1);
        String s = "GLOBAL_TRASH_SIZE:onSizeChange1:" + size;

        PrefsHelper.getInstance().putLong("scan_result_size", size);
        PrefsHelper.getInstance().putBoolean("refresh_home_rom", true);
    }

    public final void finishScan(boolean success, Throwable error) {
        // Read once so every listener and the preference below see the same size.
        long size = getSize();
        rescheduleRefresh();
        JunkScanner.getInstance().refreshMemory();
        for (ScanListener sl : scanListeners) {
            if (success) {
                // Recorded once per ScanListener, so with no ScanListeners nothing is logged.
                ScanLog.record(size);
                sl.onComplete();
            } else sl.onError(error);
        }
        scanListeners.clear();
        if (!sizeListeners.isEmpty()) {
            long now = System.currentTimeMillis();
            PrefsHelper.getInstance().putLong("last_scanning_time", now);
            // Stores 0 while trash remains and the scan time once the size is 0. Both times are
            // written only when SizeListeners were waiting.
            PrefsHelper.getInstance().putLong("last_clean_trash_time", size > 0 ? 0 : now);
            for (SizeListener sl : sizeListeners) {
                if (success) sl.onComplete(cachedSize);
                else sl.onError(error);
            }
            sizeListeners.clear();
        }
        // Runs after both listener lists, on success and on failure alike.
        if (pendingComplete != null) {
            pendingComplete.onComplete();
            pendingComplete = null;
        }
        cachedSize = 0;
        state = STATE_IDLE;
    }

    public void setCleaner(TrashCleaner cleaner) {
        this.cleaner = cleaner;
        rescheduleRefresh(); //新添加后执行刷新
    }

    public void cleanFiles(List<String> selectedFiles, boolean needReportRom, boolean start) {
        if (cleaner != null) cleaner.clean(selectedFiles, needReportRom);
        // The delta is reported even without a cleaner, giving 0 minus startSize.
        reportSizeDelta(start);
    }

    public interface SizeListener {
        void onComplete(long size);

        void onError(Throwable error);
    }

    public interface ScanListener {
        void onComplete();

        void onError(Throwable error);
    }

    public interface CompleteListener {

        void onComplete();
    }

    /**
     * 获取默认大小
     */
    public static long getDefaultSize() {
        // Always 0, so totals without a cleaner are 0.
        return 0;
    }
}
