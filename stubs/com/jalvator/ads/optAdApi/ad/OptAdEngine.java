// Stand-in for the Jalvator ad SDK's placement engine behind its public ad objects (OptInterstitial,
// OptNative, OptBanner, OptReward). The app's own SDK code (loaders, cascade, limits) installs the
// engine at SDK init; before that every request fails with "sdk not initialised".
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public abstract class OptAdEngine {
    private static volatile OptAdEngine current;

    public static void install(OptAdEngine engine) {
        current = engine;
    }

    public static OptAdEngine current() {
        return current;
    }

    /** Requests an ad for the placement; the listener hears once. */
    public abstract void load(String placementId, OptAdLoadListener listener);

    public abstract boolean isReady(String placementId);

    /** Shows a ready full-screen ad of the placement. */
    public abstract boolean show(String placementId, Activity activity, String positionTag, OptAdShowListener listener);

    /** Shows a ready native or banner ad of the placement in the container; null when none is ready. */
    public abstract IRenderView show(String placementId, ViewGroup container, String positionTag,
            OptAdShowListener listener, int layoutId, int backgroundColor);

    /** Stops the placement's automatic reloads. */
    public abstract void destroy(String placementId);
}
