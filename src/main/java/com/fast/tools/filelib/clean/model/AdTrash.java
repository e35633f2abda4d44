/*
 * Holds one ad-junk entry whose type is fixed at 3. Its inherited totalSize grows through
 * countTotalSize, one file size per call; the count and type strings are only stored.
 */
package com.fast.tools.filelib.clean.model;

/** Ad junk of one ad SDK / rule: its files, their count and summed size. */
public class AdTrash extends BaseAdModel {
    private String adsGarbageType;
    private String cacheType;
    private int totalCount;

    public AdTrash(String name) {
        this.name = name;
        this.type = 3;
    }

    public void setAdsGarbageType(String adsGarbageType) { this.adsGarbageType = adsGarbageType; }
    public String getAdsGarbageType() { return adsGarbageType; }
    public void setCacheType(String cacheType) { this.cacheType = cacheType; }
    public String getCacheType() { return cacheType; }
    /**
     * totalCount is set on its own and is not kept in step with countTotalSize calls.
     */
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public int getTotalCount() { return totalCount; }

    /** Adds a file size to the total. */
    public void countTotalSize(long size) { this.totalSize += size; }
}
