/*
 * Keeps three unmodifiable extension groups and their union, in group order, for callers that
 * classify or filter audio files; every instance carries the AUDIO category.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** An audio file; its extensions by group (lowercase, no dot). */
public class MsAudioInfo extends MsBaseInfo {
    private static final Set<String> music = setOf("mp3", "aac", "m4a", "flac", "ogg", "opus", "wma", "ape");
    private static final Set<String> track = setOf("mid", "midi", "xmf", "mxmf", "rtttl", "imy");
    private static final Set<String> sound = setOf("wav", "amr", "awb", "3ga");
    /**
     * Static fields initialize in order, so the groups must be declared before this union reads
     * them.
     */
    public static final Set<String> supportExts = union(music, track, sound);

    public MsAudioInfo() { super(FileCategory.AUDIO); }

    public static Set<String> getAllExtensions() { return supportExts; }
    public static Set<String> getMusicExtensions() { return music; }
    public static Set<String> getTrackExtensions() { return track; }
    public static Set<String> getSoundExtensions() { return sound; }
}
