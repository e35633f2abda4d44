/*
 * Maps a platform id from the ad config to a platform object, and returns a TopOn-specific
 * subclass for one id.
 */
package sdk.platform;

import sdk.adapter.core.AdPlatform;

/** Builds the platform object for a platform id of the ad config. */
public class AdPlatformFactory {
    /** The TopOn (AnyThink) mediation platform's id in the ad config. */
    public static final int TOPON = 35;

    public static AdPlatform create(int platformId, String sdkKey) {
        // An id of zero or below yields null, e.g. create(0, key); every other positive id except
        // TOPON gets a plain AdPlatform.
        if (platformId <= 0) {
            return null;
        }
        if (platformId == TOPON) {
            return new TopOnPlatform(platformId, sdkKey);
        }
        return new AdPlatform(platformId, sdkKey);
    }
}
