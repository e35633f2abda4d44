/*
 * Collects ApkItems, skipping nulls, and sums their getSize values on each getTotalSize call;
 * getApkList exposes the live list, so additions made through it also count.
 */
package com.fast.tools.filelib.clean.model;

import app.cleaner.core.trash.scanner.model.ApkItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** APK files found on storage (installers no longer needed). */
public class UselessApk implements Serializable {
    private final List<ApkItem> apkList = new ArrayList<>();

    public List<ApkItem> getApkList() { return apkList; }

    public void add(ApkItem apk) {
        if (apk != null) apkList.add(apk);
    }

    public long getTotalSize() {
        long total = 0L;
        for (ApkItem apk : apkList) total += apk.getSize();
        return total;
    }
}
