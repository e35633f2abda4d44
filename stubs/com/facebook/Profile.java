// Stand-in for com.facebook.Profile (Facebook SDK; plain stand-in): the signed-in user's public
// profile; a change of the current profile is reported to the tracking ProfileTrackers.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private static Profile current;
    static final List<ProfileTracker> trackers = new ArrayList<>();

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    /**
     * Trackers run at once on the caller's thread; the SDK also caches the profile and delivers
     * the change as a local broadcast.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old;
        List<ProfileTracker> listeners;
        synchronized (Profile.class) {
            old = current;
            current = profile;
            listeners = new ArrayList<>(trackers);
        }
        for (ProfileTracker tracker : listeners) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The Graph API picture address for this user at the given size. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture")
                .buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
