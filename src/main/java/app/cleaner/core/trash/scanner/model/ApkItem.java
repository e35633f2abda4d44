/*
 * Bean filled by the APK scan. Identity rests on the path alone, so lists and sets treat two items
 * for the same file as one, whatever else differs.
 */
package app.cleaner.core.trash.scanner.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/** An APK file found on storage, with the package it holds. Two items are equal when their paths are. */
public class ApkItem implements Serializable {
    private String packageName;
    private String appName;
    private String versionName;
    private long versionCode;
    /**
     * Transient, so a deserialized item has a null icon until setIcon is called again.
     */
    private transient Drawable icon;
    private boolean preinstalled;
    private String title;
    private String path;
    private long size;
    private long lastModified;
    private String mimeType;

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPackageName() { return packageName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppName() { return appName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public Drawable getIcon() { return icon; }
    public void setPreinstalled(boolean preinstalled) { this.preinstalled = preinstalled; }
    public void setTitle(String title) { this.title = title; }
    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }
    public void setSize(long size) { this.size = size; }
    public long getSize() { return size; }
    public void setLastModified(long lastModified) { this.lastModified = lastModified; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    /** The app name if the package could be read, else the file title. */
    public String getName() {
        // An empty appName also falls back, and title may itself be null.
        return appName != null && !appName.isEmpty() ? appName : title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApkItem)) return false;
        // An ApkItem subclass can match too. An item with a null path equals only itself.
        return path != null && path.equals(((ApkItem) o).path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0. This matches equals, since equal items share a path and so
        // share a hash.
        return path == null ? 0 : path.hashCode();
    }
}
