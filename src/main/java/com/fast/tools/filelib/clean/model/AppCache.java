/*
 * Gathers cache entries per app, wrapping each AppInfo with its file list and a size snapshot in
 * TmpAppInfo. Stray APKs and their size total live in the public apkList and totalAppSize fields
 * instead.
 */
package com.fast.tools.filelib.clean.model;

import app.cleaner.core.trash.scanner.model.ApkItem;

import java.util.ArrayList;
import java.util.List;

/** App caches found by a scan: one entry per app (with its files), the system-cache entry and stray APKs. */
public class AppCache {
    public List<ApkItem> apkList = new ArrayList<>();
    public long totalAppSize;
    private final List<TmpAppInfo> appList = new ArrayList<>();

    /** Adds the system-cache entry (an AppInfo of type 0). */
    public void addSysCache(AppInfo info) {
        // A null system-cache entry is skipped; add itself needs a non-null info.
        if (info != null) add(info, new ArrayList<>());
    }

    public void add(AppInfo info, List<TrashFile> files) {
        TmpAppInfo tmp = new TmpAppInfo();
        tmp.appInfo = info;
        tmp.fileList = files == null ? new ArrayList<>() : files;
        // Snapshot taken at add time, whereas getTotalSize rereads each AppInfo, so later
        // addCacheSize calls show there but not here.
        tmp.size = info.getCacheSize();
        appList.add(tmp);
    }

    public void add(AppInfo info) {
        add(info, new ArrayList<>());
    }

    public List<TmpAppInfo> getAppList() { return appList; }

    /** The app entries' cache sizes (stray APKs, totalled in totalAppSize, are a group of their own). */
    public long getTotalSize() {
        long total = 0L;
        for (TmpAppInfo app : appList) total += app.appInfo.getCacheSize();
        return total;
    }

    public static class TmpAppInfo {
        public AppInfo appInfo;
        public List<TrashFile> fileList;
        public long size;
    }
}
