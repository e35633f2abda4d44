/*
 * Base record for indexed files, tagged with the FileCategory that each subclass's constructor
 * passes in. create maps a category to the matching subclass. setOf and union build the
 * unmodifiable, insertion-ordered extension sets the subclasses expose.
 */
package com.fast.tools.filelib.data.model;

import java.io.Serializable;

/** One file of the media index / file browser: path, name, extension, size, time and kind. */
public class MsBaseInfo implements Serializable {
    private String data;
    private String displayName;
    private String ext;
    private long size;
    private long dateModifiedInSeconds;
    /**
     * Boxed, so it can stay null when the file has no media id.
     */
    private Long mediaId;
    private FileCategory category;

    public MsBaseInfo(FileCategory category) {
        this.category = category;
    }

    /** The info class of a category. */
    public static MsBaseInfo create(FileCategory category) {
        // Checked first because switching on a null enum throws NullPointerException; null,
        // UNDEFINE and any unlisted value all get MsFileInfo.
        if (category == null) return new MsFileInfo();
        switch (category) {
            case IMG: return new MsImageInfo();
            case VIDEO: return new MsVideoInfo();
            case DOC: return new MsDocInfo();
            case AUDIO: return new MsAudioInfo();
            case APK: return new MsApkInfo();
            case ZIP: return new MsZipInfo();
            case FOLDER: return new MsFolderInfo();
            case VOLUME: return new MsVolumeInfo();
            default: return new MsFileInfo();
        }
    }

    static java.util.Set<String> setOf(String... exts) {
        // LinkedHashSet keeps the listed order and drops repeats; the wrapper makes the shared
        // static sets read-only.
        return java.util.Collections.unmodifiableSet(new java.util.LinkedHashSet<>(java.util.Arrays.asList(exts)));
    }

    @SafeVarargs
    static java.util.Set<String> union(java.util.Set<String>... sets) {
        // Example: union({pdf}, {txt, pdf}) gives {pdf, txt}; the first occurrence keeps its
        // place.
        java.util.LinkedHashSet<String> all = new java.util.LinkedHashSet<>();
        for (java.util.Set<String> s : sets) all.addAll(s);
        return java.util.Collections.unmodifiableSet(all);
    }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateModifiedInSeconds() { return dateModifiedInSeconds; }
    public void setDateModifiedInSeconds(long dateModifiedInSeconds) { this.dateModifiedInSeconds = dateModifiedInSeconds; }
    public Long getMediaId() { return mediaId; }
    public void setMediaId(Long mediaId) { this.mediaId = mediaId; }
    public FileCategory getCategory() { return category; }
    public void setCategory(FileCategory category) { this.category = category; }
}
