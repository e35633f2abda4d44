/*
 * Gives one guid per install. The first successful call reads it from prefs, or makes and stores a
 * random UUID without dashes, and caches it in a volatile field. Later calls return the cache
 * without locking.
 */
package lib.core.common.base.util;

import java.util.UUID;

import app.core.util.PrefsHelper;

/**
 * The install's guid sent in every signed request's "base" header: made once, kept in prefs.
 */
public final class MemoryInfo {
    private static final String KEY_GUID = "app_guid";
    private static volatile String guid;

    private MemoryInfo() {
    }

    public static String getGuid() {
        // A single volatile read into a local lets the fast path return without taking the lock.
        String g = guid;
        if (g != null) {
            return g;
        }
        synchronized (MemoryInfo.class) {
            // Checked again under the lock, so two racing first calls cannot each make and store a
            // different guid.
            if (guid == null) {
                String stored = "";
                try {
                    stored = PrefsHelper.getInstance().getString(KEY_GUID, "");
                    if (stored == null || stored.isEmpty()) {
                        // A UUID with its four dashes removed gives 32 hex digits.
                        stored = UUID.randomUUID().toString().replace("-", "");
                        PrefsHelper.getInstance().putString(KEY_GUID, stored);
                    }
                } catch (RuntimeException e) {
                    // no app context yet: nothing is stored, the next call tries again
                    return "";
                }
                // The cache is filled only when prefs could be used, so a failed call leaves the
                // next one free to try again.
                guid = stored;
            }
            return guid;
        }
    }
}
