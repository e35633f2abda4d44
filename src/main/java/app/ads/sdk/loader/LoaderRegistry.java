/*
 * Routes OptAdEngine's load, isReady, show and destroy calls to one cached loader per placement
 * id. loaderFor reads the placement's rule from the config on first use, picks a loader class from
 * the ad types of the rule's instances, and keeps the loader in a map guarded by the registry's
 * lock; clear stops and drops them all. Load results reach listeners through the main thread. Both
 * show methods take the loader's best ad, dispatch on its wrapper type, and then ask the loader to
 * refill.
 */
package app.ads.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.ad.OptAdEngine;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.HashMap;
import java.util.Map;

import ad.wrapper.AppOpenAdWrapper;
import ad.wrapper.BannerAdWrapper;
import ad.wrapper.BannerOrNativeAdWrapper;
import ad.wrapper.BaseAdWrapper;
import ad.wrapper.InterstitialAdWrapper;
import ad.wrapper.NativeAdWrapper;
import ad.wrapper.RewardedAdWrapper;
import ad.wrapper.RewardedInterstitialAdWrapper;
import app.ads.loader.primary.PrimaryAdLoader;
import app.ads.loader.quaternary.QuaternaryAdLoader;
import app.ads.loader.secondary.SecondaryAdLoader;
import app.ads.loader.tertiary.TertiaryAdLoader;
import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.report.AdReporter;
import app.ads.sdk.report.primary.PrimaryReporter;
import sdk.core.AdConfigManager;
import sdk.env.AdEnvironment;

/**
 * The placement engine behind the SDK's public ad objects: one loader per placement id, chosen
 * by the ad type of the placement's instances (2 interstitial: Primary, 5 app-open: AppOpenAdLoader,
 * 4 rewarded: Quaternary, 3 native: Tertiary, banner or mixed: Secondary).
 */
public class LoaderRegistry extends OptAdEngine {
    private static final LoaderRegistry INSTANCE = new LoaderRegistry();

    /**
     * Keyed by placement id; touched only while holding the registry's monitor, through a
     * synchronized method or a synchronized(this) block.
     */
    private final Map<String, AdLoaderBase> loaders = new HashMap<>();
    /**
     * Load callbacks are posted here, so listeners run later on the main thread, even when load
     * itself is called there.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoaderRegistry getInstance() {
        return INSTANCE;
    }

    /** The placement's loader, made on first use; null when the config has no such placement. */
    public synchronized AdLoaderBase loaderFor(String placementId) {
        AdLoaderBase loader = loaders.get(placementId);
        if (loader != null) {
            return loader;
        }
        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance()
                .getPlacementRule(AdEnvironment.getInstance().getAppContext(), placementId);
        // No rule means nothing is cached, so the next call for this id asks the config again.
        if (rule == null) {
            return null;
        }
        switch (adTypeOf(rule)) {
            case 2:
                loader = new PrimaryAdLoader(placementId);
                break;
            case 5:
                loader = new AppOpenAdLoader(placementId);
                break;
            case 4:
            case 6:
                loader = new QuaternaryAdLoader(placementId);
                break;
            case 3:
                loader = new TertiaryAdLoader(placementId);
                break;
            // Covers 0 (no instances), the 7 that adTypeOf returns for mixed types, and any other
            // value.
            default:
                loader = new SecondaryAdLoader(placementId);
        }
        loaders.put(placementId, loader);
        return loader;
    }

    /**
     * Scans every non-null instance of every group. The first type seen is kept, and a later
     * instance with a different type returns 7 at once. Types 3, 3, 3 give 3; types 3, 2 give 7;
     * no instances give 0.
     */
    private static int adTypeOf(AdPlacementData.AdPlacementRule rule) {
        int type = 0;
        if (rule.getGroups() != null) {
            for (GroupData group : rule.getGroups()) {
                if (group == null || group.getAdList() == null) continue;
                for (OptAdInfoInner info : group.getAdList()) {
                    if (info == null) continue;
                    if (type == 0) type = info.getAdType(); else if (type != info.getAdType()) return 7;
                }
            }
        }
        return type;
    }

    /**
     * Stops automatic reloading before dropping each loader, so the next loaderFor builds a fresh
     * one from the config then in force.
     */
    public synchronized void clear() {
        for (AdLoaderBase loader : loaders.values()) {
            loader.stopAutoLoad();
        }
        loaders.clear();
    }

    /**
     * Answers at once when hasReady is true. Otherwise it adds the listener as a waiter and starts
     * a new looping round only when isLoadComplete is true. An unknown placement fails with
     * ERROR_NO_FILL.
     */
    @Override
    public void load(String placementId, final OptAdLoadListener listener) {
        final AdLoaderBase loader = loaderFor(placementId);
        if (loader == null) {
            if (listener != null) {
                main.post(() -> listener.onAdLoadFailed(OptAdErrorEnum.ERROR_NO_FILL.toError()));
            }
            return;
        }
        if (loader.hasReady()) {
            if (listener != null) {
                main.post(() -> listener.onAdLoaded(new OptAdInfo(placementId, 0, loader.getAdType(), 0)));
            }
            return;
        }
        loader.addWaiter(listener);
        if (loader.isLoadComplete()) {
            // The round reports to the loader's own listener, not the caller's; the caller hears
            // back as a waiter.
            loader.startLoad(true, loader.getLoadListener());
        }
    }

    /**
     * Unlike load and show, this never creates a loader, so an id that was never loaded reports
     * false; the lock covers only the map read.
     */
    @Override
    public boolean isReady(String placementId) {
        AdLoaderBase loader;
        synchronized (this) {
            loader = loaders.get(placementId);
        }
        return loader != null && loader.hasReady();
    }

    /**
     * Interstitial and rewarded ads count as shown only when their show call returns non-null;
     * rewarded-interstitial and app-open ads count as shown once the call is made.
     */
    @Override
    public boolean show(String placementId, Activity activity, String positionTag, OptAdShowListener listener) {
        AdLoaderBase loader = loaderFor(placementId);
        BaseAdWrapper<?> wrapper = loader != null ? loader.takeBest() : null;
        boolean shown = false;
        if (wrapper instanceof InterstitialAdWrapper) {
            shown = ((InterstitialAdWrapper) wrapper).showInterstitial(activity, positionTag, true, listener) != null;
        } else if (wrapper instanceof RewardedAdWrapper) {
            shown = ((RewardedAdWrapper) wrapper).showRewarded(activity, positionTag, listener) != null;
        } else if (wrapper instanceof RewardedInterstitialAdWrapper) {
            ((RewardedInterstitialAdWrapper) wrapper).showRewardedInterstitial(activity, positionTag, listener);
            shown = true;
        } else if (wrapper instanceof AppOpenAdWrapper) {
            ((AppOpenAdWrapper) wrapper).showAppOpen(activity, positionTag, listener);
            shown = true;
        } else if (listener != null) {
            listener.onAdShowFailed(null, OptAdErrorEnum.ERROR_AD_NOT_READY.toError());
        }
        // Refill is requested after every attempt, shown or not.
        if (loader != null) {
            loader.refill();
        }
        return shown;
    }

    @Override
    public IRenderView show(String placementId, ViewGroup container, String positionTag,
            OptAdShowListener listener, int layoutId, int backgroundColor) {
        AdLoaderBase loader = loaderFor(placementId);
        BaseAdWrapper<?> wrapper = loader != null ? loader.takeBest() : null;
        IRenderView view = null;
        // Tested first, so a wrapper that is also a NativeAdWrapper or BannerAdWrapper takes this
        // path.
        if (wrapper instanceof BannerOrNativeAdWrapper) {
            view = ((BannerOrNativeAdWrapper) wrapper).showBannerOrNative(container, backgroundColor, layoutId, positionTag, listener);
        } else if (wrapper instanceof NativeAdWrapper) {
            view = ((NativeAdWrapper) wrapper).showNative(container, positionTag, layoutId, listener);
        } else if (wrapper instanceof BannerAdWrapper) {
            view = ((BannerAdWrapper) wrapper).showBanner(container, backgroundColor, positionTag, listener);
        } else if (listener != null) {
            listener.onAdShowFailed(null, OptAdErrorEnum.ERROR_AD_NOT_READY.toError());
        }
        if (loader != null) {
            loader.refill();
        }
        return view;
    }

    /**
     * Only stops automatic reloading; the loader stays in the map, so a later load for this id
     * reuses it.
     */
    @Override
    public void destroy(String placementId) {
        AdLoaderBase loader;
        synchronized (this) {
            loader = loaders.get(placementId);
        }
        if (loader != null) {
            loader.stopAutoLoad();
        }
    }

    /** The app-open placements' loader: the interstitial loader's ways, with AppOpenAdWrapper ads. */
    static final class AppOpenAdLoader extends AbstractAdLoader {
        AppOpenAdLoader(String groupId) {
            super(groupId);
        }

        @Override
        public OptAdLoadListener getLoadListener() {
            return loadListener;
        }

        @Override
        public void stopAutoLoad() {
            autoLoad = false;
            cancelLoad();
        }

        @Override
        public void startLoad(boolean loop, OptAdLoadListener loadListener) {
            // loop is kept in autoLoad, which stopAutoLoad clears, and the listener replaces any
            // earlier one before loadAd(false) starts the round.
            autoLoad = loop;
            this.loadListener = loadListener;
            loadAd(false);
        }

        @Override
        public AdReporter getReporter() {
            // App-open events use the interstitial reporter, so their details carry the label
            // "interstitial".
            return PrimaryReporter.getInstance();
        }

        @Override
        public int getAdType() {
            return 5;
        }

        @Override
        public AppOpenAdWrapper createAd(Context context, long loadTime, String groupId, String adUnitId,
                OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback) {
            return new AppOpenAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
        }
    }
}
