/*
 * Holds one shared manager. init rebuilds the registered platforms from the config, sets
 * AdEventReporter.TRACKER as the event tracker and installs LoaderRegistry into OptAdEngine.
 * getPlatform then looks a registered platform up by its id.
 */
package sdk.core;

import android.app.Application;

import com.jalvator.ads.optAdApi.ad.OptAdEngine;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;

import app.ads.sdk.loader.LoaderRegistry;
import h.q.a.e.c.f_2;
import sdk.adapter.core.AdPlatform;
import sdk.base.report.AdEventReporter;

/**
 * The registry of started ad platforms (the SDK's h.q.a.m.c_2). init registers the configured
 * platforms and puts the placement engine (the app's loaders) behind the public ad objects.
 */
public class AdPlatformManager {
    private static final AdPlatformManager INSTANCE = new AdPlatformManager();

    public static AdPlatformManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, OptAdPlatformConfig config) {
        // With a null config only this clear runs, but the tracker and the engine below are still
        // set.
        h.q.a.m.c_2.a().clear();
        if (config != null) {
            for (f_2 platform : config.getAdPlatforms().values()) {
                h.q.a.m.c_2.a().register(platform);
            }
        }
        h.q.a.a.g.d_2.setTracker(AdEventReporter.TRACKER);
        OptAdEngine.install(LoaderRegistry.getInstance());
    }

    public AdPlatform getPlatform(int platformId) {
        f_2 platform = h.q.a.m.c_2.a().a(platformId);
        // Returns null when nothing is registered for the id, and also when the registered object
        // is not an AdPlatform.
        return platform instanceof AdPlatform ? (AdPlatform) platform : null;
    }
}
