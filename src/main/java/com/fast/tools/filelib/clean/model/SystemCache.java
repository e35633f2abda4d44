/*
 * Plain holder of one app's cache size, package, label, ApplicationInfo and icon, of the kind
 * AppInfo lists. The size is written with setCacheSize but read with getSize.
 */
package com.fast.tools.filelib.clean.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/** The system-held cache of one app (StorageStats cache bytes). */
public class SystemCache {
    private long cacheSize;
    private String packageName;
    private String name;
    private ApplicationInfo applicationInfo;
    /**
     * Unlike in AppInfo, the ApplicationInfo and Drawable here are not transient.
     */
    private Drawable drawable;

    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public long getSize() { return cacheSize; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPackageName() { return packageName; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setApplicationInfo(ApplicationInfo applicationInfo) { this.applicationInfo = applicationInfo; }
    public ApplicationInfo getApplicationInfo() { return applicationInfo; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }
    public Drawable getDrawable() { return drawable; }
}
