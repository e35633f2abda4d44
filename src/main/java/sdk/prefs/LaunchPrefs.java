/*
 * Persists one timestamp, the first launch time, in KvStore; each setFirstLaunchTime call
 * overwrites the stored value.
 */
package sdk.prefs;

import device.info.KvStore;

public class LaunchPrefs {
    /** 0 when no launch was recorded. */
    public static long getFirstLaunchTime() {
        return KvStore.getLong("ad_sdk_first_launch", 0L);
    }

    public static void setFirstLaunchTime(long time) {
        KvStore.putLong("ad_sdk_first_launch", time);
    }
}
