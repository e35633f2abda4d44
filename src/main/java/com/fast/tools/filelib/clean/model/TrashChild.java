/*
 * Represents one selectable entry under a TrashGroup, with whatever fields its kind needs (paths,
 * package, icon bytes, detail rows or an ApkItem). Selection lives in checked, selectState and
 * selectedSize, which setChecked and setSize keep in step. Partial selection is built by callers
 * through setSelectState and the add/subtract methods. Those methods change selectedSize by the
 * given amount and leave checked and selectState alone.
 */
package com.fast.tools.filelib.clean.model;

import app.cleaner.core.trash.scanner.model.ApkItem;

import java.util.List;

/** One entry of a junk group: an app's cache, a residue folder, an ad-junk rule, an APK or the thumbnails. */
public class TrashChild {
    /**
     * Public, so writing it directly skips the selectState and selectedSize updates that
     * setChecked makes.
     */
    public boolean checked;
    public int childType;
    public String path;
    private String name;
    private long size;
    private String adsGarbageType;
    private int totalCount;
    private String cacheType;
    private List<String> paths;
    /**
     * Raw icon bytes rather than a Drawable.
     */
    private byte[] icon;
    private String packageName;
    private List<TrasjChildDetails> details;
    private ApkItem apk;
    private int selectState;
    private long selectedSize;

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }

    /** Clearing unchooses the child; checking an unchosen child chooses all of it, a partly chosen one stays partial. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!checked) {
            selectState = 0;
            selectedSize = 0L;
        } else if (selectState == 0) {
            selectState = 2;
            selectedSize = size;
        }
    }
    public boolean isChecked() { return checked; }

    /** While the child is chosen, its chosen size follows its size. */
    public void setSize(long size) {
        this.size = size;
        // Only checked is tested, so a checked child in partial state 1 also gets selectedSize
        // reset to the full size.
        if (checked) selectedSize = size;
    }
    public long getSize() { return size; }
    public void setChildType(int childType) { this.childType = childType; }
    public int getChildType() { return childType; }
    /**
     * Same value as getChildType under another name.
     */
    public int getCategory() { return childType; }
    public void setAdsGarbageType(String adsGarbageType) { this.adsGarbageType = adsGarbageType; }
    public String getAdsGarbageType() { return adsGarbageType; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public int getTotalCount() { return totalCount; }
    public void setCacheType(String cacheType) { this.cacheType = cacheType; }
    public String getCacheType() { return cacheType; }
    public void setPaths(List<String> paths) { this.paths = paths; }
    public List<String> getPaths() { return paths; }
    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }
    public void setIcon(byte[] icon) { this.icon = icon; }
    public byte[] getIcon() { return icon; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPackageName() { return packageName; }
    public void setDetails(List<TrasjChildDetails> details) { this.details = details; }
    public List<TrasjChildDetails> getDetails() { return details; }
    public void setApk(ApkItem apk) { this.apk = apk; }
    public ApkItem getApk() { return apk; }
    public int getSelectState() { return selectState; }
    public void setSelectState(int selectState) { this.selectState = selectState; }
    public long getSelectedSize() { return selectedSize; }
    public void setSelectedSize(long selectedSize) { this.selectedSize = selectedSize; }
    public void addSelectedSize(long size) { selectedSize += size; }
    public void subtractSelectedSize(long size) { selectedSize -= size; }
}
