/*
 * Holds the video extension set, m3u8 playlists included. videoTypes, videoSuffixes,
 * getAllExtensions and supportSuffixes all return the one supportExts object, and every instance
 * is tagged FileCategory.VIDEO.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** A video file; its extensions (lowercase, no dot). */
public class MsVideoInfo extends MsBaseInfo {
    public static final Set<String> supportExts = setOf("mp4", "m4v", "3gp", "3g2", "mkv", "webm", "avi", "mov", "flv", "wmv", "ts", "mpg", "mpeg", "rmvb", "m3u8");
    public static final Set<String> videoTypes = supportExts;
    public static final Set<String> videoSuffixes = supportExts;

    public MsVideoInfo() { super(FileCategory.VIDEO); }

    public static Set<String> getAllExtensions() { return supportExts; }

    public static Set<String> supportSuffixes() { return supportExts; }
}
