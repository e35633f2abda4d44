/*
 * Carries one app's identity, icon sources, cache locations and cache size for the cleaner.
 * cacheSize can be set outright or grown with addCacheSize. The ApplicationInfo and Drawable are
 * transient, so serializers that honour the modifier leave them out, and getIcon then returns
 * null.
 */
package com.fast.tools.filelib.clean.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An installed app with its cache: type 0 = the system-cache entry, 1 = an app's own cache. */
public class AppInfo {
    private String name;
    private String packageName;
    private transient ApplicationInfo applicationInfo;
    private transient Drawable drawable;
    /**
     * New entries count as an app's own cache until setType(0) marks the system-cache entry.
     */
    private int type = 1;
    private String cachePath;
    /**
     * Starts as an empty list, but setCachePathList can replace it with null.
     */
    private List<String> cachePathList = new ArrayList<>();
    private long cacheSize;
    /**
     * Null until set; unlike cachePathList it has no empty default.
     */
    private List<SystemCache> sysCacheList;
    private String externalPath;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public ApplicationInfo getApplicationInfo() { return applicationInfo; }
    public void setApplicationInfo(ApplicationInfo applicationInfo) { this.applicationInfo = applicationInfo; }
    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }
    /** The loaded icon, else the one the package manager has for this app (null without ApplicationInfo). */
    public Drawable getIcon(PackageManager pm) {
        if (drawable != null) return drawable;
        // The loaded icon is not stored in drawable, so each call asks the package manager again.
        return applicationInfo == null ? null : applicationInfo.loadIcon(pm);
    }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getCachePath() { return cachePath; }
    public void setCachePath(String cachePath) { this.cachePath = cachePath; }
    public List<String> getCachePathList() { return cachePathList; }
    public void setCachePathList(List<String> cachePathList) { this.cachePathList = cachePathList; }
    public long getCacheSize() { return cacheSize; }
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public void addCacheSize(long size) { this.cacheSize += size; }
    public List<SystemCache> getSysCacheList() { return sysCacheList; }
    public void setSysCacheList(List<SystemCache> sysCacheList) { this.sysCacheList = sysCacheList; }
    public String getExternalPath() { return externalPath; }
    public void setExternalPath(String externalPath) { this.externalPath = externalPath; }
}
