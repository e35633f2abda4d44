/*
 * Drives a junk-file scan screen: it runs five scans in a fixed chain on the io scheduler, turns
 * each result into TrashGroup and TrashChild rows, keeps the paths to delete in pathList, and
 * hands the results to TrashScanner and the clean-animation screen. A fresh scan goes
 * startScanFlow, scanUninstallResidual, scanAdTrash, scanUselessApk, scanDcimThumbnails,
 * scanCacheTrash, then delayCacheScan or finishScan, and each step starts the next from its
 * main-thread consumer. When TrashResultCache already holds results, startScan replays them
 * through rescan and scanRamTrash instead of scanning. The check handlers keep trashSize (bytes
 * selected), the select states of groups and children, and pathList in step, and startClean
 * consumes all three. saveState and restoreState carry scanStatus, sizes and three result objects
 * across recreation through the Bundle, TrashResultCache and private files.
 */
package app.trash.scan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.ArrayMap;

import com.fast.tools.ad.BrowserAdUtil;
import com.fast.tools.baseui.utils.CleanPermissionHelper;
import com.fast.tools.filelib.R;
import com.fast.tools.filelib.clean.model.AdTotalTrash;
import com.fast.tools.filelib.clean.model.AdTrash;
import com.fast.tools.filelib.clean.model.AppCache;
import com.fast.tools.filelib.clean.model.AppInfo;
import com.fast.tools.filelib.clean.model.BaseAdModel;
import com.fast.tools.filelib.clean.model.DCIMThumbnails;
import com.fast.tools.filelib.clean.model.SystemCache;
import com.fast.tools.filelib.clean.model.TrashChild;
import com.fast.tools.filelib.clean.model.TrashFile;
import com.fast.tools.filelib.clean.model.TrashGroup;
import com.fast.tools.filelib.clean.model.TrasjChildDetails;
import com.fast.tools.filelib.clean.model.UninstallResidual;
import com.fast.tools.filelib.clean.model.UselessApk;
import com.fast.tools.filelib.ui.clean.TrashCleanAnimationActivity;

import app.core.AppContextHolder;
import app.cleaner.core.base.BasePresenter;
import app.core.ad.bus.EventBus;
import core.base.app.common.util.FileSize;
import core.base.app.common.util.FileSizeFormatter;
import app.core.util.ListUtils;
import app.core.util.PrefsHelper;
import app.cleaner.core.base.util.StorageUtils;
import app.cleaner.core.common.icon.PackageChecks;
import app.common.Constants;
import app.database.dao.TrashWhiteListEntry;
import app.cache.AppInfoLoader;
import app.cache.CacheVersionState;
import app.cache.JunkScanner;
import app.cache.NumberFormatUtil;
import app.cache.ScanLog;
import app.cache.TrashRedEvent;
import app.cleaner.core.trash.scanner.ignore.IgnoredAppRegistry;
import app.cleaner.core.trash.scanner.model.ApkItem;
import app.cache.clean.TrashCleaner;
import app.ui.util.ClickDebounce;
import app.image.bitmap.util.DimensionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * All scan and selection state lives in public fields shared by the io-thread steps and the
 * main-thread consumers; many callbacks run after delays, so they check isActivityAlive or
 * isDestroyed before touching the view.
 */
public class TrashScanPresenter extends BasePresenter<TrashScanView> {

  /**
   * Set by interruptRunnable and saveState; every scan-step consumer checks it and ends with
   * finishScan(true), which clears it again.
   */
  public boolean isCanceled;
  /**
   * Guards startClean against a second clean while the clean observable is still in flight.
   */
  public boolean isCleaning = false;
  /**
   * Paths that will be deleted, kept free of duplicates by addPath; filled while groups are built,
   * edited by the check handlers, then passed to TrashScanner.cleanFiles and to the animation
   * screen as an ArrayList.
   */
  public List<String> pathList = new ArrayList<>();
  /**
   * Bytes currently selected for cleaning; the child and detail handlers adjust it by deltas,
   * while onGroupChecked recomputes it from all groups.
   */
  public long trashSize;
  /**
   * SCAN_STATE_SCANNING or SCAN_STATE_SCANNED; startClean restarts the scan in the first case and
   * cleans in the second.
   */
  public int scanState;
  private static final int SCAN_STATE_SCANNING = 0;
  private static final int SCAN_STATE_SCANNED = 1;
  public String logCacheLabel;
  /**
   * Emits the auto-clean flag given to publishCheck to any subscriber.
   */
  public PublishProcessor<Boolean> checkProcessor;
  /**
   * Loaded lazily by ensureAppInfoMap; the residual scan reads its "no_system_app_key" entry and
   * the cache scan takes the whole map.
   */
  public ArrayMap<String, List<AppInfo>> appInfoMap;
  public AdTotalTrash adTrash;
  public UselessApk uselessApk;
  public DCIMThumbnails dcimThumbnails;
  public UninstallResidual uninstallResidual;
  public AppCache appCache;
  /**
   * Size of the full result, set together with trashSize from TrashScanner.getSize; trashSize
   * falls below it as the user unchecks items.
   */
  public long totalSize;
  public long cleanedSize;
  public String whitelistCacheLabel;
  public boolean isAutoClean = false;
  /**
   * One of the SCAN_STATUS_ values; isAdChecked uses it to allow one ad per flow and restoreState
   * uses it to pick what to do after recreation.
   */
  public int scanStatus;
  private static final int SCAN_STATUS_NORMAL = 0;
  private static final int SCAN_STATUS_NO_TRASH = 1;
  private static final int SCAN_STATUS_TRASH = 2;
  private static final int SCAN_STATUS_TRASH_AD_BEFORE = 3;
  private static final int SCAN_STATUS_TRASH_AD_AFTER = 4;
  private static final int SCAN_STATUS_CACHE_SCAN_BEFORE = 5;
  private static final int SCAN_STATUS_CACHE_SCAN_AFTER = 6;
  private static final int SCAN_STATUS_SAVE_INSTANCE_STATE = 7;
  /**
   * Whether RAM is cleaned too: computed from the time since the last RAM clean, and switched by
   * groups of type 5 and children of category 5.
   */
  public boolean isCleanRam;
  /**
   * When true, isAdChecked skips showing the interstitial.
   */
  public boolean isAdChecked;
  /**
   * Whole path lists keyed by child type 3, 31 or 32, stored by onChildChecked and merged into
   * pathList only when startClean runs.
   */
  public SparseArray<List<String>> groupPaths;
  /**
   * Rows shown to the user; each add method appends one group with its own groupType (1 cache, 2
   * residual, 3 ad, 4 apk, 7 gallery), and addApkTrash may extend an existing type 4 group
   * instead.
   */
  public List<TrashGroup> trashGroups;
  /**
   * Holds the directory walk started by markTrashChecked; finishScan disposes it.
   */
  public Disposable adDisposable;
  /**
   * Holds the most recent scan step or wait; onDestroy disposes it.
   */
  public Disposable scanDisposable;
  /**
   * Residual rows indexed by their path, filled by addResidualTrash.
   */
  public Map<String, TrashChild> childByPath = new HashMap<>();
  /**
   * Set by restoreState; makes showDelayedResult start the result animation with no delay.
   */
  public boolean isRestored;
  /**
   * Set once fillTrashResults has pushed results into TrashResultCache; while it is false
   * saveState stores appCache and uselessApk there itself.
   */
  public boolean isResultReady;
  public int trashFrom;
  /**
   * Once true, isAdChecked never shows an interstitial, and saveState switches scanStatus to
   * SCAN_STATUS_SAVE_INSTANCE_STATE.
   */
  public boolean shownInterruptAd;
  /**
   * 0 or 1 from randomScanType, or 1 from startScanFlow; each step compares it with its own step
   * number before calling cancelPrevious.
   */
  public int scanType = 0;
  /**
   * Set by onDestroy; awaitComplete callbacks check it so no scan starts after the screen is gone.
   */
  public boolean isDestroyed = false;
  /**
   * System.nanoTime at scan start; scanCacheTrash measures the minimum scan time from it.
   */
  public long scanStartTime;
  /**
   * True from the start of the scan chain until finishScan; saveState does nothing while it is
   * set.
   */
  public boolean isScanning;
  /**
   * When set, each scan step records its number in pendingScanType and returns; resumePendingScan
   * clears it and restarts from that step.
   */
  public boolean isPendingScan;
  public int pendingScanType;

  /**
   * Creates the check processor and the empty group collections; pathList and childByPath are
   * initialised at their declarations.
   */
  public TrashScanPresenter(Context context, TrashScanView view) {
    super(context, view);
    new Handler(Looper.getMainLooper());
    this.checkProcessor = PublishProcessor.create();
    new ArrayList<>();
    groupPaths = new SparseArray<>();
    trashGroups = new ArrayList<>();
  }

  public int getScanState() {
    return scanState;
  }

  public List<TrashGroup> getTrashGroups() {
    return trashGroups;
  }

  public long getTrashSize() {
    return trashSize;
  }

  /**
   * Plays the timed flow for a screen that may already have cached results; each posted runnable
   * checks isActivityAlive because the activity can finish during the waits.
   */
  public void startScan() {
    scanState = SCAN_STATE_SCANNING;
    viewRef.get().setScanState(scanState);
    // Starts the background directory walk whose disposable finishScan later disposes.
    markTrashChecked();
    JunkScanner.getInstance().reset();
    String message = "ScanFinishStart:" + System.currentTimeMillis();
    // 6000 ms, split in four below: the view hears about residual, ad and apk stages at 1500, 3000
    // and 4500 ms, and the result is decided at 6000 ms.
    long duration = TimeUnit.MILLISECONDS.toMillis(2 * 3000);

    long delay = duration / 4;
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isActivityAlive()) {
          notifyViewScanStart();
        }
      }
    }, delay);
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isActivityAlive()) {
          notifyViewRefresh();
        }
      }
    }, 2 * delay);
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isActivityAlive()) {
          notifyViewSetup();
        }
      }
    }, 3 * delay);
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!isActivityAlive()) {
          return;
        }
        // With a cached result, rescan(false) started at the end of this method is rebuilding the
        // groups; two seconds later onCacheLoaded reads the size and shows either the list or the
        // no-trash state.
        if (TrashResultCache.INSTANCE.hasCachedResult()) {
          AppContextHolder.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (isActivityAlive()) {
                // Marks the cache flow as before its ad, so isAdChecked can move it to
                // SCAN_STATUS_CACHE_SCAN_AFTER, and scanRamTrash also calls onCacheLoaded when it
                // finishes while in this state.
                scanStatus = SCAN_STATUS_CACHE_SCAN_BEFORE;
                onCacheLoaded();
              }
            }
          }, 2000L);
        } else {
          AppContextHolder.postDelayed(new Runnable() {
            @Override
            public void run() {
              // Without cached results, waits up to 3000 ms in 500 ms steps for the interstitial
              // before closing the page through showScanComplete.
              if (!BrowserAdUtil.INSTANCE.isInterstitialReady()) {
                waitForAdThenShow(3000L);
              } else {
                showScanComplete();
              }
            }
          }, 200L);
        }
      }
    }, 4 * delay);
    // Started at once so the groups are rebuilt while the timed posts above are still waiting.
    if (TrashResultCache.INSTANCE.hasCachedResult()) {
      rescan(false);
    }
  }

  /**
   * Rebuilds the result screen from held or cached data once TrashScanner.awaitComplete calls
   * back; justRefreshAdOrClean true keeps trashSize and the result objects already held, false
   * zeroes trashSize and reloads the results from TrashResultCache in scanRamTrash.
   */
  public void rescan(final boolean justRefreshAdOrClean) {
    JunkScanner.getInstance().reset();
    // 随机新的扫描类型
    scanType = randomScanType();
    // A missing last_clean_ram_time reads as 0, which makes the gap equal to the current epoch
    // time.
    isCleanRam = System.currentTimeMillis() - PrefsHelper.getInstance()
        .getLong("last_clean_ram_time", 0L)
        > TimeUnit.MINUTES.toMillis(Constants.RAM_CLEAN_INTERVAL_MINUTES);
    // The callback can come after the screen is destroyed, hence the isDestroyed check before any
    // work.
    TrashScanner.getInstance().awaitComplete(() -> {
      if (isDestroyed) {
        return;
      }
      if (!justRefreshAdOrClean) {
        trashSize = 0;
      }
      scanRamTrash(justRefreshAdOrClean);
    });
  }

  /**
   * On the io scheduler, turns the five held results into groups with the same add methods the
   * live scan uses, then on the main thread saves them to TrashScanner and, for refreshes or the
   * cache flow, shows them.
   */
  public final void scanRamTrash(final boolean justRefreshAdOrClean) {
    if (scanType == 0) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        if (!justRefreshAdOrClean) {
          // 从缓存中恢复数据
          adTrash = TrashResultCache.INSTANCE.getAdTrash();
          appCache = TrashResultCache.INSTANCE.getAppCache();
          dcimThumbnails = TrashResultCache.INSTANCE.getDcimThumbnails();
          uninstallResidual = TrashResultCache.INSTANCE.getUninstallResidual();
          uselessApk = TrashResultCache.INSTANCE.getUselessApk();
        }
        if (scanType == 1) {
          cancelPrevious();
        }
        // addResidualTrash and the dcimThumbnails size check below dereference their results, so
        // both must be non-null; an exception ends in the error consumer, which does the same work
        // as the success one.
        addCacheTrash();
        if (scanType == 2) {
          cancelPrevious();
        }
        addResidualTrash();
        if (scanType == 3) {
          cancelPrevious();
        }
        addAdTrash();
        if (scanType == 4) {
          cancelPrevious();
        }
        addUselessApkGroup();
        if (scanType == 5) {
          cancelPrevious();
        }
        // The gallery group is added only when there are thumbnail bytes to delete.
        if (dcimThumbnails.getTotalSize() > 0) {
          addGalleryTrash();
        }
        // The consumers do not look at the emitted value; completion is the signal.
        emitter.onNext(isCleanRam);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Runs on success and on error, so TrashScanner always gets a cleaner built from the held
        // results and trashSize is refreshed from it.
        saveCacheResult();
        // A plain cached replay shows results here only if the timed flow in startScan has already
        // reached SCAN_STATUS_CACHE_SCAN_BEFORE; otherwise that flow calls onCacheLoaded itself.
        if (justRefreshAdOrClean) {
          onCacheLoaded();
        } else if (scanStatus == SCAN_STATUS_CACHE_SCAN_BEFORE) {
          onCacheLoaded();
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        saveCacheResult();
        if (justRefreshAdOrClean) {
          onCacheLoaded();
        } else if (scanStatus == SCAN_STATUS_CACHE_SCAN_BEFORE) {
          onCacheLoaded();
        }
        String message = "scanRam err : " + throwable.getMessage();
      }
    });
  }

  /**
   * Packs the five result objects into a new TrashCleaner, installs it on TrashScanner and reads
   * the combined size back as trashSize.
   */
  public void saveCacheResult() {
    TrashCleaner cleaner = new TrashCleaner();
    cleaner.appCache = appCache;
    cleaner.uninstallResidual = uninstallResidual;
    cleaner.adTrash = adTrash;
    cleaner.uselessApk = uselessApk;
    cleaner.dcimThumbnails = dcimThumbnails;
    TrashScanner.getInstance().setCleaner(cleaner);
    trashSize = TrashScanner.getInstance().getSize();
  }

  /**
   * Sets totalSize and trashSize to TrashScanner's size, marks the screen scanned, and shows the
   * no-trash view for 0 bytes or the cached list otherwise.
   */
  public final void onCacheLoaded() {
    totalSize = trashSize = TrashScanner.getInstance().getSize();
    String message = "loadCacheDataCompleted() mTrashSize: " + trashSize;
    scanState = SCAN_STATE_SCANNED;
    if (trashSize == 0) {
      // 没有垃圾
      viewRef.get().showNoTrash();
    } else {
      // 从缓存加载数据后状态
      viewRef.get().showCachedTrash();
    }
  }

  @NonNull
  public String getCleanPageTag() {
    return "Clean_Scan_Insert";
  }

  /**
   * Cleans the selection when scanned, or starts a fresh scan while still scanning; nothing
   * happens while a clean is running or when trashSize is 0, so an all-unchecked screen cannot
   * start a clean.
   */
  public void startClean() {
    if (scanState == SCAN_STATE_SCANNING) {
      onStartScan();
    } else if (scanState == SCAN_STATE_SCANNED) {
      if (isCleaning) {
        return;
      }
      if (trashSize == 0) {
        // 没有需要清理的垃圾
        return;
      }
      isCleaning = true;
      Observable.create(new ObservableOnSubscribe<Object>() {
        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
          collectCleanedPaths();
          // Child types 3, 31 and 32 keep their paths in groupPaths rather than pathList, so they
          // are merged in here before cleaning.
          for (int i = 0; i < groupPaths.size(); i++) {
            int key = groupPaths.keyAt(i);
            pathList.addAll(groupPaths.get(key));
          }
          if (childByPath.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
              String path = pathList.get(i);
              if (childByPath.containsKey(path)) {
                childByPath.get(path).getSize();
              }
            }
          }
          long nowTime = System.currentTimeMillis();
          if (!isAutoClean) {
            JunkScanner.getInstance().commitSkippedPackages();
          }
          // trashSize is the selected amount: when it equals the remaining total (500 MB found,
          // all 500 MB checked) the whole result is cleared and the clean time stamped, otherwise
          // (300 MB checked) only pathList goes to cleanFiles and last_clean_trash_time is reset
          // to 0.
          totalSize = totalSize - cleanedSize;
          if (totalSize != trashSize) {
            PrefsHelper.getInstance().putLong("last_clean_trash_time", 0L);
            TrashScanner.getInstance().cleanFiles(pathList, isCleanRam, isAutoClean);
          } else {
            PrefsHelper.getInstance().putLong("last_clean_trash_time", nowTime);
            TrashScanner.getInstance().clearScanResult();
          }
          // The cached result is dropped so the next visit scans again instead of replaying it;
          // scan_result_size below stores totalSize minus trashSize, the bytes left unselected.
          TrashResultCache.INSTANCE.setCacheValid(false);
          TrashResultCache.INSTANCE.clearCache();
          // 更新上次扫描时间
          PrefsHelper.getInstance().putLong("last_scanning_time", nowTime);
          // 保存总清理垃圾量
          JunkScanner.getInstance().addTotalCleanSize(trashSize);
          // 保存扫描总量
          PrefsHelper.getInstance().putLong("scan_result_size", totalSize - trashSize);
          // 是否完成过一次垃圾清理
          PrefsHelper.getInstance().putBoolean("has_complete_first_trash_clean", true);
          emitter.onNext("");
          emitter.onComplete();
        }
      }).compose(viewRef.get().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) throws Exception {
              // Back on the main thread: opens the clean animation with the paths, the selected
              // size and the RAM flag, then finishes this screen with RESULT_OK.
              isCleaning = false;
              // The cast holds because pathList is created as an ArrayList and never reassigned.
              TrashCleanAnimationActivity.Companion.start(viewRef.get().getActivity(),
                  (ArrayList<String>) pathList, trashSize, isCleanRam, trashFrom);
              viewRef.get().getActivity().setResult(Activity.RESULT_OK);
              viewRef.get().getActivity().finish();
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              String message = "onClickFunc clean err : " + throwable.getMessage();
            }
          });
    }
  }

  /**
   * Walks the type 1 groups and gathers the package names of checked children into a local map.
   */
  public final void collectCleanedPaths() {
    if (trashGroups == null) {
      return;
    }
    for (TrashGroup group : trashGroups) {
      if (group.groupType == 1) {
        // 系统与应用缓存
        Map<String, String> packageNames = new HashMap<>();
        for (TrashChild child : group.children) {
          if (child.checked) {
            packageNames.put(child.getPackageName(), child.getPackageName());
          }
        }
      }
    }
  }

  /**
   * Pushes the held results into TrashResultCache without filling null results with empty
   * defaults.
   */
  public void refreshTrash() {
    fillTrashResults(false);
  }


  /**
   * Clears isPendingScan and restarts the chain at the step recorded in pendingScanType; from
   * there each step still calls the next, so the rest of the chain runs too.
   */
  public void resumePendingScan() {
    if (isPendingScan) {
      isPendingScan = false;
      switch (pendingScanType) {
        case 1:
          // 卸载残留
          scanUninstallResidual();
          break;

        case 2:
          // 广告垃圾
          scanAdTrash();
          break;

        case 3:
          // 无用安装包
          scanUselessApk();
          break;

        case 4:
          // 相册缓存
          scanDcimThumbnails();
          break;

        case 5:
          scanCacheTrash();
          break;
      }
    }
  }

  /**
   * Walks Constants.SCAN_ROOT on the io scheduler, bound to the view's lifecycle; its result and
   * errors are ignored, and finishScan disposes it.
   */
  public final void markTrashChecked() {
    adDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        JunkScanner.getInstance().walkDirectories(Constants.SCAN_ROOT);
        emitter.onNext(true);
        emitter.onComplete();
      }
    }).compose(viewRef.get().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  /**
   * 1 扫描卸载残留
   */
  public final void scanUninstallResidual() {
    // Deferred while a pending scan is flagged; resumePendingScan picks it up as step 1.
    if (isPendingScan) {
      pendingScanType = 1;
      return;
    }
    if (scanType == 1) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        long startTime = System.currentTimeMillis();
        // The installed-app map is loaded first because the residual scan is given its non-system
        // app list.
        ensureAppInfoMap();
        uninstallResidual =
            JunkScanner.getInstance().scanUninstallResidual(Constants.SCAN_ROOT,
                appInfoMap.get("no_system_app_key"), true);
        // The residual size is broadcast on the EventBus before its group is built.
        EventBus.getInstance().post(new CacheVersionState(uninstallResidual.getTotalSize(), true));
        addResidualTrash();
        // Pads the step to at least 1500 ms: a scan that took 400 ms sleeps another 1100 ms, so
        // each stage stays visible in the progress UI.
        if (System.currentTimeMillis() - startTime < 1500) {
          Thread.sleep(1500 - (System.currentTimeMillis() - startTime));
        }
        emitter.onNext(uninstallResidual);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // A cancel during the step ends the scan with default results instead of moving on.
        if (isCanceled) {
          finishScan(true);
          return;
        }
        notifyViewScanStart();
        // 继续扫描下一步
        scanAdTrash();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        // Errors do not stop the chain; the next step runs exactly as it would on success.
        if (isCanceled) {
          finishScan(true);
          return;
        }
        notifyViewScanStart();
        // 继续扫描下一步
        scanAdTrash();
        String message = "scanUninstallResidual err : " + throwable.getMessage();
      }
    });
  }

  /**
   * 2 扫描广告
   */
  public final void scanAdTrash() {
    if (isPendingScan) {
      pendingScanType = 2;
      return;
    }
    if (scanType == 2) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        long startTime = System.currentTimeMillis();
        // The fresh ad result replaces the field and is turned into the type 3 group right away on
        // the io thread.
        adTrash = JunkScanner.getInstance().scanAdTrash(true);
        String message = "广告垃圾 onNext  size ： " + adTrash.getTotalSize();
        addAdTrash();
        if (System.currentTimeMillis() - startTime < 1500) {
          Thread.sleep(1500 - (System.currentTimeMillis() - startTime));
        }
        emitter.onNext(adTrash);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        // Next comes the useless apk scan; the error consumer takes the same path.
        notifyViewRefresh();
        // 继续扫描下一步
        scanUselessApk();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        notifyViewRefresh();
        // 继续扫描下一步
        scanUselessApk();
        String message = "scanAdTrash err : " + throwable.getMessage();
      }
    });
  }

  /**
   * 3 扫描无用安装包
   */
  public final void scanUselessApk() {
    if (isPendingScan) {
      pendingScanType = 3;
      return;
    }
    if (scanType == 3) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        long startTime = System.currentTimeMillis();
        // The fresh apk result replaces the field before addUselessApkGroup reads it.
        uselessApk = JunkScanner.getInstance().scanUselessApks(true);
        addUselessApkGroup();
        if (System.currentTimeMillis() - startTime < 1500) {
          Thread.sleep(1500 - (System.currentTimeMillis() - startTime));
        }
        emitter.onNext(uselessApk);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        // Tells the view the apk stage is done, then moves on to the thumbnail scan.
        notifyViewSetup();
        // 继续扫描下一步
        scanDcimThumbnails();
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        notifyViewSetup();
        // 继续扫描下一步
        scanDcimThumbnails();
        String message = "scanUninstallResidual err : " + throwable.getMessage();
      }
    });
  }

  /**
   * 4 扫描相册
   */
  public final void scanDcimThumbnails() {
    if (isPendingScan) {
      pendingScanType = 4;
      return;
    }
    if (scanType == 4) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // This step has no minimum duration, unlike the three before it.
        dcimThumbnails = JunkScanner.getInstance().getDcimThumbnails();
        EventBus.getInstance().post(new CacheVersionState(dcimThumbnails.getTotalSize(), true));
        if (dcimThumbnails.getTotalSize() > 0) {
          addGalleryTrash();
        }
        emitter.onNext(dcimThumbnails);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            if (isCanceled) {
              finishScan(true);
              return;
            }
            // 继续扫描下一步
            scanCacheTrash();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (isCanceled) {
              finishScan(true);
              return;
            }
            // 继续扫描下一步
            scanCacheTrash();
            String message = "scanDcimThumbnails err : " + throwable.getMessage();
          }
        });
  }

  /**
   * 5 扫描缓存
   */
  public final void scanCacheTrash() {
    if (isPendingScan) {
      pendingScanType = 5;
      return;
    }
    if (scanType == 5) {
      cancelPrevious();
    }
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // The cache scan is last: after its group is built, the apks it found are merged into the
        // type 4 group by addApkTrash.
        ensureAppInfoMap();
        appCache =
            JunkScanner.getInstance()
                .scanAppCache(appInfoMap, true);
        addCacheTrash();
        addApkTrash();
        emitter.onNext(appCache);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        // 最小扫描时间
        long time = System.nanoTime() - scanStartTime;
        String message = "5_0_8扫描时长" + time;
        if (time < 9000000000L) {
          delayCacheScan((9000000000L - time) / 1000000L);
          return;
        } else {
          notifyViewLoading();
          finishScan(false);
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        if (isCanceled) {
          finishScan(true);
          return;
        }
        // 最小扫描时间
        long time = System.nanoTime() - scanStartTime;
        String message = "5_0_8扫描时长" + time;
        // The error path uses an 8 s minimum instead of 9 s.
        if (time < 8000000000L) {
          delayCacheScan((8000000000L - time) / 1000000L);
          return;
        } else {
          notifyViewLoading();
          finishScan(false);
        }
        String errorMessage = "scanCacheTrash err : " + throwable.getMessage();
      }
    });
  }

  /**
   * Sleeps on the io scheduler in slices of at most 1000 ms until delay ms have passed, the
   * interstitial becomes ready, or the scan is canceled; with delay 2500 that is sleeps of 1000,
   * 1000 and 500 ms, after which both consumers finish the scan.
   */
  public final void delayCacheScan(final long delay) {
    scanDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        final long startTime = SystemClock.elapsedRealtime();
        // 等待到最小时长，广告就绪或被中断时提前结束
        while (SystemClock.elapsedRealtime() - startTime < delay && !BrowserAdUtil.INSTANCE.isInterstitialReady()
            && !isCanceled) {
          // Time still to wait; only the last slice is shorter than a second.
          long sleep = delay - (SystemClock.elapsedRealtime() - startTime);
          try {
            if (sleep < 1000) {
              Thread.sleep(sleep);
            } else {
              Thread.sleep(1000);
            }
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
        }
        BrowserAdUtil.INSTANCE.isInterstitialReady();
        emitter.onNext(true);
        emitter.onComplete();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            if (isCanceled) {
              finishScan(true);
              return;
            }
            notifyViewLoading();
            finishScan(false);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            if (isCanceled) {
              finishScan(true);
              return;
            }
            notifyViewLoading();
            finishScan(false);
            String message = "scanCacheTrash err : " + throwable.getMessage();
          }
        }
    );
  }


  /**
   * Builds the type 3 group from the ad result, one checked child per ad model with a positive
   * size, carrying its file paths, which also go into pathList; the whole body sits in a try, so
   * any failure leaves trashGroups without an ad group.
   */
  public final void addAdTrash() {
    try {
      if (adTrash.getTotalSize() > 0) {
        List<TrashChild> childList = new ArrayList<>();
        TrashGroup trashGroup = new TrashGroup();
        trashGroup.setTotalSize(adTrash.getTotalSize());
        trashGroup.setTitle(context.getString(R.string.JunkFiles_ADJunk));
        trashGroup.setExpanded(false);
        trashGroup.setChecked(true);
        String message =
            "广告垃圾 addAdTrash mAdTrash.getAdList().size : " + adTrash.getAdList().size();
        for (BaseAdModel ad : adTrash.getAdList()) {
          // Zero-size entries are left out of both the rows and pathList.
          if (ad.getTotalSize() > 0) {
            TrashChild trashChild = new TrashChild();
            trashChild.setName(ad.getName());
            trashChild.setChecked(true);
            trashChild.setSize(ad.getTotalSize());
            trashChild.setChildType(ad.getType());
            // Only AdTrash entries carry garbage type, count and cache type.
            if (ad instanceof AdTrash) {
              AdTrash adTrash = (AdTrash) ad;
              trashChild.setAdsGarbageType(adTrash.getAdsGarbageType());
              trashChild.setTotalCount(adTrash.getTotalCount());
              trashChild.setCacheType(adTrash.getCacheType());
            }
            List<String> list = new ArrayList<>();
            if (ad.getFileList() != null) {
              for (TrashFile file : ad.getFileList()) {
                list.add(file.path);
                addPath(file.path);
                String pathMessage = "广告垃圾路径 : " + file.path;
              }
            }
            trashChild.setPaths(list);
            childList.add(trashChild);
          }
        }
        trashGroup.setChildren(childList);
        trashGroup.setGroupType(3);
        trashGroups.add(trashGroup);
      }
    } catch (Exception e) {
      String message = "广告垃圾 addAdTrash err : " + e.getMessage();
    }
  }


  /**
   * Adds a single-child type 7 group for the thumbnails file; both callers reach it only when
   * dcimThumbnails has a positive size.
   */
  public final void addGalleryTrash() {
    List<TrashChild> childList = new ArrayList<>();
    TrashGroup trashGroup = new TrashGroup();
    trashGroup.setTotalSize(dcimThumbnails.getTotalSize());
    trashGroup.setTitle(context.getString(R.string.JunkFiles_ResultSaveMoreSpace));
    trashGroup.setExpanded(false);
    trashGroup.setChecked(true);

    TrashChild trashChild = new TrashChild();
    trashChild.setName(context.getString(R.string.JunkFiles_CleaningResult_Gallery));
    trashChild.setChecked(true);
    // The icon is stored as PNG bytes at quality 70, as in the other groups.
    trashChild.setIcon(
        DimensionUtils.drawableToBytes(
            AppCompatResources.getDrawable(context, R.drawable.ic_document_jpg),
            Bitmap.CompressFormat.PNG,
            70));
    trashChild.setSize(dcimThumbnails.getTotalSize());
    trashChild.setChildType(7);
    trashChild.setPath(dcimThumbnails.getFile().path);
    childList.add(trashChild);
    addPath(dcimThumbnails.getFile().path);
    trashGroup.setChildren(childList);
    trashGroup.setGroupType(7);
    trashGroups.add(trashGroup);
  }

  /**
   * Builds the type 2 group, one child per residual file, and indexes each child in childByPath.
   */
  public final void addResidualTrash() {
    if (uninstallResidual.getTotalSize() > 0) {
      List<TrashChild> childList = new ArrayList<>();
      TrashGroup trashGroup = new TrashGroup();
      trashGroup.setTotalSize(uninstallResidual.getTotalSize());
      trashGroup.setTitle(context.getString(R.string.JunkFiles_ResidualJunkFiles));
      trashGroup.setExpanded(false);
      trashGroup.setChecked(true);
      for (TrashFile file : uninstallResidual.getFileList()) {
        File f = new File(file.path);
        TrashChild trashChild = new TrashChild();
        trashChild.setName(f.getName());
        trashChild.setPath(file.path);
        trashChild.setChecked(true);
        // The child's size comes from File.length on disk at this moment, not from the scan
        // record; a file that is already gone reads as 0, while the group total still uses the
        // scan's figure.
        trashChild.setSize(f.length());
        trashChild.setChildType(2);
        childList.add(trashChild);
        addPath(file.path);
        childByPath.put(file.path, trashChild);
      }
      trashGroup.setChildren(childList);
      trashGroup
          .setGroupType(2);
      trashGroups.add(trashGroup);
    }
  }

  /**
   * Builds the type 1 group from appCache, one child per app: type 0 entries become system-cache
   * children with details from their system cache list, others become per-app children whose
   * details come from their files; apps with no details are skipped, and with no children left no
   * group is added.
   */
  public final void addCacheTrash() {
    if (appCache != null && appCache.getTotalSize() > 0) {
      List<TrashChild> childList = new ArrayList<>();

      TrashGroup trashGroup = new TrashGroup();
      trashGroup.setTotalSize(appCache.getTotalSize());
      // 应用缓存
      trashGroup.setTitle(context.getString(R.string.JunkFiles_CacheJunk));
      trashGroup.setExpanded(false);
      trashGroup.setChecked(true);
      if (ListUtils.isNotEmpty(appCache.getAppList())) {
        for (AppCache.TmpAppInfo app : appCache.getAppList()) {
          AppInfo appInfo = app.appInfo;
          TrashChild trashChild = new TrashChild();
          trashChild.setName(appInfo.getName());
          trashChild.setPaths(appInfo.getCachePathList());
          trashChild.setPath(appInfo.getCachePath());
          trashChild.setPackageName(appInfo.getPackageName());
          trashChild.setChecked(true);
          trashChild.setSize(appInfo.getCacheSize());
          // Non-zero app types get their own app icon and child type 1; icon lookup failures are
          // only printed and the child keeps no icon.
          if (appInfo.getType() != 0) {
            try {
              trashChild.setIcon(DimensionUtils.drawableToBytes(
                  PackageChecks.INSTANCE.getAppIcon(context, null, appInfo.getPackageName()),
                  Bitmap.CompressFormat.PNG, 70));
            } catch (Throwable t) {
              t.printStackTrace();
            }
            // 应用内缓存
            trashChild.setChildType(1);
          } else {
            // The system cache size is also reported to TrashScanner as its start size.
            TrashScanner.getInstance()
                .setStartSize(appInfo.getCacheSize());
            trashChild.setIcon(
                DimensionUtils.drawableToBytes(
                    context.getResources().getDrawable(R.drawable.ic_clean_system_cache),
                    Bitmap.CompressFormat.PNG,
                    70));
            trashChild.setChildType(0);
          }

          List<TrasjChildDetails> details = new ArrayList<>();
          // 系统缓存
          if (appInfo.getType() == 0) {
            try {
              List<SystemCache> systemCaches = new ArrayList<>();
              if (appInfo.getSysCacheList() != null) {
                systemCaches.addAll(appInfo.getSysCacheList());
              }
              for (SystemCache cache : systemCaches) {
                TrasjChildDetails cacheDetail = new TrasjChildDetails();
                cacheDetail.setChecked(true);
                cacheDetail.setName(cache.getName());
                cacheDetail.setPackageName(cache.getPackageName());
                cacheDetail.setType(0);
                cacheDetail.setSize(cache.getSize());
                try {
                  cacheDetail.setIcon(DimensionUtils.drawableToBytes(
                      PackageChecks.INSTANCE.getAppIcon(context, null, appInfo.getPackageName()),
                      Bitmap.CompressFormat.PNG, 70));
                } catch (Throwable t) {
                  t.printStackTrace();
                }
                details.add(cacheDetail);
              }
            } catch (Throwable t) {
              t.printStackTrace();
            }
          } else {
            // 应用内缓存
            List<String> logCachePaths = new ArrayList<>();
            long logCacheSize = 0;
            List<TrashFile> fileList = app.fileList;
            for (TrashFile file : fileList) {
              String path = file.path;
              long size = file.size;
              // Zero-byte files are skipped entirely, so they become neither rows nor deletions.
              if (size == 0) {
                continue;
              }
              // Every non-empty file is selected for deletion up front, whichever detail it ends
              // up in.
              addPath(path);
              // Files matching JunkScanner.hasJunkSuffix are pooled into one detail; for example
              // files of 4 KB and 6 KB give a single 10 KB detail holding both paths.
              if (JunkScanner.hasJunkSuffix(path)) {
                logCachePaths.add(path);
                logCacheSize += size;
              } else {
                TrasjChildDetails cacheDetail = new TrasjChildDetails();
                if (file.trashType != null) {
                  cacheDetail.setTrashTypeName(file.trashTypeName);
                  cacheDetail.setTrashType(file.trashType);
                }
                // Missing or generic types fall back to the whitelist cache label; this also
                // covers files without a trashType, whose detail type stays null.
                if (cacheDetail.getTrashType() == null || "Unknown_Cache"
                    .equals(cacheDetail.getTrashType()) ||
                    TextUtils.isEmpty(cacheDetail.getTrashTypeName()) || "unknown"
                    .equals(cacheDetail.getTrashTypeName())) {
                  cacheDetail.setTrashTypeName(getWhitelistCacheLabel());
                }
                cacheDetail.setChecked(true);
                cacheDetail.setName(path);
                cacheDetail.setPath(path);
                cacheDetail.setPackageName(appInfo.getPackageName());
                cacheDetail.setType(1);
                cacheDetail.setSize(size);
                details.add(cacheDetail);
              }
            }
            // The pooled detail is added only when it holds bytes, and it uses a paths list rather
            // than a single path, the form the check handlers read when getPath is null.
            if (logCacheSize > 0) {
              TrasjChildDetails cacheDetail = new TrasjChildDetails();
              cacheDetail.setTrashTypeName(getLogCacheLabel());
              cacheDetail
                  .setTrashType("Special_Format_Cache");
              cacheDetail.setChecked(true);
              cacheDetail.setName(getLogCacheLabel());
              cacheDetail.setPackageName(appInfo.getPackageName());
              cacheDetail.setType(1);
              cacheDetail.setSize(logCacheSize);
              cacheDetail.setPaths(logCachePaths);
              details.add(cacheDetail);
            }
          }
          // Apps whose details came out empty are dropped, for example an app whose files were all
          // zero bytes.
          if (details.isEmpty()) {
            continue;
          }
          trashChild.setDetails(details);
          childList.add(trashChild);
        }
      }
      if (childList.size() == 0) {
        return;
      }
      trashGroup.setChildren(childList);
      trashGroup.setGroupType(1);
      trashGroups.add(trashGroup);
    }
  }


  /**
   * Merges apks found by the cache scan into the type 4 group: it reuses the first existing group
   * of that type or creates one, skips apks whose path is already a child, and adds each new apk
   * to uselessApk, the rows, pathList and the group total.
   */
  public final void addApkTrash() {
    if (appCache == null || appCache.apkList == null || appCache.apkList.size() <= 0) {
      return;
    }
    Set<String> existingPaths = new HashSet<>();
    TrashGroup trashGroup = null;
    List<TrashChild> list = null;
    for (TrashGroup group : trashGroups) {
      if (group.getGroupType() == 4) {
        trashGroup = group;
        list = group.getChildren();
        if (list != null) {
          for (TrashChild trashChild : list) {
            existingPaths.add(trashChild.getPath());
          }
        } else {
          list = new ArrayList<>();
        }
        break;
      }
    }
    boolean isNew = false;
    if (trashGroup == null) {
      trashGroup = new TrashGroup();
      list = new ArrayList<>();
      isNew = true;
    }
    if (isNew) {
      trashGroup.setTitle(context.getString(R.string.JunkFiles_ObsoleteApkFiles));
      trashGroup.setExpanded(false);
      trashGroup.setChecked(true);
    }
    String message =
        "无用安装包 addApkTrash mAppCache.getApkList().size : " + appCache.apkList.size();
    for (ApkItem apk : appCache.apkList) {
      if (existingPaths.contains(apk.getPath())) {
        // 已在安装包分组中的不重复添加
        continue;
      }
      // uselessApk must be non-null here; the apk goes into it so the TrashCleaner built later
      // sees it too.
      uselessApk.add(apk);
      TrashChild trashChild = new TrashChild();
      trashChild.setName(apk.getName());
      trashChild.setPath(apk.getPath());
      trashChild.setChecked(true);
      trashChild.setSize(apk.getSize());
      trashChild.setChildType(4);
      trashChild.setApk(apk);
      list.add(trashChild);
      addPath(apk.getPath());
      trashGroup.setTotalSize(trashGroup.getTotalSize() + apk.getSize());
    }
    // With no children at all, a newly created group is not added.
    if (list.size() == 0) {
      return;
    }
    trashGroup.setChildren(list);
    // An existing group is already in trashGroups and only gets its updated child list.
    if (isNew == true) {
      trashGroup.setGroupType(4);
      trashGroups.add(trashGroup);
    }
  }

  /**
   * Builds the type 4 group from uselessApk, leaving out apks listed in IgnoredAppRegistry;
   * nothing is added when every apk is ignored or the total is 0.
   */
  public final void addUselessApkGroup() {
    if (uselessApk != null
        && uselessApk.getApkList() != null
        && uselessApk.getTotalSize() > 0) {

      List<TrashChild> list = new ArrayList<>();
      TrashGroup trashGroup = new TrashGroup();
      trashGroup.setTitle(context.getString(R.string.JunkFiles_ObsoleteApkFiles));
      trashGroup.setExpanded(false);
      trashGroup.setChecked(true);
      String message =
          "无用安装包 addApkTrash mUselessApk.getApkList().size : "
              + uselessApk.getApkList().size();
      Map<String, TrashWhiteListEntry> whiteList = IgnoredAppRegistry.INSTANCE.getIgnoredApks();
      for (ApkItem apk : uselessApk.getApkList()) {
        // A matching ignore entry is removed from the map it came from and the apk is skipped.
        if (whiteList.size() > 0 && whiteList.containsKey(apk.getPath())) {
          whiteList.remove(apk.getPath());
          continue;
        }
        TrashChild trashChild = new TrashChild();
        trashChild.setName(apk.getName());
        trashChild.setPath(apk.getPath());
        trashChild.setChecked(true);
        trashChild.setSize(apk.getSize());
        trashChild.setChildType(4);
        trashChild.setApk(apk);
        list.add(trashChild);
        addPath(apk.getPath());
        trashGroup.setTotalSize(trashGroup.getTotalSize() + apk.getSize());
      }
      if (list.size() == 0) {
        return;
      }
      trashGroup.setChildren(list);
      trashGroup.setGroupType(4);
      trashGroups.add(trashGroup);
    }
  }


  public void publishCheck(boolean isAutoClean) {
    checkProcessor.onNext(isAutoClean);
  }

  /**
   * Loads the map once and reuses it for later steps.
   */
  public final void ensureAppInfoMap() {
    if (appInfoMap == null) {
      appInfoMap = AppInfoLoader.load(context);
    }
  }

  /**
   * Marks results ready and writes all five into TrashResultCache with a timestamp; with
   * needDefaultTrash, null results are first replaced with empty models so the cache holds no
   * nulls.
   */
  public final void fillTrashResults(boolean needDefaultTrash) {
    isResultReady = true;
    if (needDefaultTrash) {
      if (adTrash == null) {
        adTrash = new AdTotalTrash();
      }
      if (appCache == null) {
        appCache = new AppCache();
      }
      if (dcimThumbnails == null) {
        dcimThumbnails = new DCIMThumbnails();
      }
      if (uninstallResidual == null) {
        uninstallResidual = new UninstallResidual();
      }
      if (uselessApk == null) {
        uselessApk = new UselessApk();
      }
    }
    TrashResultCache.INSTANCE.setAdTrash(adTrash);
    TrashResultCache.INSTANCE.setAppCache(appCache);
    TrashResultCache.INSTANCE.setDcimThumbnails(dcimThumbnails);
    TrashResultCache.INSTANCE.setUninstallResidual(uninstallResidual);
    TrashResultCache.INSTANCE.setUselessApk(uselessApk);
    PrefsHelper.getInstance().putLong("trash_result_avaliabe_timestamp", System.currentTimeMillis());
  }

  /**
   * Tries to show the interstitial and returns whether it was shown; it refuses after an interrupt
   * ad, once the status is in an AFTER state, on a fast repeated click, when the activity is gone,
   * or when the isAdChecked field is set.
   */
  public final boolean isAdChecked() {
    if (shownInterruptAd) {
      return false;
    }
    if (SCAN_STATUS_CACHE_SCAN_AFTER == scanStatus
        || SCAN_STATUS_TRASH_AD_AFTER == scanStatus) {
      return false;
    }
    if (ClickDebounce.isFastClick()) {
      return false;
    }
    if (isActivityGone()) {
      return false;
    }
    boolean shown = false;
    if (!isAdChecked) {
      shown = BrowserAdUtil.INSTANCE.showInterstitial(
          viewRef.get() == null ? null : viewRef.get().getActivity(), getCleanPageTag(), null, false);
    }
    // A shown ad moves TRASH_AD_BEFORE to TRASH_AD_AFTER and CACHE_SCAN_BEFORE to
    // CACHE_SCAN_AFTER, so a later call in the same flow returns false.
    if (shown) {
      if (SCAN_STATUS_TRASH_AD_BEFORE == scanStatus) {
        scanStatus = SCAN_STATUS_TRASH_AD_AFTER;
      } else if (SCAN_STATUS_CACHE_SCAN_BEFORE == scanStatus) {
        scanStatus = SCAN_STATUS_CACHE_SCAN_AFTER;
      }
    }
    return shown;
  }

  public void setCleanRam(boolean cleanRam) {
    this.isCleanRam = cleanRam;
  }


  /**
   * Keeps pathList free of duplicates with a linear contains check, so adding the same path twice
   * leaves one entry.
   */
  public final void addPath(String path) {
    if (!pathList.contains(path)) {
      pathList.add(path);
    }
  }

  /**
   * Removes the single entry addPath allows; paths not in the list are ignored.
   */
  public final void removePath(String path) {
    if (pathList.contains(path)) {
      pathList.remove(path);
    }
  }

  public final void removeGroupPaths(int code) {
    groupPaths.remove(code);
  }

  /**
   * Toggles a whole group: state 0 or 1 becomes 2 and selects everything, state 2 becomes 0; the
   * incoming selectAll is overwritten by the switch, then paths, children and details are set to
   * match and trashSize is recomputed across all groups.
   */
  public void onGroupChecked(int groupLayoutPos, boolean selectAll, TrashGroup trashGroup,
      List<TrashGroup> groups) {
    String message;
    switch (trashGroup.getSelectState()) {
      case 0:
        // 未选择状态转向全选
        message = "----- += group-1: " + NumberFormatUtil.formatSize(trashGroup.getTotalSize());
        trashGroup.selectedSize = trashGroup.getTotalSize();
        trashGroup.setSelectState(2);
        selectAll = true;
        break;
      case 1:
        message = "----- += group-2: "
            + NumberFormatUtil.formatSize(trashGroup.getTotalSize() - trashGroup.getSelectedSize());
        trashGroup.selectedSize = trashGroup.getTotalSize();
        trashGroup.setSelectState(2);
        selectAll = true;
        break;
      case 2:
        // 全选转向未选择状态
        message = "----- -= group-3: " + NumberFormatUtil.formatSize(trashGroup.getTotalSize());
        trashGroup.selectedSize = 0;
        trashGroup.setSelectState(0);
        selectAll = false;
        break;
    }
    // Cache and ad groups keep paths in child details; in the cache group only type 1 children are
    // walked, so system-cache children change no paths, while the ad group walks every child.
    switch (trashGroup.groupType) {
      case 1:
      case 3:
        for (TrashChild child : trashGroup.children) {
          if (child.childType == 1
              || trashGroup.groupType == 3) {
            List<TrasjChildDetails> details = child.getDetails();
            if (details != null) {
              for (TrasjChildDetails detail : details) {
                // A detail has either one path or, for pooled entries, a paths list.
                if (detail.getPath() == null) {
                  List<String> strings = detail.getPaths();
                  if (strings != null) {
                    for (String string : strings) {
                      if (selectAll) {
                        addPath(string);
                      } else {
                        removePath(string);
                      }
                    }
                  }
                } else {
                  if (selectAll) {
                    addPath(detail.getPath());
                  } else {
                    removePath(detail.getPath());
                  }
                }
              }
            } else {
              if (selectAll) {
                List<String> strings = child.getPaths();
                for (String string : strings) {
                  addPath(string);
                }
              } else {
                List<String> strings = child.getPaths();
                for (String string : strings) {
                  removePath(string);
                }
              }
            }
          }
        }
        break;
      // Type 5 groups have no paths; they only switch RAM cleaning below.
      case 5:
        break;
      default:
        // Every other group keeps one path per child.
        for (TrashChild child : trashGroup.children) {
          if (selectAll) {
            addPath(child.path);
          } else {
            removePath(child.path);
          }
        }
        break;
    }
    if (trashGroup.groupType == 5) {
      setCleanRam(trashGroup.getSelectState() != 0 ? true : false);
    }
    setChildrenChecked(selectAll, trashGroup.getSelectState(), trashGroup.children);
    // Recomputed from every group's state rather than adjusted by a delta.
    trashSize = sumGroupSize(groups);
    FileSize formattedSize = FileSizeFormatter.format(trashSize);
    viewRef.get().updateCheckedSize(groupLayoutPos, -1, NumberFormatUtil.formatValue(formattedSize),
        formattedSize.unit);
  }

  /**
   * Toggles one child and changes trashSize by the difference: from state 0 it adds the full size,
   * from 1 the unselected rest, from 2 it subtracts the full size; a 40 MB child with 15 MB
   * selected adds 25 MB.
   */
  public void onChildChecked(int groupLayoutPos, int index, boolean selectAll,
      TrashGroup trashGroup,
      TrashChild trashChild) {
    String message = "onChildCheckListener ----- -= child mTrashSize : "
        + trashSize;
    // Category 0 children also drive isAutoClean, which decides in startClean whether skipped
    // packages are committed.
    if (trashChild.getCategory() == 0) {
      isAutoClean = selectAll;
    }
    switch (trashChild.getSelectState()) {
      case 0:
        // 未选择转向全选状态
        trashSize += trashChild.getSize();
        message = "onChildCheckListener----- += child-1: " + NumberFormatUtil
            .formatSize(trashChild.getSize());
        trashGroup.addSelectedSize(trashChild.getSize());
        trashChild.setSelectedSize(trashChild.getSize());
        trashChild.setSelectState(2);
        selectAll = true;
        break;
      case 1:
        // 部分选中转向全选状态
        trashSize += (trashChild.getSize() - trashChild.getSelectedSize());

        message = "onChildCheckListener----- += child-2: " + NumberFormatUtil
            .formatSize(trashChild.getSize() - trashChild.getSelectedSize());
        trashGroup.addSelectedSize(trashChild.getSize() - trashChild.getSelectedSize());
        trashChild.setSelectedSize(trashChild.getSize());
        trashChild.setSelectState(2);
        selectAll = true;
        break;
      case 2:
        // 全选转为未选择状态
        message = "onChildCheckListener ----- -= child getSize : " + trashChild.getSize();
        trashSize -= trashChild.getSize();
        message = "onChildCheckListener----- -= child-3: "
            + NumberFormatUtil.formatSize(trashChild.getSize()) + "  mTrashSize " + trashSize;
        trashGroup.subtractSelectedSize(trashChild.getSize());
        trashChild.setSelectedSize(0L);
        trashChild.setSelectState(0);
        selectAll = false;
        break;
    }
    if (selectAll) {
      switch (trashChild.childType) {
        // These types store their whole path list in groupPaths under the child type, merged into
        // pathList only at clean time.
        case 3:
        case 31:
        case 32:
          groupPaths.put(trashChild.childType, trashChild.getPaths());
          break;
        case 5:
          break;
        // Cache-style children use their detail paths when details exist, otherwise the child's
        // own paths.
        case 1:
        case 33:
          List<TrasjChildDetails> details = trashChild.getDetails();
          if (details != null) {
            for (TrasjChildDetails detail : details) {
              if (detail.getPath() == null) {
                List<String> strings = detail.getPaths();
                if (strings != null) {
                  for (String string : strings) {
                    addPath(string);
                  }
                }
              } else {
                addPath(detail.getPath());
              }
            }
          } else {
            List<String> strings = trashChild.getPaths();
            for (String string : strings) {
              addPath(string);
            }
          }
          break;
        default:
          addPath(trashChild.path);
          break;
      }
    } else {
      switch (trashChild.childType) {
        case 3:
        case 31:
        case 32:
          removeGroupPaths(trashChild.childType);
          break;
        case 5:
          break;
        case 1:
        case 33:
          List<TrasjChildDetails> details = trashChild.getDetails();
          if (details != null) {
            for (TrasjChildDetails detail : details) {
              if (detail.getPath() == null) {
                List<String> detailPaths = detail.getPaths();
                if (detailPaths != null) {
                  for (String string : detailPaths) {
                    removePath(string);
                  }
                }
              } else {
                removePath(detail.getPath());
              }
            }
          } else {
            List<String> strings = trashChild.getPaths();
            for (String string : strings) {
              removePath(string);
            }
          }
          break;
        default:
          removePath(trashChild.path);
          break;
      }
    }

    // Category 5 children switch RAM cleaning.
    if (trashChild.getCategory() == 5) {
      setCleanRam(selectAll);
    }
    setDetailsChecked(selectAll, trashChild.getDetails());
    // The group state is derived from its children after this change.
    trashGroup.setSelectState(getChildSelectState(trashGroup.children));
    FileSize formattedSize = FileSizeFormatter.format(trashSize);
    viewRef.get().updateCheckedSize(groupLayoutPos, index, NumberFormatUtil.formatValue(formattedSize),
        formattedSize.unit);
  }

  /**
   * Adds or subtracts one detail's size from trashSize, the child and the group, and adds or
   * removes its paths unless the child is type 5; the child's state and checked flag and the
   * group's state are then derived from the new selection.
   */
  public void onDetailChecked(int groupLayoutPos, int index, boolean selectAll,
      TrashGroup trashGroup,
      TrashChild trashChild, TrasjChildDetails trashDetails) {
    if (selectAll) {
      trashSize += trashDetails.getSize();
      String message = "----- += detail-1: " + NumberFormatUtil
          .formatSize(trashDetails.getSize());
      trashChild.addSelectedSize(trashDetails.getSize());
      trashGroup.addSelectedSize(trashDetails.getSize());
      if (trashChild.childType != 5) {
        if (trashDetails.getPath() != null) {
          addPath(trashDetails.getPath());
        } else {
          List<String> paths = trashDetails.getPaths();
          if (paths != null) {
            for (String path : paths) {
              addPath(path);
            }
          }
        }
      }
    } else {
      trashSize -= trashDetails.getSize();
      String message = "----- -= detail-2: "
          + NumberFormatUtil.formatSize(trashDetails.getSize());
      trashChild.subtractSelectedSize(trashDetails.getSize());
      trashGroup.subtractSelectedSize(trashDetails.getSize());
      if (trashChild.childType != 5) {
        if (trashDetails.getPath() != null) {
          removePath(trashDetails.getPath());
        } else {
          List<String> paths = trashDetails.getPaths();
          if (paths != null) {
            for (String path : paths) {
              removePath(path);
            }
          }
        }
      }
    }

    // A child stays checked while at least one of its details is checked.
    trashChild.setSelectState(getDetailsSelectState(trashChild.getDetails()));
    trashChild.setChecked(trashChild.getSelectState() != 0 ? true : false);
    trashGroup.setSelectState(getChildSelectState(trashGroup.children));
    FileSize formattedSize = FileSizeFormatter.format(trashSize);
    viewRef.get()
        .updateCheckedSize(groupLayoutPos, index, NumberFormatUtil.formatValue(formattedSize),
            formattedSize.unit);
  }

  /**
   * Applies one state and one checked flag to every child and to all of their details.
   */
  public final void setChildrenChecked(boolean isChecked, int selectState,
      List<TrashChild> children) {
    for (TrashChild trashChild : children) {
      trashChild.setSelectState(selectState);
      trashChild.setChecked(isChecked);
      setDetailsChecked(isChecked, trashChild.getDetails());
    }
  }

  public final void setDetailsChecked(boolean isChecked, List<TrasjChildDetails> details) {
    if (details != null) {
      for (TrasjChildDetails trashDetails : details) {
        trashDetails.setChecked(isChecked);
      }
    }
  }

  /**
   * Returns 0 when no detail is checked, including for an empty list, 2 when all are, and 1
   * otherwise; 2 of 3 checked gives 1.
   */
  public final int getDetailsSelectState(List<TrasjChildDetails> detailsList) {
    List<TrasjChildDetails> selectDetailsList = new ArrayList<>();
    for (TrasjChildDetails details : detailsList) {
      if (details.isChecked()) {
        selectDetailsList.add(details);
      }
    }
    if (selectDetailsList.size() == 0) {
      return 0;
    } else if (selectDetailsList.size() == detailsList.size()) {
      return 2;
    } else {
      return 1;
    }
  }

  /**
   * Counts children that are checked or fully selected: none counted gives 0 even when a child is
   * partial; otherwise any partial child gives 1, all counted gives 2, and a mix gives 1.
   */
  public final int getChildSelectState(List<TrashChild> childList) {
    int state = 0;
    List<TrashChild> selectList = new ArrayList<>();
    for (TrashChild child : childList) {
      if (child.isChecked() || child.getSelectState() == 2) {
        selectList.add(child);
      }
      if (child.getSelectState() == 1) {
        state = 1;
      }
    }
    if (selectList.size() == 0) {
      return 0;
    }
    if (state == 1) {
      return 1;
    }
    if (selectList.size() == childList.size()) {
      return 2;
    } else {
      return 1;
    }
  }

  // calculate selected trash size
  public final long sumGroupSize(List<TrashGroup> groupList) {
    // Only selected amounts count: a full group of 100, a partial group with 30 selected and an
    // unselected group sum to 130.
    long totalSize = 0;
    for (TrashGroup trashGroup : groupList) {
      long size;
      switch (trashGroup.getSelectState()) {
        case 1:
          size = trashGroup.getSelectedSize();
          break;
        case 2:
          size = trashGroup.getTotalSize();
          break;
        default:
          continue;
      }
      totalSize += size;
    }
    return totalSize;
  }

  /**
   * 添加数据清理的 size
   */
  public void addTrashSize(long trash) {
    trashSize += trash;
    String message = "countTrashSize = " + trashSize;
  }

  /**
   * The label is read from resources once and reused for every cache detail.
   */
  public final String getWhitelistCacheLabel() {
    if (whitelistCacheLabel == null) {
      whitelistCacheLabel = context.getString(R.string.whitelist_Cache);
    }
    return whitelistCacheLabel;
  }

  public final String getLogCacheLabel() {
    if (logCacheLabel == null) {
      logCacheLabel = context.getString(R.string.JunkFiles_LogCache);
    }
    return logCacheLabel;
  }

  public void onStartScan() {
    startScanFlow();
  }

  /**
   * Returns 0 or 1.
   */
  public final int randomScanType() {
    return new Random().nextInt(2);
  }

  /**
   * Each notify wrapper skips the call when the view is gone.
   */
  public final void notifyViewScanStart() {
    if (viewRef != null && viewRef.get() != null) {
      viewRef.get().onResidualScanned();
    }
  }

  public final void notifyViewRefresh() {
    if (viewRef != null && viewRef.get() != null) {
      viewRef.get().onAdTrashScanned();
    }
  }

  public final void notifyViewSetup() {
    if (viewRef != null && viewRef.get() != null) {
      viewRef.get().onApkScanned();
    }
  }

  public final void notifyViewLoading() {
    if (viewRef != null && viewRef.get() != null) {
      viewRef.get().onScanFinished();
    }
  }

  /**
   * Dereferences viewRef directly, so it needs a live view.
   */
  public final void notifyViewPrompt() {
    viewRef.get().showTrashList();
  }

  public void setTrashFrom(int trashFrom) {
    this.trashFrom = trashFrom;
  }

  /**
   * Starts a real scan: records last_scanning_time, recomputes the RAM flag, shows the scanning
   * state, starts the directory walk, stamps scanStartTime, and once TrashScanner.awaitComplete
   * calls back begins the chain with scanUninstallResidual.
   */
  public final void startScanFlow() {
    JunkScanner.getInstance().reset();
    scanType = 1;
    PrefsHelper.getInstance().putLong("last_scanning_time", System.currentTimeMillis());
    isCleanRam = System.currentTimeMillis() - PrefsHelper.getInstance()
        .getLong("last_clean_ram_time", 0L)
        > TimeUnit.MINUTES.toMillis(Constants.RAM_CLEAN_INTERVAL_MINUTES);
    scanState = SCAN_STATE_SCANNING;
    viewRef.get().setScanState(scanState);
    markTrashChecked();
    // Taken before awaitComplete, so the minimum time in scanCacheTrash includes any wait there.
    scanStartTime = System.nanoTime();
    TrashScanner.getInstance().awaitComplete(() -> {
      if (isDestroyed) {
        return;
      }
      isScanning = true;
      trashSize = 0;
      String message = "ScanFinishStart:" + System.currentTimeMillis();
      scanUninstallResidual();
    });
  }

  /**
   * Rebuilds state after recreation from the Bundle written by saveState; status 7 reloads all
   * five results from TrashResultCache and refreshes, other non-zero statuses restore sizes and
   * the RAM flag, take appCache and uselessApk from the cache and read the other three from files.
   */
  public void restoreState(@NonNull Bundle outState) {
    try {
      scanStatus = outState.getInt("trash_list_status", SCAN_STATUS_NORMAL);
      String message = "5_0_8恢复现场" + scanStatus;
      shownInterruptAd = outState.getBoolean("shown_interrupt_ad", false);
      if (scanStatus == SCAN_STATUS_SAVE_INSTANCE_STATE) {
        isCleanRam = outState.getBoolean("trash_list_isCleanRam", false);
        isRestored = true;
        adTrash = TrashResultCache.INSTANCE.getAdTrash();
        appCache = TrashResultCache.INSTANCE.getAppCache();
        dcimThumbnails = TrashResultCache.INSTANCE.getDcimThumbnails();
        uninstallResidual = TrashResultCache.INSTANCE.getUninstallResidual();
        uselessApk = TrashResultCache.INSTANCE.getUselessApk();
        rescan(true);
      } else if (scanStatus != SCAN_STATUS_NORMAL) {
        isCleanRam = outState.getBoolean("trash_list_isCleanRam", false);
        trashSize = outState.getLong("trash_list_trashsize", 0);
        appCache = TrashResultCache.INSTANCE.getAppCache();
        uselessApk = TrashResultCache.INSTANCE.getUselessApk();
        // Prefix written by saveState; the three file names are formed the same way there.
        String fileName = outState.getString("use_file", "");
        String adFile = fileName + "mAdTrash.txt";
        String dcimFile = fileName + "mDCIMThumbnails.txt";
        String residualFile = fileName + "mUninstallResidual.txt";
        ContextWrapper contextWrapper;
        // File access uses the activity when present, else the application.
        if (viewRef == null || viewRef.get() == null || viewRef.get().getActivity() == null) {
          contextWrapper = AppContextHolder.getInstance().getApplication();
        } else {
          contextWrapper = viewRef.get().getActivity();
        }
        try {
          adTrash =
              StorageUtils.readObject(contextWrapper, adFile, AdTotalTrash.class);
          dcimThumbnails =
              StorageUtils.readObject(contextWrapper, dcimFile, DCIMThumbnails.class);
          uninstallResidual =
              StorageUtils.readObject(contextWrapper, residualFile, UninstallResidual.class);
          // 临时文件用完即删
          StorageUtils.deleteFile(contextWrapper, adFile);
          StorageUtils.deleteFile(contextWrapper, dcimFile);
          StorageUtils.deleteFile(contextWrapper, residualFile);
        } catch (Throwable t) {
          t.printStackTrace();
        }
        trashFrom = outState.getInt("trash_list_from", -1);
        // Status 2 closes the page, the ad statuses show the list and refresh, the cache statuses
        // only refresh; status 1 matches no case and is only marked restored.
        switch (scanStatus) {
          case SCAN_STATUS_TRASH:
            finishAndReturn();
            break;
          case SCAN_STATUS_TRASH_AD_BEFORE:
          case SCAN_STATUS_TRASH_AD_AFTER:
            notifyViewPrompt();
            rescan(true);
            break;
          case SCAN_STATUS_CACHE_SCAN_BEFORE:
          case SCAN_STATUS_CACHE_SCAN_AFTER:
            rescan(true);
            break;
        }
        isRestored = true;
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public boolean isRestoredState() {
    return isRestored;
  }

  /**
   * Opens the animation screen with an empty path list, 0 bytes and no RAM clean, and closes this
   * one with RESULT_OK.
   */
  public void finishWithNoTrash() {
    viewRef.get().getActivity().setResult(Activity.RESULT_OK);
    // 跳转清理动画页
    TrashCleanAnimationActivity.Companion.start(viewRef.get().getActivity(), new ArrayList<String>(),
        0L, false, trashFrom);
    viewRef.get().getActivity().finish();
  }

  /**
   * Drops the cleaner from TrashScanner before closing the page.
   */
  public void finishAndReturn() {
    TrashScanView view = viewRef.get();
    TrashScanner.getInstance().setCleaner(null);
    if (view != null) {
      view.getActivity().setResult(Activity.RESULT_OK);
      viewRef.get().finishPage();
    }
  }

  /**
   * Stamps show_trash_red_time and posts a TrashRedEvent on the EventBus.
   */
  public void onIntent(Intent intent) {
    PrefsHelper.getInstance().putLong(
        "show_trash_red_time", System.currentTimeMillis());
    EventBus.getInstance().post(new TrashRedEvent());
  }

  /**
   * Runs once: stops the scanner and disposes the current step, and isDestroyed also stops pending
   * awaitComplete callbacks from starting work.
   */
  public void onDestroy() {
    if (isDestroyed) {
      return;
    }
    isDestroyed = true;
    JunkScanner.getInstance().stop();
    if (scanDisposable != null) {
      scanDisposable.dispose();
      scanDisposable = null;
    }
  }

  public final void cancelPrevious() {
  }

  /**
   * Formats totalSize up front; if the interstitial shows, the result appears after 1000 ms,
   * otherwise at once.
   */
  public void onRefreshList() {
    final FileSize size = FileSizeFormatter.format(totalSize);
    final TrashScanView view = viewRef.get();
    if (view == null) {
      return;
    }
    view.onRefreshStart();
    if (isAdChecked()) {
      AppContextHolder.postDelayed(new Runnable() {
        @Override
        public void run() {
          showDelayedResult(view, size, 0);
        }
      }, 1000L);

    } else {
      showDelayedResult(view, size, 0);
    }
  }

  /**
   * Sets the no-trash status, ends the scanning UI and closes the page 200 ms later if the
   * activity is still alive.
   */
  public final void showScanComplete() {
    scanStatus = SCAN_STATUS_NO_TRASH;
    if (isActivityAlive()) {
      viewRef.get().onScanFinished();
    }
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isActivityAlive()) {
          viewRef.get().finishPage();
        }
      }
    }, 200L);
  }

  public final boolean isActivityAlive() {
    return !isActivityGone();
  }

  /**
   * True when there is no view, no activity, or it is finishing; each later check runs only when
   * the earlier ones passed.
   */
  public final boolean isActivityGone() {
    return viewRef == null
        || viewRef.get() == null
        || viewRef.get().getActivity() == null
        || viewRef.get().getActivity().isFinishing();
  }

  /**
   * Cancels the scan; finishScan removes it from the AppContextHolder handler so it cannot fire
   * once the scan has ended.
   */
  public Runnable interruptRunnable = new Runnable() {
    @Override
    public void run() {
      isCanceled = true;
      JunkScanner.getInstance().cancel();
    }
  };

  /**
   * Reads the final size from TrashScanner into totalSize and trashSize, then shows the result
   * after any interstitial as onRefreshList does.
   */
  public void onScanCompleted() {
    final TrashScanView view = viewRef.get();
    totalSize = trashSize = TrashScanner.getInstance().getSize();
    String message = "onChildCheckListener scanCompleted mTotalSize = " + totalSize;
    final FileSize size = FileSizeFormatter.format(totalSize);
    if (view != null) {
      if (isAdChecked()) {
        AppContextHolder.postDelayed(new Runnable() {
          @Override
          public void run() {
            showDelayedResult(view, size, 0);
          }
        }, 1000L);

      } else {
        showDelayedResult(view, size, 0);
      }
    }
  }


  /**
   * Ends a scan: stops the view's progress, unposts the interrupt, installs a TrashCleaner with
   * the current results and disposes the directory walk; then results go to TrashResultCache, with
   * empty defaults when isReset, and the view shows either no trash or the list.
   */
  public void finishScan(boolean isReset) {
    viewRef.get().onScanStopped();
    // 移除取消定时任务
    AppContextHolder.getHandler().removeCallbacks(interruptRunnable);
    TrashCleaner cleaner = new TrashCleaner();
    cleaner.appCache = appCache;
    cleaner.uninstallResidual = uninstallResidual;
    cleaner.adTrash = adTrash;
    cleaner.uselessApk = uselessApk;
    cleaner.dcimThumbnails = dcimThumbnails;
    TrashScanner.getInstance().setCleaner(cleaner);
    if (adDisposable != null) {
      adDisposable.dispose();
    }
    // The cache is marked valid only while the activity is there to show it; with the activity
    // gone and the scan canceled the method stops before writing results.
    if (!isActivityGone()) {
      TrashResultCache.INSTANCE.setCacheValid(true);
    } else {
      if (isCanceled) {
        return;
      }
    }
    fillTrashResults(isReset);
    boolean isTimeout = isCanceled;
    isCanceled = false;

    JunkScanner.getInstance().stop();
    ScanLog.record(trashSize);
    String message = "onChildCheckListener scanCompleted mTrashSize = " + trashSize;
    // With nothing found, the status becomes SCAN_STATUS_TRASH and the last clean time is stamped
    // only when storage permission is held.
    if (trashSize == 0) {
      // 没有垃圾
      scanStatus = SCAN_STATUS_TRASH;
      if (CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
        PrefsHelper.getInstance().putLong("last_clean_trash_time", System.currentTimeMillis());
      }
      viewRef.get().showNoTrash();
    } else {
      // Found trash enters the ad-before state, which isAdChecked later advances.
      scanStatus = SCAN_STATUS_TRASH_AD_BEFORE;
      notifyViewPrompt();
    }
    isScanning = false;
  }


  /**
   * Moves the view to scanned and starts the result animation after 0 ms when restored, requestId
   * ms when the interstitial is ready (every caller passes 0), else 3000 ms.
   */
  public final void showDelayedResult(final TrashScanView view, final FileSize size, int requestId) {
    view.onScanFinished();
    scanState = SCAN_STATE_SCANNED;
    view.setScanState(SCAN_STATE_SCANNED);
    view.showTrashResult();
    long delay = isRestoredState() ? 0L : BrowserAdUtil.INSTANCE.isInterstitialReady()
        ? requestId :
        3000L;
    AppContextHolder.postDelayed(new Runnable() {
      @Override
      public void run() {
        view.startResultAnimation(0L, 1, size, size);
      }
    }, delay);
  }

  /**
   * Polls every 500 ms, taking 500 off the budget: from 3000 it checks at 0, 500, up to 3000 ms
   * and shows completion once the ad is ready or the budget reaches 0; it stops quietly if the
   * activity goes away.
   */
  public final void waitForAdThenShow(final long waitTime) {
    if (isActivityAlive()) {
      if (waitTime <= 0 || BrowserAdUtil.INSTANCE.isInterstitialReady()) {
        showScanComplete();
      } else {
        AppContextHolder.postDelayed(new Runnable() {
          @Override
          public void run() {
            waitForAdThenShow(waitTime - 500L);
          }
        }, 500L);
      }
    }
  }

  /**
   * Skipped while scanning; otherwise cancels the scan, writes statuses, sizes and flags to the
   * Bundle, and saves three results to files whose prefix is trash_list_ plus 0 or 1, the names
   * restoreState reads back.
   */
  public void saveState(@NonNull Bundle outState) {
    if (isScanning) {
      return;
    }
    isCanceled = true;
    JunkScanner.getInstance().cancel();
    if (shownInterruptAd) {
      // After an interrupt ad, restoreState takes the status 7 path and reloads everything from
      // TrashResultCache, which fillTrashResults fills here with non-null defaults.
      scanStatus = SCAN_STATUS_SAVE_INSTANCE_STATE;
      fillTrashResults(true);
    }
    String message = "5_0_8保存现场" + scanStatus;
    try {
      // Before fillTrashResults has run, these two are held only in memory, so they are put into
      // TrashResultCache for restoreState.
      if (!isResultReady) {
        TrashResultCache.INSTANCE.setAppCache(appCache);
        TrashResultCache.INSTANCE.setUselessApk(uselessApk);
      }
      // Local random value used only for the file prefix; the scanType field is left alone.
      int scanType = randomScanType();
      String fileName = "trash_list_" + scanType;
      String adFile = fileName + "mAdTrash.txt";
      String dcimFile = fileName + "mDCIMThumbnails.txt";
      String residualFile = fileName + "mUninstallResidual.txt";
      outState.putString("use_file", fileName);
      ContextWrapper contextWrapper;
      if (viewRef == null || viewRef.get() == null || viewRef.get().getActivity() == null) {
        contextWrapper = AppContextHolder.getInstance().getApplication();
      } else {
        contextWrapper = viewRef.get().getActivity();
      }
      try {
        // A null result produces no file for that name.
        if (adTrash != null) {
          StorageUtils.saveObject(contextWrapper, adFile, adTrash);
        }
        if (dcimThumbnails != null) {
          StorageUtils.saveObject(contextWrapper, dcimFile, dcimThumbnails);
        }
        if (uninstallResidual != null) {
          StorageUtils.saveObject(contextWrapper, residualFile, uninstallResidual);
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
      outState.putInt("trash_list_from", trashFrom);
      outState.putInt("trash_list_status", scanStatus);
      outState.putBoolean("trash_list_isCleanRam", isCleanRam);
      outState.putLong("trash_list_trashsize", trashSize);
      outState.putBoolean("shown_interrupt_ad", shownInterruptAd);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
