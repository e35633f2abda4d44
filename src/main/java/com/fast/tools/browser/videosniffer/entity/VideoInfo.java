/*
 * Carries one sniffed media file's data for the download list: its URL, the page and title it was
 * found on, an icon, file name, format, size and height, each behind a plain getter and setter.
 * Thumbnail URLs live apart in one static map keyed by video URL, which every instance and every
 * thread shares.
 */
package com.fast.tools.browser.videosniffer.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A media file found on a page by the video sniffer, listed for download. */
public class VideoInfo {
    /** Thumbnail URL per video URL (one map; getIconCache and getIconMap both return it). */
    private static final Map<String, String> ICONS = Collections.synchronizedMap(new HashMap<>());

    private String url;
    private String sourcePageUrl;
    private String sourcePageTitle;
    private String icon;
    private String fileName;
    private String videoFormat;
    private long size;
    private int height;

    /**
     * Both accessors hand out the same synchronized map, so an entry written through one is read
     * through the other. Iterating it still needs a synchronized block on the map, as
     * Collections.synchronizedMap requires.
     */
    public static Map<String, String> getIconCache() { return ICONS; }
    public static Map<String, String> getIconMap() { return ICONS; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSourcePageUrl() { return sourcePageUrl; }
    public void setSourcePageUrl(String sourcePageUrl) { this.sourcePageUrl = sourcePageUrl; }
    public String getSourcePageTitle() { return sourcePageTitle; }
    public void setSourcePageTitle(String sourcePageTitle) { this.sourcePageTitle = sourcePageTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    /** File extension of the media, e.g. "mp4" or "m3u8". */
    public String getVideoFormat() { return videoFormat; }
    public void setVideoFormat(String videoFormat) { this.videoFormat = videoFormat; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
