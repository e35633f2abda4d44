// Stand-in for com.facebook.ProfileTracker (Facebook SDK; plain stand-in): told of changes of the
// current Profile while tracking.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Must be called here; the SDK's constructor already starts tracking.
     */
    public void startTracking() {
        synchronized (Profile.class) {
            if (!Profile.trackers.contains(this)) {
                Profile.trackers.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (Profile.class) {
            Profile.trackers.remove(this);
        }
    }

    public boolean isTracking() {
        synchronized (Profile.class) {
            return Profile.trackers.contains(this);
        }
    }
}
