/*
 * clean() first deletes each distinct path through JunkScanner, then prunes the five models in a
 * single pass. isCovered matches each stored file, APK or cache folder against the cleaned set by
 * walking up its parent folders. getSize() reads the models as they stand after pruning. totalSize
 * changes only when computeSize() runs again, so callers refresh it after a clean. Every step
 * skips a field that is null.
 */
package app.cache.clean;

import app.cache.JunkScanner;
import app.cleaner.core.trash.scanner.model.ApkItem;
import app.core.util.PrefsHelper;
import com.fast.tools.filelib.clean.model.AdTotalTrash;
import com.fast.tools.filelib.clean.model.AdTrash;
import com.fast.tools.filelib.clean.model.AppCache;
import com.fast.tools.filelib.clean.model.BaseAdModel;
import com.fast.tools.filelib.clean.model.DCIMThumbnails;
import com.fast.tools.filelib.clean.model.TrashFile;
import com.fast.tools.filelib.clean.model.UninstallResidual;
import com.fast.tools.filelib.clean.model.UselessApk;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One junk scan's five results. getSize() is the junk still held; clean() deletes chosen paths
 * and drops them (and anything under a chosen folder) from the results, so the size that the home
 * tile and the clean push show follows what is left.
 */
public class TrashCleaner {
    public AppCache appCache;
    public UninstallResidual uninstallResidual;
    public AdTotalTrash adTrash;
    public UselessApk uselessApk;
    public DCIMThumbnails dcimThumbnails;
    /** The size the results held when last computed (computeSize). */
    public long totalSize;

    /** Sums the five results and keeps the sum as totalSize. */
    public long computeSize() {
        totalSize = getSize();
        return totalSize;
    }

    /** The junk size still held by the results. */
    public long getSize() {
        long size = 0L;
        if (appCache != null) size += appCache.getTotalSize();
        if (uninstallResidual != null) size += uninstallResidual.getTotalSize();
        if (adTrash != null) size += adTrash.getTotalSize();
        if (uselessApk != null) size += uselessApk.getTotalSize();
        if (dcimThumbnails != null) size += dcimThumbnails.getTotalSize();
        return size;
    }

    /**
     * Deletes each path (a file or a folder) and removes what it covered from the results. With
     * needReportRom the home page is told to refresh its storage figure.
     */
    public void clean(List<String> paths, boolean needReportRom) {
        if (paths == null || paths.isEmpty()) return;
        // Holds slash-trimmed paths. It drops duplicates here, and isCovered later matches against
        // it.
        Set<String> cleaned = new HashSet<>();
        for (String path : paths) {
            // "/a/b/" and "/a/b" trim to the same entry, so the second is skipped. The entry is
            // added before clearPath runs, so a path whose deletion throws is still pruned from
            // the results.
            if (path == null || path.isEmpty() || !cleaned.add(trimSlash(path))) continue;
            try {
                JunkScanner.getInstance().clearPath(path);
            } catch (Throwable t) {
                // One failing path does not stop the rest.
                t.printStackTrace();
            }
        }
        removeCleaned(cleaned);
        if (needReportRom) {
            PrefsHelper.getInstance().putBoolean("refresh_home_rom", true);
        }
    }

    private void removeCleaned(Set<String> cleaned) {
        if (appCache != null) {
            removeApks(appCache.apkList, cleaned);
            Iterator<AppCache.TmpAppInfo> apps = appCache.getAppList().iterator();
            while (apps.hasNext()) {
                AppCache.TmpAppInfo app = apps.next();
                // Example: an app has cache files of 300 and 200 bytes and one is cleaned. freed
                // is 300 and both sizes drop by 300. One file is left and the cache size is 200,
                // so the app stays.
                long freed = removeFiles(app.fileList, cleaned);
                app.size -= freed;
                app.appInfo.addCacheSize(-freed);
                boolean pathCleaned = app.appInfo.getCachePath() != null && isCovered(app.appInfo.getCachePath(), cleaned);
                // An app is dropped in two cases: its cache folder is covered, even when no listed
                // file matched, or something was freed and nothing is left. An app whose files
                // matched nothing stays.
                if (pathCleaned || (freed > 0 && (app.fileList.isEmpty() || app.appInfo.getCacheSize() <= 0))) {
                    apps.remove();
                }
            }
        }
        if (uninstallResidual != null) {
            // Only the list is pruned here; the freed amount is not applied to any total.
            removeFiles(uninstallResidual.getFileList(), cleaned);
        }
        if (adTrash != null) {
            Iterator<BaseAdModel> ads = adTrash.getAdList().iterator();
            while (ads.hasNext()) {
                BaseAdModel ad = ads.next();
                long freed = removeFiles(ad.getFileList(), cleaned);
                if (ad instanceof AdTrash) {
                    ((AdTrash) ad).countTotalSize(-freed);
                    ((AdTrash) ad).setTotalCount(ad.getFileList().size());
                }
                // Same rule as for apps. An AdTrash was first given -freed and its new file count;
                // other ad models only lost files.
                if (freed > 0 && (ad.getFileList().isEmpty() || ad.getTotalSize() <= 0)) ads.remove();
            }
        }
        if (uselessApk != null) {
            removeApks(uselessApk.getApkList(), cleaned);
        }
        // The thumbnail result is a single file, set to null when its path is covered.
        if (dcimThumbnails != null && dcimThumbnails.getFile() != null
                && isCovered(dcimThumbnails.getFile().path, cleaned)) {
            dcimThumbnails.setFile(null);
        }
    }

    /** Removes the files that a cleaned path covers; returns their summed size. */
    private static long removeFiles(List<TrashFile> files, Set<String> cleaned) {
        long freed = 0L;
        if (files == null) return freed;
        Iterator<TrashFile> it = files.iterator();
        while (it.hasNext()) {
            TrashFile file = it.next();
            if (file != null && isCovered(file.path, cleaned)) {
                freed += file.size;
                it.remove();
            }
        }
        return freed;
    }

    private static void removeApks(List<ApkItem> apks, Set<String> cleaned) {
        if (apks == null) return;
        Iterator<ApkItem> it = apks.iterator();
        while (it.hasNext()) {
            ApkItem apk = it.next();
            if (apk != null && isCovered(apk.getPath(), cleaned)) it.remove();
        }
    }

    /** Whether path is a cleaned path or lies under a cleaned folder. */
    private static boolean isCovered(String path, Set<String> cleaned) {
        // Example: cleaned holds "/s/a". "/s/a/b/c.txt" is checked as itself, then "/s/a/b", then
        // "/s/a", which matches. The walk ends when File.getParent gives null after the root.
        if (path == null) return false;
        String p = trimSlash(path);
        while (p != null && !p.isEmpty()) {
            if (cleaned.contains(p)) return true;
            p = new File(p).getParent();
        }
        return false;
    }

    /**
     * Strips trailing separators but keeps a lone "/", so "/a//" becomes "/a" and "/" stays as the
     * root.
     */
    private static String trimSlash(String path) {
        String p = path;
        while (p.length() > 1 && p.endsWith(File.separator)) p = p.substring(0, p.length() - 1);
        return p;
    }
}
