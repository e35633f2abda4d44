/*
 * Scans device storage for removable junk and reports sizes: per-app system caches, rule-driven
 * external cache directories, ad leftovers, residual folders of uninstalled packages, stray APK
 * files and DCIM thumbnails. It also deletes chosen paths and reports memory-usage percentages.
 * The scans share the lazily created singleton's mutable state: the stop and cancel flags, the
 * skipped and scanned package lists, the obb list and the path-to-files map that later deletion
 * reads. Scans post size events on the event bus as they go, so a UI can show a running total
 * before the returned result objects are complete. Callers should call reset before a cancellable
 * scan, because cancel stays set until reset clears it.
 */
package app.cache;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.fast.tools.baseui.utils.CleanPermissionHelper;
import com.fast.tools.filelib.R;
import com.fast.tools.filelib.clean.model.AdTotalTrash;
import com.fast.tools.filelib.clean.model.AdTrash;
import com.fast.tools.filelib.clean.model.AppCache;
import com.fast.tools.filelib.clean.model.AppInfo;
import com.fast.tools.filelib.clean.model.DCIMThumbnails;
import com.fast.tools.filelib.clean.model.SystemCache;
import com.fast.tools.filelib.clean.model.TrashFile;
import com.fast.tools.filelib.clean.model.UninstallResidual;
import com.fast.tools.filelib.clean.model.UselessApk;

import app.core.ad.callback.AdCallbackManager;
import app.cleaner.core.trash.scanner.model.ApkItem;
import app.main.core.clean.cache.storage.AndroidStorageScanner;
import app.main.core.clean.cache.storage.ScanNode;
import app.cleaner.core.trash.scanner.ignore.IgnoredAppRegistry;
import app.database.dao.AggregationGarbage;
import app.database.dao.TrashWhiteListEntry;
import app.core.AppContextHolder;
import app.core.ad.bus.EventBus;
import app.weather.time.TimeFormatter;
import device.info.DeviceUtils;
import core.base.app.common.util.FileSizeFormatter;
import app.core.util.ListUtils;
import app.util.DeviceInfo;
import app.cleaner.core.base.util.StorageUtils;
import lib.shared.core.common.utils.NameFilter;
import app.core.util.PrefsHelper;
import app.main.core.common.util.StoragePaths;
import app.cleaner.core.common.icon.PackageChecks;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于垃圾 缓存 等轻量级扫描
 */
public class JunkScanner {

    /**
     * Result of one tree walk: the file paths found (empty directories included), whether any .obb
     * file was seen, and the byte total of the non-obb files. It is an inner class, so it can only
     * be created through a JunkScanner instance.
     */
    public class ScanResult2 {
        public boolean hasObbFile = false;
        public ArrayList<String> paths = new ArrayList<>();
        public long totalSize = 0;

        public ScanResult2() {
        }

        public void addPath(String path) {
            paths.add(path);
        }
    }

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built scanner
     * to another thread.
     */
    public static volatile JunkScanner instance;
    public Context context;
    public static PackageManager packageManager;

    public JunkScanner() {
        context = AppContextHolder.getInstance().getApplication();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    /**
     * Lazy singleton. The unsynchronized first check keeps later calls cheap, and the second check
     * inside the class lock stops two threads from each building an instance on first use.
     */
    public static JunkScanner getInstance() {
        if (instance == null) {
            synchronized (JunkScanner.class) {
                if (instance == null) {
                    instance = new JunkScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Counts regular files under a path by recursing through countFilesIn. When skipHiddenFiles is
     * true, any entry whose name starts with a dot is skipped at every level, so a hidden folder's
     * whole subtree is left out. A plain file counts as 1, because listFiles returns null for it,
     * and a missing path counts as 0.
     */
    public int countFiles(File file, boolean skipHiddenFiles) {
        int fileCount = 0;
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return file.isFile() ? 1 : 0;
            }
            for (int i = 0; i < listFiles.length; i++) {
                if (!skipHiddenFiles || !StorageUtils.startsWith(listFiles[i].getName(), ".")) {
                    if (listFiles[i].isDirectory()) {
                        fileCount += countFilesIn(listFiles[i].getPath(), skipHiddenFiles);
                    } else {
                        fileCount++;
                    }
                }
            }
        }
        return fileCount;
    }

    /**
     * Posted on the shared handler by scheduleMemoryUpdate. It reports the cached percentage, so
     * running it never schedules itself again.
     */
    public Runnable memoryTask = () -> postMemoryUsage();

    /**
     * Pushes the current memory percentage to the memory listener. The catch keeps a missing
     * listener or a failing callback from crashing the handler thread.
     */
    public final void postMemoryUsage() {
        try {
            AdCallbackManager.getInstance()
                    .getMemoryListener()
                    .onMemoryPercentChanged(this.getMemoryPercent(false));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Rounds the 0–100 usage from computeMemoryUsage; for example, 73.6 becomes 74. Passing false
     * reuses the cached value unless none has been computed yet.
     */
    public int getMemoryPercent(boolean change) {
        return Math.round(computeMemoryUsage(change));
    }

    /**
     * Length in bytes of a single path, or 0 when it does not exist. For a directory this is not
     * the size of its contents; use getDirectorySize for that.
     */
    public long getFileLength(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }


    /**
     * Removes any pending memoryTask before posting a new one, so at most one report is queued
     * however often this is called.
     */
    public final void scheduleMemoryUpdate() {
        try {
            AppContextHolder.getHandler().removeCallbacks(memoryTask);
            // Math.random() is in [0, 1), so the delay falls between 0 and just under 5000 ms; for
            // example, 0.3 gives 1500 ms.
            long time = (long) (Math.random() * 50.0 * 100.0);
            AppContextHolder.postDelayed(memoryTask, time);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Recomputes usage, which already schedules a report because animate is true. The second
     * scheduling call then replaces that pending post, so one report is still queued, only with a
     * new random delay.
     */
    public void refreshMemory() {
        computeMemoryUsage(true);
        scheduleMemoryUpdate();
    }

    /**
     * Cached memory usage in percent (0–100). The -1 start value makes the first
     * computeMemoryUsage call compute it even when animate is false.
     */
    public float memoryUsage  = -1f;
    /**
     * Checked by the scans only when they run with isCommon true; the other runs ignore it. It
     * stays set until reset.
     */
    public boolean cancelled = false;

    /**
     * 缓存列表扫描是否停止
     */
    public boolean stopped   = true;

    /**
     * Legacy system-cache bookkeeping: the number of packages whose size query has finished or
     * failed. It is read and written under lock and compared with the app count to decide when
     * waiting can end.
     */
    public int pendingCount = 0;

    /**
     * Monitor for scanSystemCacheLegacy. The scanning thread holds it while it issues the queries,
     * then waits on it, and the binder callbacks take it to update pendingCount and notify.
     */
    public final Object lock = new Object();

    /**
     * Prepares for a new scan: clears both the stop flag checked by walkDirectories and the cancel
     * flag checked by the isCommon scans.
     */
    public void reset() {
        stopped = false; //没有正在进行的扫描, 重置等待
        cancelled = false;
    }

    /**
     * Makes walkDirectories leave its loop at its next pop; the other scans do not read this flag.
     */
    public void stop() {
        stopped = true; // 停止全盘扫描进程
    }

    /**
     * Asks the isCommon scans to break out of their loops. Results gathered so far are still
     * returned.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Deletes one path and returns the bytes freed. A ScanNode cached by the last scanAppCache is
     * cleaned through that node. On Android 11 and later, paths under the node's restricted prefix
     * go through AndroidStorageScanner. Anything else falls back to java.io.File.
     */
    public final long clearPath(String path) {

        long totalClean = 0L;
        long size2;
        // Nodes cached under this exact path string come first, so a path recorded during the
        // app-cache scan is cleaned the same way it was read.
        ScanNode node = ScanNode.cachedNodes.get(path);
        if (node != null) {
            size2 = node.clean();
        } else {
            // Direct File access under the restricted prefix is not usable on API 30 and later, so
            // the size is taken from AndroidStorageScanner and the deletion goes through it. The
            // size counts as freed without checking the deletion's outcome.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && path.startsWith(ScanNode.restrictedPrefix)) {
                Application app = AppContextHolder.getInstance().getApplication();
                AndroidStorageScanner sd = new AndroidStorageScanner(app, path);
                totalClean += sd.calculateSize();
                sd.delete();
                return totalClean;
            }
            File f = new File(path);
            if (!f.exists()) {
                return totalClean;
            }
            // The size has to be measured before deleting, because afterwards there is nothing
            // left to measure. If the deletion then reports failure, 0 is returned instead of this
            // size.
            size2 = f.isDirectory() ? getDirectorySize(path) : f.length();
            boolean success = f.isDirectory() ? deleteRecursively(f) : f.delete();
            if (!success) {
                return totalClean;
            }
        }
        totalClean += size2;
        return totalClean;
    }

    /**
     * Deletes the children depth first, then the directory itself; the result is only whether that
     * final delete worked. A child that could not be removed makes it fail, since a non-empty
     * directory cannot be deleted. When listFiles returns null, true is returned and nothing is
     * deleted.
     */
    public boolean deleteRecursively(File dir) {
        if (dir.exists()) {
            File files[] = dir.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * File endings treated as disposable logs or temporaries, both by the residual scan and when
     * the app-cache walk starts collecting single files.
     */
    public static final String[] junkSuffixes = new String[]{
            ".log",    // 日志文件
            ".xlog",
            ".tmp"     // 临时文件
    };

    /**
     * Case-insensitive suffix test: "Debug.LOG" is lowercased to "debug.log" and matches, while
     * null or "" return false before any lowercasing.
     */
    public static boolean hasJunkSuffix(String name) {
        if (TextUtils.isEmpty(name)) return false;
        String lower = name.toLowerCase();
        for (String suffix : junkSuffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns used memory as a fraction from 0 to 1, not a percentage. For example, totalMem 4000
     * MB with availMem 1000 MB gives 1 - 0.25 = 0.75. A zero total or any failure returns 0.
     */
    public static float getMemoryUsage(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long total = memoryInfo.totalMem;
            long free = memoryInfo.availMem;

            return total == 0 ? 0 : (1f - free * 1.0f / total);

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Recomputes the percentage when nothing is cached yet (memoryUsage < 0) or when animate asks
     * for fresh data; otherwise it returns the cached value unchanged.
     */
    public float computeMemoryUsage(boolean animate) {
        if (memoryUsage < 0 || animate) {
            long total = DeviceInfo.getTotalMemory();
            double used = (double) total - DeviceInfo.getAvailableMemory(AppContextHolder.getInstance().getApplication());
            double signMemoryUsage = 0;
            try {
                // With 8 GiB total and 2 GiB available, used is 6 GiB, the division gives 0.75 and
                // memoryUsage becomes 75. A zero total yields 0 instead of dividing.
                signMemoryUsage = (total == 0 ? 0 : StorageUtils.divide(used, (double) total));
                memoryUsage = (float) (signMemoryUsage * 100);
            } catch (Exception e) {
                e.printStackTrace();
                memoryUsage = 0f;
            }

            // Only the animate path schedules a report. postMemoryUsage calls back with false, so
            // the report does not trigger another recompute and schedule, and no loop forms.
            if (animate) {
                scheduleMemoryUpdate();
            }
        }
        return memoryUsage;
    }

    /**
     * 计算指定目录下文件的大小总和
     *
     * @param dirPath 路径
     * @return 返回文件大小
     */
    public long getDirectorySize(String dirPath) {
        // Sums regular file sizes with an explicit stack instead of recursion, so deep trees
        // cannot overflow the call stack. Directories add nothing themselves; a missing root gives
        // 0.
        long size = 0;
        File dir = new File(dirPath);
        if (dir.exists()) {
            // 获取所有文件
            Stack<File> dirs = new Stack<File>();
            dirs.add(dir);
            // Unreadable directories return null from listFiles and are skipped quietly, so their
            // contents simply do not add to the total.
            while (dirs.size() > 0) {
                File f = dirs.pop();
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            dirs.push(file);
                        }
                    }
                } else {
                    size += fileSize(f);
                }
            }
        }
        return size;
    }

    /**
     * Guards length() against runtime failures, giving 0 so that one bad entry cannot stop a whole
     * directory sum.
     */
    public long fileSize(File file) {
        try {
            return file.length();
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Returns an empty DCIMThumbnails when storage permission is missing or the hidden DCIM
     * thumbnails folder does not exist. Otherwise the folder is attached with its recursive size.
     */
    public DCIMThumbnails getDcimThumbnails() {
        DCIMThumbnails thumbnails = new DCIMThumbnails();
        if (!CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
            return thumbnails;
        }
        String thumbnailsPath = StoragePaths.getExternalStorageRoot() + "/DCIM/.thumbnails";
        if (new File(thumbnailsPath).exists()) {
            TrashFile thumbnailsFile = new TrashFile();
            thumbnailsFile.path = thumbnailsPath;
            thumbnailsFile.size = getDirectorySize(thumbnailsPath);
            thumbnails.setFile(thumbnailsFile);
            String message = "getDcimThumbnails  path : " + thumbnailsFile.getPath() + "  size = " + thumbnailsFile.getSize();
        }
        return thumbnails;
    }

    /**
     * 遍历目录下所有文件，记录文件路径并累计大小，obb文件单独记录
     *
     * @param selectedPath
     */
    public final ScanResult2 scanDirectory(String selectedPath) {

        // Unlike getDirectorySize, this also records every path it finds, and they are later used
        // as the list of things to delete.
        ScanResult2 result = new ScanResult2();
        File dir = new File(selectedPath);
        long totalSize = 0;
        if (dir.exists()) {
            // 获取所有文件
            Stack<File> dirs = new Stack<File>();
            dirs.add(dir);
            while (dirs.size() > 0) {
                File f = dirs.pop();
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    // Empty or unlistable directories are recorded as paths themselves, so the
                    // cleanup can remove bare folders that hold no files.
                    if (files == null || files.length == 0){
                        result.addPath(f.getAbsolutePath());
                    }else {
                        for (File file : files) {
                            dirs.push(file);
                        }
                    }
                } else {
                    String name = f.getName().toLowerCase();
                    // Obb files are never listed for deletion and add nothing to the size. They
                    // only set the flag and go into the shared obbFiles list, so a directory
                    // holding nothing but obb data reports zero size.
                    if (name.endsWith(".obb")) {
                        result.hasObbFile = true;
                        obbFiles.add(f.getAbsolutePath());
                    } else {
                        result.addPath(f.getAbsolutePath());
                        totalSize += fileSize(f);
                    }
                }
            }
        }
        result.totalSize = totalSize;
        return result;
    }

    /**
     * Reports the flag set by stop and cleared by reset. A new scanner starts stopped, so
     * walkDirectories does nothing until reset is called.
     */
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Walks a tree only to post one event per visited directory, as a progress feed; nothing is
     * measured or collected. It stops at the next pop once stop is called.
     */
    public void walkDirectories(String selectedPath) {
        try {
            Stack<File> paths = new Stack<File>();        //待搜索的目录
            File sdCardFiles = new File(selectedPath);        //根目录
            if (sdCardFiles != null && sdCardFiles.exists()) {
                paths.add(sdCardFiles);
            } else return;
            File[] files = null;
            File readyFile = null;
            while (paths.size() > 0) {
                readyFile = paths.pop();
                // The stop check runs before each node is examined, so after stop() at most the
                // current directory's sleep and event finish.
                if (stopped) break;
                //跳过以.开头的文件
                if (StorageUtils.startsWith(readyFile.getName(), ".")) continue;
                // A dot-named entry is skipped before it can be listed, so hidden directories and
                // everything inside them are never visited.
                if (readyFile.isDirectory()) {
                    try {
                        // The 100 ms pause per directory slows the walk so the events arrive at a
                        // pace a progress display can follow; a directory-heavy tree takes
                        // correspondingly long.
                        Thread.sleep(100);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    String packName = readyFile.getAbsolutePath();
                    EventBus.getInstance().post(new DirectoryScannedEvent(packName));
                    files = readyFile.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            paths.add(f);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Synchronized on the scanner, so two APK scans cannot run at once. Without storage permission
     * it returns an empty UselessApk instead of querying MediaStore.
     */
    public synchronized UselessApk scanUselessApks(boolean isCommon) {
        if (!CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
            return new UselessApk();
        }
        Context ctx = AppContextHolder.getInstance().getApplication();
        return scanApkFiles(ctx, isCommon);
    }

    /**
     * Convenience wrapper that builds the File and delegates to countFiles with the given
     * hidden-file rule.
     */
    public int countFilesIn(String selectedPath, boolean skipHiddenFiles) {
        File file = new File(selectedPath);
        return countFiles(file, skipHiddenFiles);
    }

    /**
     * Looks only at the direct children of dir. A child becomes residual when it is a directory or
     * junk-suffixed file, its name passes NameFilter.isPackageName, and no launcher app has that
     * package name. For example, with "com.example.old" not installed, that folder is reported
     * with its recursive size.
     */
    public UninstallResidual scanUninstallResidual(String dir, List<AppInfo> launcher, boolean isCommon) {
        UninstallResidual uninstallResidual = new UninstallResidual();
        if (!CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
            return uninstallResidual;
        }
        List<TrashFile> residualFiles = new ArrayList<>();
        List<String> launchNames = new ArrayList<>();
        for (AppInfo launch : launcher) {
            launchNames.add(launch.getPackageName());
        }

        try {
            File resFiles = new File(dir);

            if (resFiles.exists()) {
                File[] files = resFiles.listFiles();

                if (files != null && files.length > 0) {

                    //误删系统文件夹过滤
                    //筛选XXX.log文件夹

                    for (File file : files) {
                        // Cancellation applies only to common scans; what has been collected so
                        // far is still returned.
                        if (isCommon && cancelled) {
                            break;
                        }
                        if (file != null) {

                            // Ordinary files are ignored unless they carry a log or temp suffix,
                            // so the candidates are folders and suffix-named files.
                            final boolean logNull = file.isDirectory() || hasJunkSuffix(file.getName());

                            if (logNull) {

                                final String fileName = file.getName();

                                // A name is compared with installed package names only when it has
                                // package-name form; every other candidate is left alone.
                                if (NameFilter.isPackageName(fileName)) {
                                    if (!launchNames.contains(fileName)) {
                                        TrashFile uninstallResidualFile = new TrashFile();
                                        String desFile = file.getAbsolutePath();
                                        long fileSize = file.isDirectory() ? getDirectorySize(desFile) : getFileLength(desFile);
                                        uninstallResidualFile.path = desFile;
                                        uninstallResidualFile.size = fileSize;
                                        residualFiles.add(uninstallResidualFile);
                                    }
                                    continue;
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan early, and the residuals found until then are still
            // returned.
            String message = "卸载残留文件夹 : " + e.getMessage();
        }
        uninstallResidual.setFileList(residualFiles);
        return uninstallResidual;
    }

    /**
     * Counts every regular file under a path, hidden ones included.
     */
    public int countFilesAt(String path) {
        return countFiles(new File(path), false);
    }

    /**
     * Packages already reported today by the API 26+ system-cache scan. They are removed from the
     * next scan's input until the stored day changes.
     */
    public List<String> skippedPackages = new ArrayList<>();
    /**
     * Packages examined by the most recent scanSystemCache. commitSkippedPackages moves them into
     * skippedPackages.
     */
    public List<String> scannedPackages = new ArrayList<>();
    /**
     * Maps each collected cache directory to the file paths gathered inside it. Entries are
     * overwritten per directory and never removed here.
     */
    public ConcurrentHashMap<String, ArrayList<String>> pathFiles = new ConcurrentHashMap<>();
    /**
     * Every .obb path met by any scan is appended here; obb data is kept out of size totals and
     * deletion lists.
     */
    public ArrayList<String> obbFiles = new ArrayList<>();

    /**
     * Pre-Oreo system-cache scan. It queries each app's sizes through the hidden
     * getPackageSizeInfo API and blocks until the callbacks have reported. It returns null when
     * the device is restricted or when cleaning was already recorded today; otherwise it returns
     * an AppInfo of type 0 that holds the cached apps.
     */
    public AppInfo scanSystemCacheLegacy(Context cxt, List<AppInfo> installApp, boolean isCommon) {

        // The whole method runs under lock, so callbacks arriving on binder threads wait at their
        // own synchronized block until lock.wait() releases the monitor below.
        synchronized (lock) {
            pendingCount = 0;
            if (DeviceUtils.isRestricted(cxt)) {
                return null;
            }

            //今天扫描过，暂时不需要再扫描
            if (TimeFormatter.today().equals(PrefsHelper.getInstance().getString("last_clean_system_cache_time", ""))) {
                return null;
            }

            final AppInfo systemCacheItem = new AppInfo();
            systemCacheItem.setName(cxt.getResources().getString(R.string.JunkFiles_SystemCache));
            final List<SystemCache> systemCaches = new ArrayList<>();

            Iterator<AppInfo> iterator = installApp.iterator();
            //对集合进行遍历
            while (iterator.hasNext()) {

                // 获取集合中的元素
                AppInfo app = iterator.next();
                try {
                    final PackageManager pm = cxt.getPackageManager(); //得到pm对象
                    try {
                        // getPackageSizeInfo is not public SDK API, so it is looked up by
                        // reflection. A lookup or invoke failure lands in the catches, which still
                        // count the package so the waiting can end.
                        Method method = PackageManager.class.getMethod("getPackageSizeInfo",
                                new Class[]{String.class,
                                        IPackageStatsObserver.class});

                        method.invoke(pm,
                                new Object[]{app.getPackageName(),
                                        new IPackageStatsObserver.Stub() {
                                            @Override
                                            public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                                                // Every completed callback counts, including
                                                // zero-cache ones; only positive cacheSize values
                                                // add an entry and post a size event.
                                                synchronized (lock) {
                                                pendingCount++;
                                                long cacheSize = stats.cacheSize;
                                                if (cacheSize > 0L) {

                                                    SystemCache item = new SystemCache();
                                                    item.setCacheSize(cacheSize);
                                                    item.setPackageName(app.getPackageName());
                                                    item.setName(app.getName());
                                                    item.setApplicationInfo(app.getApplicationInfo());
                                                    item.setDrawable(app.getDrawable());
                                                    systemCaches.add(item);

                                                    systemCacheItem.addCacheSize(cacheSize);
                                                    EventBus.getInstance().post(new CacheVersionState(cacheSize, isCommon));
                                                    try {
                                                        Thread.sleep(1);
                                                    } catch (Throwable t) {
                                                        t.printStackTrace();
                                                    }
                                                    String packageName = app.getPackageName();
                                                    String message = pendingCount + " : getAppExternalCache getPackageSizeInfo: " + packageName + "  cacheSize : " + cacheSize;
                                                }
                                                // When the last expected result arrives, the waiting
                                                // scanner thread is woken. For example, with 40 apps
                                                // the 40th completion, whether callback or caught
                                                // failure, triggers the notify.
                                                if (pendingCount == installApp.size()) {

                                                    synchronized (lock) {
                                                        lock.notify();
                                                    }
                                                }
                                                }
                                            }
                                        }
                                });
                    } catch (Exception e) {
                        // Failed packages are counted at once, so they do not leave the wait below
                        // short of the app count.
                        pendingCount++;
                        String message = "getAppExternalCache getPackageSizeInfo exc : " + e.getMessage();
                    } catch (AbstractMethodError e) {
                        pendingCount++;
                        String message = "getAppExternalCache getPackageSizeInfo err : " + e.getMessage();
                    }

                } catch (Throwable e) {
                    pendingCount++;
                    String message = "getAppExternalCache getAppSystemCache err : " + e.getMessage();
                    e.printStackTrace();
                }
            }

            try {
                // Waits only if some results are still outstanding; if every query failed
                // synchronously, pendingCount already equals the size. An interrupt or any notify
                // ends the wait, after which whatever has arrived is returned.
                if (pendingCount < installApp.size()) lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            systemCacheItem.setSysCacheList(systemCaches);
            systemCacheItem.setType(0);
            String message = "getPackageSizeInfo return systemCacheItem size = " + systemCacheItem.getSysCacheList().size();
            return systemCacheItem;
        }
    }

    /**
     * Single-app variant for devices below API 26. It issues the hidden size query and adds the
     * app to the shared lists inside the callback, and nothing here waits for that callback.
     * Entries therefore land in systemCaches and scannedPackages whenever the binder thread
     * delivers them.
     */
    public void collectLegacyCache(Context cxt, final AppInfo systemCacheItem, final List<SystemCache> systemCaches, final AppInfo app, final boolean isCommon) {
        final PackageManager pm = cxt.getPackageManager();
        try {
            Method method = PackageManager.class.getMethod("getPackageSizeInfo",
                    new Class[]{String.class,
                            IPackageStatsObserver.class});

            method.invoke(pm,
                    new Object[]{app.getPackageName(),
                            new IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                                    // The cap of 15 entries is checked inside each callback. Apps
                                    // reporting after the list is full are neither added nor
                                    // recorded as scanned.
                                    if (systemCaches != null && systemCaches.size() < 15) {
                                        long cacheSize = stats.cacheSize;
                                        if (cacheSize > 0L) {

                                            SystemCache item = new SystemCache();
                                            item.setCacheSize(cacheSize);
                                            item.setPackageName(app.getPackageName());
                                            item.setName(app.getName());
                                            item.setApplicationInfo(app.getApplicationInfo());
                                            item.setDrawable(app.getDrawable());
                                            systemCaches.add(item);

                                            systemCacheItem.addCacheSize(cacheSize);
                                            String packageName = app.getPackageName();
                                            String message = "getAppExternalCache getAppSystemCache getPackageSizeInfo onGetStatsCompleted packageName : " + packageName + "  cacheSize :" + FileSizeFormatter.formatSize(stats.cacheSize);
                                            EventBus.getInstance().post(new CacheVersionState(cacheSize, isCommon));
                                            try {
                                                Thread.sleep(1);
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                            scannedPackages.add(app.getPackageName());
                                        }
                                    }
                                }
                            }
                    });
        } catch (Exception e) {
            String message = "getAppExternalCache getPackageSizeInfo exc : " + e.getMessage();
        } catch (AbstractMethodError e) {
            String message = "getAppExternalCache getPackageSizeInfo err : " + e.getMessage();
        } catch (Throwable e) {
            String message = "getAppExternalCache getPackageSizeInfo err : " + e.getMessage();
        }
    }

    /**
     * System-cache scan for API 26 and later. It removes the apps already reported today, then
     * sums each remaining app's cache bytes across all storage volumes, stopping after 15 apps
     * with a positive cache. Below API 26 each app goes to collectLegacyCache instead.
     */
    public AppInfo scanSystemCache(Context cxt, List<AppInfo> installApp, boolean isCommon) {
        if (DeviceUtils.isRestricted(cxt)) {
            return null;
        }

        //今天没有扫描过，清空已跳过的记录
        if (!TimeFormatter.today().equals(PrefsHelper.getInstance().getString("last_clean_system_cache_time", TimeFormatter.today()))) {
            // A stored day other than today clears the skip list. A missing key defaults to today,
            // so the list is kept when nothing has been stored yet.
            skippedPackages.clear();
        }
        // Only this run's examined packages may be committed later, so leftovers from the previous
        // run are dropped first.
        scannedPackages.clear(); // 每次扫描之前先清空扫描数据，防止复用

        if (ListUtils.isNotEmpty(skippedPackages)) {

            List<AppInfo> removeApp = new ArrayList<>();
            for (AppInfo info : installApp) {
                if (skippedPackages.contains(info.getPackageName())) {
                    removeApp.add(info);
                }
            }
            // This removes entries from the caller's own list, so the caller sees the shortened
            // app list after the call.
            installApp.removeAll(removeApp); // 从扫描目标中删除已经扫描并记录过的app
        }
        final AppInfo systemCacheItem = new AppInfo();
        systemCacheItem.setName(cxt.getResources().getString(R.string.JunkFiles_SystemCache));
        final List<SystemCache> systemCaches = new ArrayList<>();
        Iterator<AppInfo> iterator = installApp.iterator();
        while (iterator.hasNext()) {

            AppInfo app = iterator.next();
            try {
                // Below API 26 StorageStatsManager does not exist, so each app falls back to the
                // asynchronous legacy query.
                if (Build.VERSION.SDK_INT < 26) {
                    collectLegacyCache(cxt, systemCacheItem, systemCaches, app, isCommon);
                } else {

                    StorageStatsManager storageStatsManager = (StorageStatsManager) cxt.getSystemService(Context.STORAGE_STATS_SERVICE);
                    StorageManager storageManager = (StorageManager) cxt.getSystemService(Context.STORAGE_SERVICE);
                    List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                    long cacheSize = 0L;
                    for (StorageVolume storageVolume : storageVolumes) {
                        String uuidStr = storageVolume.getUuid();
                        // A volume without a UUID is treated as the default internal storage,
                        // which StorageManager names UUID_DEFAULT; other volumes parse their UUID
                        // string.
                        UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                        // Cache bytes for the app's uid are added up per volume; for example, 12
                        // MB internal plus 3 MB on an SD card gives 15 MB. A failed query, such as
                        // one for an unknown uid, is caught and skips only this app.
                        cacheSize += storageStatsManager.queryStatsForUid(uuid, getAppUid(cxt, app.getPackageName())).getCacheBytes();
                    }
                    if (cacheSize > 0L) {
                        SystemCache item = new SystemCache();
                        item.setCacheSize(cacheSize);
                        item.setPackageName(app.getPackageName());
                        item.setName(app.getName());
                        item.setApplicationInfo(app.getApplicationInfo());
                        item.setDrawable(app.getDrawable());
                        systemCaches.add(item);

                        systemCacheItem.addCacheSize(cacheSize);
                        EventBus.getInstance().post(new CacheVersionState(cacheSize, isCommon));
                        try {
                            Thread.sleep(1);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    scannedPackages.add(app.getPackageName());
                    // Once 15 apps with a positive cache are collected the loop stops; the apps
                    // after them are neither measured nor recorded as scanned.
                    if (systemCaches.size() == 15) {

                        String message = "getAppExternalCache getAppSystemCache break systemCaches.size() : " + systemCaches.size();
                        break;
                    }
                }
            } catch (Throwable e) {
                String message = "getAppExternalCache getAppSystemCache err : " + e.getMessage();
                e.printStackTrace();
            }
        }

        systemCacheItem.setSysCacheList(systemCaches);
        systemCacheItem.setType(0);
        String message = "getAppExternalCache return systemCacheItem size = " + systemCaches.size();
        return systemCacheItem;
    }

    /**
     * Looks up the uid used for storage queries; a package that cannot be found gives -1.
     */
    public final int getAppUid(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info;
        try {
            info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Marks this run's scanned packages as done for the day and stores today's date.
     * scanSystemCache then skips them until the date changes, and scanSystemCacheLegacy returns
     * null for the rest of the day.
     */
    public void commitSkippedPackages() {
        skippedPackages.addAll(scannedPackages);
        PrefsHelper.getInstance().putString("last_clean_system_cache_time", TimeFormatter.today());
    }

    /**
     * Main cache scan. It adds the system-cache group, then walks each third-party app's external
     * folder with remote rules: literal cache paths, "<"-containing patterns used as regexes,
     * top-level folders whose name contains "cache", and junk-suffixed files. APKs seen along the
     * way are also gathered. Per-app results come with sizes inflated by 1.2, and the shared node
     * cache and pathFiles map are refreshed for later cleanup.
     */
    public AppCache scanAppCache(ArrayMap<String, List<AppInfo>> installApp, boolean isCommon) {


        AppCache appCacheItems = new AppCache();

        if (!CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
            return appCacheItems;
        }

        long startTimeMillis = System.currentTimeMillis();

        AppCacheManager appCacheManager = AppCacheManager.INSTANCE;
        String selfPackageName = AppContextHolder.getInstance().getApplication().getPackageName();
        Map<String, TrashWhiteListEntry> ignoreApkMap = IgnoredAppRegistry.INSTANCE.getApkWhiteList();
        PackageManager packageManager = AppContextHolder.getInstance().getApplication().getPackageManager();
        Map<String, TrashWhiteListEntry> ignoreSearchMap = IgnoredAppRegistry.INSTANCE.getSearchPathWhiteList();
        Map<String, TrashWhiteListEntry> ignoreNameMap = IgnoredAppRegistry.INSTANCE.getPackageWhiteList();
        List<String> whiteList = WhiteListManager.INSTANCE.getGarbagePackageWhiteList();

        // Cleared so that clearPath only finds nodes created by this scan.
        ScanNode.cachedNodes.clear();
        try {
            AppInfo systemCacheItem = null;
            // API 26 and later use the "install_app_key" list and the per-day skipping scan; older
            // releases use "no_system_app_key" with the blocking reflective scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemCacheItem = scanSystemCache(AppContextHolder.getInstance().getApplication(), installApp.get("install_app_key"), isCommon);
            } else {
                systemCacheItem = scanSystemCacheLegacy(AppContextHolder.getInstance().getApplication(), installApp.get("no_system_app_key"), isCommon);
            }
            if (systemCacheItem != null) {
                //append systemCacheItems to appCacheItems
                appCacheItems.addSysCache(systemCacheItem);
            }
            // The file walk covers only the "no_system_app_key" list; a null or empty list ends
            // the scan after the system-cache part.
            List<AppInfo> allInstallApp = installApp.get("no_system_app_key");
            //全盘扫描第三方软件的缓存
            if (!ListUtils.isNotEmpty(allInstallApp)) {
                return appCacheItems;
            }

            //all the for loop need to check if current canceled;
            for (AppInfo app : allInstallApp) {

                if (isCommon && cancelled) {
                    break;
                }

                if (ListUtils.isNotEmpty(whiteList)) {
                    if (whiteList.contains(app.getPackageName()))
                        continue;
                }

                if (app.getPackageName().equals(selfPackageName)) {
                    continue;
                }
                String message = "CleanUtils: now processing:" + app.getPackageName();

                // Remote rules for this package. A null result is treated as no rules, so the app
                // still gets the built-in cache-folder and suffix checks.
                List<AggregationGarbage> garbageList = appCacheManager.aggregateGarbageByPackage(app.getPackageName());
                if (garbageList == null) {
                    garbageList = new ArrayList<>();
                }

                // 将远程垃圾规则列表转化为map
                Map<String, AggregationGarbage> garbageMap = new HashMap<>();
                // Rules are keyed by their path pattern so that a finished directory can later be
                // labelled from the rule that matched it. With duplicate patterns, the last rule
                // wins.
                for (AggregationGarbage garbage : garbageList) {
                    garbageMap.put(garbage.getCacheType(), garbage);
                }

                //普通文件夹列表
                List<String> commonPathList = new ArrayList<>();
                //规则文件夹列表
                List<String> ruledPathList = new ArrayList<>();

                // For ignored packages only the junk-suffix file rule is switched off; rule paths
                // and cache folders are still collected.
                boolean pkgBlackList = false;
                if (ignoreNameMap.size() > 0 && ignoreNameMap.containsKey(app.getPackageName())) {
                    pkgBlackList = true;
                }

                //处理远程扫描规则列表
                if (ListUtils.isNotEmpty(garbageList)) {
                    for (AggregationGarbage garbage : garbageList) {
                        // A pattern with "<" is kept for String.matches, which needs a full-path
                        // match; anything else must equal the node path exactly.
                        if (!garbage.getCacheType().contains("<")) {
                            commonPathList.add(garbage.getCacheType());
                        } else {
                            ruledPathList.add(garbage.getCacheType());
                        }
                    }
                }

                //app.getExternalPath() 获取缓存文件夹路径
                app.setCachePath(app.getExternalPath() + File.separator);
                //garbageItems 存储子缓存列表
                List<TrashFile> garbageItems = new ArrayList<>();
                //被排除的路径列表
                List<String> excludedPaths = new ArrayList<>();
                long cacheSize = 0;

                //外部缓存
                ScanNode node = new ScanNode(app.getExternalPath(), 0);
                // The walk is a depth-first pass over ScanNodes with explicit depths. At most one
                // directory is being collected at a time: collecting starts at a matching node and
                // ends when a node at the same or shallower depth is popped, which means that
                // node's subtree is finished.
                if (node.exists()) {
                    //外部缓存的文件夹列表
                    Stack<ScanNode> stack = new Stack<>();

                    stack.push(node);

                    String processingDir = "";
                    String matchedPath = "";
                    long totalSize = 0;
                    ScanResult2 result = null;
                    // collecting with processingDir, result and totalSize describe the directory
                    // being gathered; endCheckPreviousLevel is its depth; ignoreLevel is the depth
                    // of the outermost hidden directory being passed through, or -1.
                    boolean collecting = false;
                    int ignoreLevel = -1;
                    int endCheckPreviousLevel = 0;

                    // The loop leaves only through the break below, on an empty stack or a
                    // common-scan cancel, so the directory still being collected is settled first.
                    while (true) {

                        //扫描结束或取消扫描时，结束最后一个目录的获取
                        if (stack.isEmpty() || isCommon && cancelled) {
                            // Settles the open directory with the same rules as the in-loop
                            // finish: obb-only folders and cache-named folders over 30 MiB are
                            // excluded, and anything else becomes a TrashFile.
                            if (collecting) {
                                String message2 = "CleanUtils: last finish fetching process " + processingDir;
                                // A directory whose only content was obb data is dropped from
                                // cleanup and its whitelist entry removed, so obb files are not
                                // deleted with it.
                                if (result.hasObbFile && result.paths.size() == 0) {
                                    ignoreSearchMap.remove(processingDir);
                                    excludedPaths.add(processingDir);
                                } else {
                                    File file = new File(processingDir);
                                    String fileName = file.getName().toLowerCase();
                                    // 1024 * 1024 * 30 is 31,457,280 bytes. A folder named like
                                    // "image_cache" holding 40 MB is therefore kept out of both
                                    // scanning and cleaning, while the same folder at 20 MB is
                                    // collected.
                                    if (fileName.contains("cache") && totalSize > 1024 * 1024 * 30) {
                                        String message3 = "CleanUtils: exclude path:" + processingDir + " size:" + totalSize;
                                        ignoreSearchMap.remove(processingDir);  //不扫描,不清理
                                        excludedPaths.add(processingDir);     //不扫描,不清理
                                    } else {
                                        pathFiles.put(processingDir, result.paths);
                                        TrashFile item = new TrashFile();
                                        item.path = processingDir;
                                        // The reported size is the measured total scaled by 1.2
                                        // and truncated; for example, 10,000,000 bytes is reported
                                        // as 12,000,000.
                                        item.size = (long) (totalSize * 1.2f);
                                        if (matchedPath != null) {
                                            AggregationGarbage tempEntry = garbageMap.get(matchedPath);
                                            if (tempEntry != null) {
                                                item.trashType = tempEntry.getName();
                                                item.trashTypeName = tempEntry.getPath();
                                            }
                                        }
                                        cacheSize += item.size;
                                        garbageItems.add(item);
                                    }
                                }
                            }
                            break;
                        }
                        // Because children are pushed after their parent, a popped node at depth
                        // <= the collecting start depth cannot be inside that directory. This is
                        // when the finished directory is settled, before the new node is
                        // considered as a fresh start.
                        node = stack.pop();
                        // Leaving the hidden subtree: once a node is popped at or above the hidden
                        // directory's depth, APKs are eligible again, unless this node is itself
                        // hidden and sets the level anew.
                        if (node.getDepth() <= ignoreLevel) {
                            ignoreLevel = -1;
                        }

                        //结束目录的获取
                        if (node.getDepth() <= endCheckPreviousLevel && collecting == true) {
                            String message2 = "CleanUtils: finish fetching process " + processingDir;
                            if (result.hasObbFile && result.paths.size() == 0) {
                                ignoreSearchMap.remove(processingDir);
                                excludedPaths.add(processingDir);
                            } else {
                                File file = new File(processingDir);
                                String fileName = file.getName().toLowerCase();
                                // 文件夹名带有cache字样且大于30M时，不扫描不清理
                                if (fileName.contains("cache") && totalSize > 1024 * 1024 * 30) {
                                    String message3 = "CleanUtils: exclude path:" + processingDir + " size:" + totalSize;
                                    ignoreSearchMap.remove(processingDir);  //不扫描,不清理
                                    excludedPaths.add(processingDir);     //不扫描,不清理
                                } else {
                                    pathFiles.put(processingDir, result.paths);
                                    TrashFile item = new TrashFile();
                                    item.path = processingDir;
                                    item.size = (long) (totalSize * 1.2f);
                                    if (matchedPath != null) {
                                        AggregationGarbage tempEntry = garbageMap.get(matchedPath);
                                        if (tempEntry != null) {
                                            item.trashType = tempEntry.getName();
                                            item.trashTypeName = tempEntry.getPath();
                                        }
                                    }
                                    cacheSize += item.size;
                                    garbageItems.add(item);
                                }
                            }
                            totalSize = 0;
                            collecting = false;
                        }
                        String currentPath = node.getPath();
                        // New collections start only when none is open, so nested matches inside a
                        // collected folder are folded into it.
                        if (!collecting) {
                            boolean matched = false;
                            //匹配TrashCategory
                            if (!ruledPathList.isEmpty()) {
                                // Every regex rule is tried without stopping at the first hit, so
                                // when several match, the last one in list order supplies
                                // matchedPath.
                                for (String pCond : ruledPathList) {
                                    if (currentPath.matches(pCond)) {
                                        matched = true;
                                        matchedPath = pCond;
                                    }
                                }
                            }

                            // For a literal match matchedPath becomes the path itself, so the rule
                            // lookup still finds its labels.
                            if (matched || commonPathList.contains(currentPath)) {
                                String message2 = "CleanUtils: is clean path " + currentPath;
                                // A whitelisted path is not collected; skipIfWhitelisted has
                                // already recorded it as excluded.
                                if (!skipIfWhitelisted(ignoreSearchMap, currentPath, excludedPaths)) {
                                    result = new ScanResult2();
                                    collecting = true;
                                    endCheckPreviousLevel = node.getDepth();
                                    if (!matched) {
                                        //not matched with TrashCategory
                                        matchedPath = currentPath;
                                    }
                                    processingDir = currentPath;
                                } else {
                                    String message3 = "CleanUtils: white list skip " + currentPath;
                                }
                            }
                        }

                        // ignoreLevel only marks the first hidden directory entered, so nested
                        // hidden folders do not move the marker deeper.
                        if (node.isDirectory()) {
                            if (ignoreLevel == -1) {
                                if (node.getName().startsWith(".")) {
                                    ignoreLevel = node.getDepth();
                                }
                            }

                            // Depth 1 is a direct child of the app's external folder. A child
                            // whose name contains "cache" starts a collection without labels even
                            // when no rule names it, and it is added to commonPathList.
                            if (node.getDepth() == 1
                                    && (node.getName().toLowerCase().contains("cache")
                                    && collecting == false
                                    && !commonPathList.contains(currentPath))) {
                                String message2 = "CleanUtils: append cache clean path " + currentPath;
                                if (!skipIfWhitelisted(ignoreSearchMap, currentPath, excludedPaths)) {
                                    commonPathList.add(currentPath);
                                    collecting = true;
                                    result = new ScanResult2();
                                    endCheckPreviousLevel = node.getDepth();
                                    matchedPath = null;
                                    processingDir = currentPath;
                                }
                            }

                            // A leaf directory with no children is recorded while collecting, so
                            // empty folders can be removed too.
                            List<ScanNode> temp = node.getChildren();
                            if (temp == null || temp.size() == 0) {
                                if (collecting) {
                                    result.addPath(currentPath);
                                }
                            } else {
                                for (ScanNode tempNode : temp) {
                                    stack.push(tempNode);
                                }
                            }
                        } else {

                            // A loose ".log", ".xlog" or ".tmp" file starts a one-file collection
                            // at its own depth; the next pop ends it.
                            if (pkgBlackList == false) {
                                if ((hasJunkSuffix(node.getName())
                                        && (commonPathList.contains(currentPath) == false)
                                        && collecting == false
                                        && commonPathList.contains(currentPath) == false)) {


                                    String message2 = "CleanUtils: append cache clean path " + currentPath;
                                    if (!skipIfWhitelisted(ignoreSearchMap, currentPath, excludedPaths)) {
                                        commonPathList.add(currentPath);
                                        collecting = true;
                                        result = new ScanResult2();
                                        endCheckPreviousLevel = node.getDepth();
                                        processingDir = currentPath;
                                        matchedPath = null;
                                    }
                                }
                            }

                            // Inside a collection, obb files are set aside and every other file
                            // adds its path and raw size.
                            if (collecting) {
                                if (!node.getName().toLowerCase().endsWith(".obb")) {
                                    result.addPath(currentPath);
                                    totalSize += node.getSize();
                                } else {
                                    result.hasObbFile = true;
                                    obbFiles.add(currentPath);
                                }
                            } else {
                                // Found an APK!
                                if (ignoreLevel == -1 && currentPath.endsWith(".apk")) {

                                    // A whitelisted APK is skipped; its entry is removed from the
                                    // map the registry returned, and the continue goes straight to
                                    // the next pop.
                                    if (ignoreApkMap != null && !ignoreApkMap.isEmpty()) {
                                        if (ignoreApkMap.containsKey(currentPath)) {
                                            // 存在该白名单中，跳过扫描
                                            ignoreApkMap.remove(currentPath);
                                            continue;
                                        }
                                    }
                                    try {
                                        // APKs found outside collected folders and outside hidden
                                        // subtrees are parsed; an unparseable archive yields null
                                        // and is not listed.
                                        ApkItem localApk = buildApkItemFromNode(packageManager, node);
                                        if (localApk != null) {
                                            appCacheItems.apkList.add(localApk);
                                            appCacheItems.totalAppSize += localApk.getSize();
                                            // 将apk的大小计入结果通知到UI层
                                            if (isCommon) {
                                                EventBus.getInstance().post(new CacheVersionState(localApk.getSize(), isCommon));
                                            }
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // Second pass for literal rule paths outside the app's external folder, such as
                // shared-storage locations; those were not reachable by the node walk above.
                for (String cachePath : commonPathList) {

                    // Paths inside the external folder were already settled by the walk, so this
                    // test keeps them from being counted twice.
                    if (cachePath.startsWith(app.getExternalPath()) == false) {
                        if (skipIfWhitelisted(ignoreSearchMap, cachePath, excludedPaths)) {
                            continue;
                        }
                        Stack<File> stack = new Stack<>();
                        File dir = new File(cachePath);

                        if (dir.exists()) {
                            stack.push(dir);
                            ScanResult2 result = new ScanResult2();
                            long totalSize = 0;

                            while (stack.size() > 0) {
                                File file = stack.pop();
                                if (file.isDirectory()) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        for (File child : files) {
                                            stack.push(child);
                                        }
                                    }
                                } else {
                                    if (!file.getName().toLowerCase().endsWith(".obb")) {
                                        result.addPath(file.getAbsolutePath());
                                        totalSize += file.length();
                                    } else {
                                        result.hasObbFile = true;
                                        obbFiles.add(file.getAbsolutePath());
                                    }
                                }
                            }
                            // These outside directories skip the obb-only and 30 MiB cache-name
                            // exclusions; they are always recorded, even when empty.
                            pathFiles.put(cachePath, result.paths);
                            TrashFile item = new TrashFile();
                            item.path = cachePath;
                            // Same 1.2 scaling as in the walk: 5,000,000 measured bytes are
                            // reported as 6,000,000.
                            item.size = (long) (totalSize * 1.2f);
                            AggregationGarbage tempEntry = garbageMap.get(cachePath);
                            if (tempEntry != null) {
                                item.trashType = tempEntry.getName();
                                item.trashTypeName = tempEntry.getPath();
                            }
                            cacheSize += item.size;
                            garbageItems.add(item);
                        }
                    }
                }

                //移除被排除的路径
                for (String excludedPath : excludedPaths) {
                    // Excluded paths are removed so the app's cache path list only names
                    // directories that were really collected.
                    commonPathList.remove(excludedPath);
                }
                app.setCachePathList(commonPathList);
                // Apps with no collectable bytes still get their path list set but are left out of
                // the result and post no event.
                if (cacheSize <= 0) {
                    continue;
                }

                EventBus.getInstance().post(new CacheVersionState(cacheSize, isCommon));
                app.setCacheSize(cacheSize);
                app.setType(1);
                // The app object carries the total and type 1, and its TrashFile list goes in
                // beside it.
                appCacheItems.add(app, garbageItems);
                try {
                    Thread.sleep(1);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure ends the whole scan, and apps processed so far are still returned; an
            // OutOfMemoryError is handled the same way.
            e.printStackTrace();
            String message = "scan trash getAppExternalCache err : " + e.getMessage();
        } catch (OutOfMemoryError oe) {
            // 内存不足时结束扫描
        }
        String message = "CleanUtils: finish in " + (System.currentTimeMillis() - startTimeMillis);
        return appCacheItems;
    }

    /**
     * Checks a path against the search whitelist, where each key is either an exact path or a
     * full-match regex. On the first hit it removes the path's own entry, which is only the key
     * when it was an exact match, adds the path to excludedPaths and returns true.
     */
    public final boolean skipIfWhitelisted(Map<String, TrashWhiteListEntry> ignoreSearchMap, String currentPath, List<String> excludedPaths) {
        boolean skip = false;
        if (!ignoreSearchMap.isEmpty()) {
            Iterator iter = ignoreSearchMap.keySet().iterator();
            while (iter.hasNext()) {
                String ignorePath = (String) iter.next();
                // 路径相同或匹配白名单规则
                if (ignorePath.equals(currentPath) || currentPath.matches(ignorePath)) {
                    // Returning right after the removal also keeps the loop from advancing the key
                    // iterator after the map has been changed.
                    skip = true;
                    ignoreSearchMap.remove(currentPath);
                    excludedPaths.add(currentPath);
                    return skip;
                }
            }
        }
        return skip;
    }

    /**
     * Ad-leftover scan grouped by cache type. Every rule of each non-whitelisted type is sized,
     * and a type with a positive total becomes one AdTrash. Synchronized on the scanner, like the
     * APK scan.
     */
    public synchronized AdTotalTrash scanAdTrash(boolean isCommon) {

        AdTotalTrash adLocalTrash = new AdTotalTrash();
        if (!CleanPermissionHelper.INSTANCE.hasStoragePermission()) {
            return adLocalTrash;
        }
        try {
            // 获取后台扫描白名单集合
            Map<String, TrashWhiteListEntry> ignoreProgressList = IgnoredAppRegistry.INSTANCE.getAdPathWhiteList();
            AppCacheManager appCacheManager = AppCacheManager.INSTANCE;
            // 1 先获取广告类型列表
            List<String> adsTypeList = appCacheManager.getCacheTypes();

            // 白名单中的广告类型列表
            List<String> langCanDealList = WhiteListManager.INSTANCE.getAdsGarbagePackageWhiteList();

            // A null or empty type list gives an empty AdTotalTrash.
            if (ListUtils.isNotEmpty(adsTypeList)) {
                // 遍历所有的广告类型
                for (String cacheType : adsTypeList) {
                    // Cancel checks sit in both loops, so a common scan stops between types and
                    // between paths within a type.
                    if (isCommon && cancelled) {
                        break;
                    }

                    if (ListUtils.isNotEmpty(langCanDealList)) {
                        // 判断广告类型是否在白名单列表中，如果是，则跳过
                        if (langCanDealList.contains(cacheType)) {
                            String message = "广告垃圾 排除白名单广告类型: " + cacheType;
                            continue;
                        }
                    }
                    // 2 根据类型列表获取垃圾列表
                    List<AggregationGarbage> temp = appCacheManager.getCachesByType(cacheType);
                    // Per-type accumulators; the type is only reported if its inflated total ends
                    // up above zero.
                    List<TrashFile> garbageItems = new ArrayList<>();

                    String message = "广告垃圾: 扫描的cacheType: " + cacheType;
                    if (ListUtils.isNotEmpty(temp)) {
                        long totalCacheSize = 0;
                        int totalCount = 0;

                        // 3 遍历垃圾列表中的垃圾
                        for (AggregationGarbage garbage : temp) {
                            if (isCommon && cancelled) {
                                break;
                            }
                            String garbagePath = "";
                            TrashFile garbageItem = null;
                            // In ad rules the cache-type field holds the filesystem path to
                            // inspect, while the outer cacheType string names the group.
                            garbagePath = garbage.getCacheType();

                            // 排除白名单路径
                            if (ignoreProgressList != null && !ignoreProgressList.isEmpty()) {
                                boolean skip = false;
                                // The whitelist is checked for both the bare path and the path
                                // with a trailing separator, since entries may be stored either
                                // way.
                                if (ignoreProgressList.containsKey(garbagePath)) {
                                    skip = true;
                                    // 存在该白名单中，跳过扫描
                                    String message2 = "广告垃圾 排除白名单路径 path: " + garbagePath;
                                }
                                if (ignoreProgressList.containsKey(garbagePath + File.separator)) {
                                    skip = true;
                                    // 存在该白名单中，跳过扫描
                                    String message2 = "广告垃圾 排除白名单路径 path: " + garbagePath + File.separator;
                                }
                                if (skip) {
                                    continue;
                                }
                            }
                            // For the "Empty_folders" group a path counts only if it exists and
                            // lists zero children. Its size is the directory entry's own length,
                            // and nothing is walked.
                            if ("Empty_folders".equals(cacheType)) {
                                File file = new File(garbagePath);
                                if (file != null && file.exists()) {
                                    // listFiles is called twice; a null result means not a
                                    // readable directory, which is skipped.
                                    if (file.listFiles() != null && file.listFiles().length == 0) {
                                        //只记录空文件夹, 不用遍历单个文件
                                        String message2 = "广告垃圾: 添加空文件夹 path: " + garbagePath;
                                        garbageItem = new TrashFile();
                                        garbageItem.path = garbagePath;
                                        long size = new File(garbagePath).length();
                                        garbageItem.size = size;
                                        totalCacheSize += size;
                                        totalCount += countFilesAt(garbagePath);
                                        garbageItems.add(garbageItem);
                                    }
                                }
                            } else {
                                // Missing paths still produce an entry of size 0, because
                                // scanDirectory returns an empty result for them.
                                ScanResult2 res = scanDirectory(garbagePath);
                                // The gathered paths are stored only when obb files were found, so
                                // cleanup can delete the listed files and leave the obb data. If
                                // nothing else was there, the path is dropped.
                                if (res.hasObbFile) {
                                    pathFiles.put(garbagePath, res.paths);
                                    if (res.totalSize == 0) {
                                        continue;
                                    }
                                }
                                // 4 将垃圾计入垃圾列表
                                garbageItem = new TrashFile();
                                garbageItem.path = garbagePath;
                                // Same truncating 1.2 scaling as the app-cache scan; 2,500 bytes
                                // become 3,000.
                                long size = (long) (res.totalSize * 1.2f);
                                garbageItem.size = size;
                                totalCacheSize += size;
                                totalCount += countFilesAt(garbagePath);
                                garbageItems.add(garbageItem);
                            }
                        }
                        // Only types with a positive total post an event and join the result;
                        // zero-size entries of such a type are still kept in its file list.
                        if (totalCacheSize > 0) {

                            EventBus.getInstance().post(new CacheVersionState(totalCacheSize, isCommon));
                            // 5 添加垃圾列表在TotalTrash中
                            String garbageTypeName = temp.get(0).getPath();
                            // The display name and the ad type come from the first rule of the
                            // group, on the assumption that all rules of one type share them.
                            AdTrash adTrash = new AdTrash(garbageTypeName);
                            // 添加广告垃圾类型
                            adTrash.setAdsGarbageType(temp.get(0).getPkgNameOrType());
                            // 广告缓存类型
                            adTrash.setCacheType(cacheType);
                            adTrash.countTotalSize(totalCacheSize);
                            adTrash.setTotalCount(totalCount);
                            adTrash.getFileList().addAll(garbageItems);

                            adLocalTrash.addAdTrash(adTrash);
                            try {
                                Thread.sleep(1);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return adLocalTrash;
    }


    /**
     * Endings that count as APK files in collectApks; the comparison is case-sensitive.
     */
    public static final String[] apkSuffixes = new String[]{
            ".apk",
    };

    /**
     * Columns read from the MediaStore Files table for each candidate APK.
     */
    public final String[] mediaColumns = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.TITLE
    };
    /**
     * Same array object as mediaColumns, passed as the query projection.
     */
    public final String[] queryColumns = mediaColumns;

    /**
     * Builds an ApkItem for an APK met during the node walk. The name, version, icon and
     * preinstalled flag come from parsing the archive; the title, path, size and modification time
     * come from the node.
     */
    public static ApkItem buildApkItemFromNode(PackageManager pm, ScanNode node) {
        ApkItem result = new ApkItem();
        String path = null;
        boolean isPreInstall = false;
        try {
            path = node.getPath();
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            // Returns null when the file cannot be parsed as a package, so callers treat it as not
            // an APK.
            if (pkgInfo == null || pkgInfo.applicationInfo == null) {
                return null;
            }

            // 是否是预装软件
            isPreInstall = PackageChecks.isPreinstalled(pkgInfo.packageName, pm, null);
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            String appName;
            Drawable icon;

            // Pointing both source directories at the archive lets loadLabel and loadIcon read
            // resources from the uninstalled file.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            appName = appInfo.loadLabel(pm).toString();

            result.setPackageName(pkgInfo.packageName);
            result.setAppName(appName);
            result.setVersionName(pkgInfo.versionName);
            try {
                icon = appInfo.loadIcon(pm);
                result.setIcon(icon);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure after parsing is caught above, and a partly filled item is still returned
        // with the node-based fields.
        result.setPreinstalled(isPreInstall);
        result.setTitle(node.getName());
        result.setPath(path);
        result.setSize(node.getSize());
        result.setLastModified(node.getLastModified());

        return result;
    }

    /**
     * Builds an ApkItem from a MediaStore row. It returns null when the archive cannot be parsed,
     * and the version code comes from getLongVersionCode on API 28 and later, versionCode before
     * that.
     */
    public static ApkItem buildApkItem(String filePath, String title, long size) {
        ApkItem result = new ApkItem();
        PackageInfo pkgInfo = null;
        String appName;
        Drawable icon;
        boolean isPreInstall = false;
        try {
            // The PackageManager is fetched once and kept in the static field for later calls.
            if (packageManager == null) {
                packageManager = AppContextHolder.getInstance().getApplication().getPackageManager();
            }

            pkgInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_META_DATA);
        } catch (Throwable t) {
            t.printStackTrace();
            pkgInfo = null;
        }
        try {
            // Metadata is filled only for parseable archives; a failure while loading the label or
            // icon leaves those fields unset but the item is still returned.
            if (pkgInfo != null && pkgInfo.applicationInfo != null) {
                // 是否是预装软件
                isPreInstall = PackageChecks.isPreinstalled(pkgInfo.packageName, null, null);
                try {
                    ApplicationInfo appInfo = pkgInfo.applicationInfo;
                    appInfo.sourceDir = filePath;
                    appInfo.publicSourceDir = filePath;
                    appName = appInfo.loadLabel(packageManager).toString();
                    result.setPackageName(pkgInfo.packageName);
                    result.setAppName(appName);
                    result.setVersionName(pkgInfo.versionName);
                    try {
                        icon = appInfo.loadIcon(packageManager);
                        result.setIcon(icon);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                result.setPreinstalled(isPreInstall);
                result.setTitle(title);
                result.setPath(filePath);
                result.setSize(size);
                long versionCode = 0;
                // getLongVersionCode exists from API 28; older releases fall back to the int
                // field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = pkgInfo.getLongVersionCode();
                } else {
                    versionCode = pkgInfo.versionCode;
                }

                result.setVersionCode(versionCode);
                return result;
            }
            // Unparseable files are rejected here, unlike a later failure, which falls through to
            // return the partly filled item.
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Case-sensitive ending test: "app.apk" matches ".apk" but "APP.APK" does not.
     */
    public boolean endsWithAny(String[] suffixes, String str) {
        for (String suffix : suffixes) {
            if (str.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds APK files through MediaStore rather than walking storage. It returns an empty result
     * when the resolver gives no cursor, and null if the query itself throws.
     */
    public final UselessApk scanApkFiles(Context context, boolean isCommon) {

        long startTimeMillis = System.currentTimeMillis();
        UselessApk apkList = null;
        try {
            final Uri mediaUri = MediaStore.Files.getContentUri("external");
            // Rows whose data path ends in .apk, newest first. SQLite LIKE ignores ASCII case, so
            // uppercase endings come back too and are then filtered by endsWithAny.
            Cursor cursor = context.getContentResolver().query(mediaUri, queryColumns, "(_data LIKE '%.apk')", null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            // The cursor is closed only after collectApks has run, because that method reads it
            // row by row.
            if (cursor == null) {
                apkList = new UselessApk();
            } else {
                apkList = collectApks(cursor, isCommon);
                cursor.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String message = "全局扫描apk end " + (System.currentTimeMillis() - startTimeMillis);
        return apkList;
    }

    /**
     * Turns each cursor row into an ApkItem, skipping rows that fail the suffix check, are
     * whitelisted, cannot be parsed or are already in the list. Each row is handled in its own
     * try, so one bad row is skipped without ending the loop.
     */
    public final UselessApk collectApks(Cursor cursor, boolean isCommon) {

        UselessApk apkList = new UselessApk();

        // 获取后台扫描白名单集合
        Map<String, TrashWhiteListEntry> ignoreProgressList = IgnoredAppRegistry.INSTANCE.getApkWhiteList();

        while (cursor.moveToNext()) {
            try {
                //处理每一行数据
                String currentPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                long size = 0L;
                try {
                    // The size is read as text and parsed; a null or malformed value leaves it at
                    // 0 without dropping the row.
                    size = Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // ListUtils.isNotEmpty guards against a null or empty path before the
                // case-sensitive suffix test.
                if (ListUtils.isNotEmpty(currentPath) && endsWithAny(apkSuffixes, currentPath)) {
                    String message = " APK size: " + size;

                    // 存在该白名单中，跳过扫描
                    if (ignoreProgressList != null && !ignoreProgressList.isEmpty()) {
                        // A whitelisted APK is skipped and its entry removed from the map the
                        // registry returned.
                        if (ignoreProgressList.containsKey(currentPath)) {
                            ignoreProgressList.remove(currentPath);
                            String message2 = "排除白名单文件 APK path: " + currentPath;
                            continue;
                        }
                    }
                    // The size event is posted before the duplicate check, so a repeated APK still
                    // adds its size to a common scan's running total.
                    ApkItem apk = buildApkItem(currentPath, title, size);
                    if (apk != null) {
                        if (isCommon) {
                            EventBus.getInstance().post(new CacheVersionState(size, isCommon));
                        }
                        String message2 = " APK mimeType: " + mimeType;
                        if (!TextUtils.isEmpty(mimeType)) {
                            apk.setMimeType(mimeType);
                        } else {
                            apk.setMimeType("");
                        }
                        try {
                            Thread.sleep(1);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        // Duplicates are judged by ApkItem equality on the list's contains; only
                        // the first occurrence is kept.
                        if (!apkList.getApkList().contains(apk)) {
                            apkList.add(apk);
                        } else {
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return apkList;
    }

    public void init(Context context) {
    }

    /**
     * Keeps a running lifetime total in preferences: a stored 100 MB plus a 50 MB clean becomes
     * 150 MB. A missing value starts at 0.
     */
    public void addTotalCleanSize(long trashSize) {
        long totalSize = PrefsHelper.getInstance().getLong("total_clean_trash_size", 0L) + trashSize;
        PrefsHelper.getInstance().putLong("total_clean_trash_size", totalSize);
    }

}
