/*
 * Checks the content type first, then falls back to the URL's extension against a fixed list.
 */
package app.json;

import java.util.Locale;

/** Media format (file extension) of a URL from its content type and path; null when it is not audio or video. */
public final class MimeTypes {
    private static final String[] EXTENSIONS = {"m3u8", "mp4", "webm", "mkv", "flv", "3gp", "mov", "avi", "ts", "m4v", "mp3", "m4a", "aac", "wav", "ogg", "flac"};

    private MimeTypes() {}

    public static String resolve(String url, String contentType) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.US);
        // Checked before the audio branches, so audio/x-mpegurl and application/vnd.apple.mpegurl
        // both give m3u8.
        if (type.contains("mpegurl")) return "m3u8";
        if (type.contains("video/")) {
            // Six is the length of video/. The subtype runs over letters, digits and dashes, so
            // "video/mp4; codecs=..." gives mp4 and video/x-matroska gives mkv.
            int start = type.indexOf("video/") + 6;
            int end = start;
            while (end < type.length() && (Character.isLetterOrDigit(type.charAt(end)) || type.charAt(end) == '-')) end++;
            String sub = type.substring(start, end);
            if (sub.equals("quicktime")) return "mov";
            if (sub.equals("x-matroska")) return "mkv";
            if (sub.equals("mp2t")) return "ts";
            if (sub.equals("3gpp")) return "3gp";
            // A bare video/ with no subtype is taken as mp4.
            return sub.isEmpty() ? "mp4" : sub;
        }
        if (type.contains("audio/mpeg")) return "mp3";
        if (type.contains("audio/")) {
            // The subtype ends at a semicolon, space, comma or bracket, so audio/ogg;codecs=opus
            // gives ogg. Other audio subtypes pass through unmapped.
            String sub = type.substring(type.indexOf("audio/") + 6).split("[;\\s,\\]]")[0];
            return sub.isEmpty() ? null : sub;
        }
        String path = url == null ? "" : url.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        // The query is cut off, so x.mp4?t=1 matches mp4.
        if (q >= 0) path = path.substring(0, q);
        for (String ext : EXTENSIONS) {
            if (path.endsWith("." + ext)) return ext;
        }
        return null;
    }

    public static String getVideoFormat(String url, String contentType) { return resolve(url, contentType); }
}
