/*
 * Loads interstitial, app-open, rewarded, rewarded-interstitial and native ads through TopOn
 * adapter objects and remembers the adapter used for each ad. loadAd picks an adapter by the ad's
 * class, stores it in a weak map and starts the load. The showAd methods look that adapter up and
 * dispatch on its base type. Ads of other formats, or ads with no stored adapter, fall through to
 * AdPlatform.
 */
package sdk.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.ad.ActualAdAppOpen;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;
import com.jalvator.ads.optActualAd.ad.ActualAdNative;
import com.jalvator.ads.optActualAd.ad.ActualAdRewarded;
import com.jalvator.ads.optActualAd.ad.ActualAdRewardedInterstitial;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import java.util.Map;
import java.util.WeakHashMap;

import ads.core.adapter.AdRequestConfig;
import ads.core.adapter.AdapterBase;
import ads.core.adapter.InterstitialAdapterBase;
import ads.core.adapter.NativeAdapterBase;
import ads.core.adapter.NativeRequestConfig;
import ads.core.adapter.RewardVideoAdapterBase;
import ads.topon.adapter.TopOnInterstitialAdapter;
import ads.topon.adapter.TopOnNativeAdapter;
import ads.topon.adapter.TopOnRewardVideoAdapter;
import sdk.adapter.core.AdPlatform;

/**
 * The TopOn (AnyThink) platform: interstitial, app-open, rewarded and native ads load and show
 * through the TopOn adapters; other formats use the platform default.
 */
public class TopOnPlatform extends AdPlatform {
    /**
     * Keyed weakly by the ad, so an entry disappears once the ad object is no longer reachable.
     * Every access is synchronized because WeakHashMap is not thread-safe.
     */
    private final Map<ActualAd, AdapterBase> adapters = new WeakHashMap<>();

    public TopOnPlatform(int platformId, String sdkKey) {
        super(platformId, sdkKey);
    }

    @Override
    public void loadAd(ActualAd ad, Map<String, Object> params) {
        AdapterBase adapter;
        if (ad instanceof ActualAdRewarded || ad instanceof ActualAdRewardedInterstitial) {
            adapter = new TopOnRewardVideoAdapter(new AdRequestConfig(ad, ad.getAdId()));
        } else if (ad instanceof ActualAdInterstitial || ad instanceof ActualAdAppOpen) {
            adapter = new TopOnInterstitialAdapter(new AdRequestConfig(ad, ad.getAdId()));
        } else if (ad instanceof ActualAdNative) {
            adapter = new TopOnNativeAdapter(new NativeRequestConfig(ad, ad.getAdId()));
        } else {
            // Other formats are not stored, so a later showAd for them also goes to the
            // superclass.
            super.loadAd(ad, params);
            return;
        }
        // The adapter is stored before the load starts, so a show request made during loading
        // already finds it. Loading the same ad again replaces its earlier adapter.
        synchronized (adapters) {
            adapters.put(ad, adapter);
        }
        adapter.loadAd(ad.getAdId(), params);
    }

    private AdapterBase adapterOf(ActualAd ad) {
        synchronized (adapters) {
            return adapters.get(ad);
        }
    }

    @Override
    public boolean showAd(ActualAd ad, Activity activity) {
        AdapterBase adapter = adapterOf(ad);
        // A missing adapter fails both instanceof checks and reaches the superclass.
        if (adapter instanceof InterstitialAdapterBase) {
            return ((InterstitialAdapterBase<?>) adapter).showAd(activity);
        }
        if (adapter instanceof RewardVideoAdapterBase) {
            return ((RewardVideoAdapterBase<?>) adapter).showAd(activity);
        }
        return super.showAd(ad, activity);
    }

    @Override
    public boolean showAd(ActualAd ad, ViewGroup container, int layoutId) {
        AdapterBase adapter = adapterOf(ad);
        // Falls back to the superclass for a non-native adapter, a missing adapter or a null
        // container.
        if (!(adapter instanceof NativeAdapterBase) || container == null) {
            return super.showAd(ad, container, layoutId);
        }
        NativeAdView view = new NativeAdView(container.getContext());
        // The container's earlier content is removed, so it holds only the new NativeAdView before
        // the adapter renders.
        container.removeAllViews();
        container.addView(view);
        boolean shown = ((NativeAdapterBase<?>) adapter).showAd(view);
        // Records the container's first child, which may differ from view if the adapter
        // rearranged the container; view is used when the container ended up empty.
        ad.setRenderedView(container.getChildCount() > 0 ? container.getChildAt(0) : view);
        return shown;
    }
}
