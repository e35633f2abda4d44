/*
 * Gives the AbstractAdLoaderC flow its ad format. createAd wraps each ad unit in a
 * BannerOrNativeAdWrapper, getReporter supplies the SecondaryReporter instance, and getAdType
 * fixes the type code at 7. startLoad fills the inherited autoLoadEnabled and adLoadListener
 * fields before loading, and stopAutoLoad ends repetition.
 */
package app.ads.loader.secondary;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.loader.AbstractAdLoaderC;
import app.ads.sdk.loader.AdLoaderContract;
import ad.wrapper.BannerOrNativeAdWrapper;
import app.ads.sdk.report.secondary.SecondaryReporter;

public class SecondaryAdLoaderC extends AbstractAdLoaderC implements AdLoaderContract {
    public SecondaryAdLoaderC(String groupId) {
        super(groupId);
    }

    @Override
    public boolean isLoadComplete() {
        return super.isLoadComplete();
    }

    @Override
    public OptAdLoadListener getLoadListener() {
        return adLoadListener;
    }

    /**
     * Clears autoLoadEnabled before cancelLoad, so the flag is already false during the
     * cancellation.
     */
    @Override
    public void stopAutoLoad() {
        autoLoadEnabled = false;
        cancelLoad();
    }

    /**
     * The flag and listener are assigned before loadAd(false), so that load reads them. Calling
     * again replaces the earlier listener.
     */
    @Override
    public void startLoad(boolean loop, OptAdLoadListener loadListener) {
        autoLoadEnabled = loop;
        adLoadListener = loadListener;
        loadAd(false);
    }

    @Override
    public SecondaryReporter getReporter() {
        return SecondaryReporter.getInstance();
    }

    @Override
    public int getAdType() {
        return 7;
    }

    @Override
    public BannerOrNativeAdWrapper createAd(Context context, long loadTime, String groupId, String adUnitId, OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback) {
        // Passes the inherited requestUuid, so every wrapper built during one request carries the
        // same value.
        return new BannerOrNativeAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
    }

    @Override
    public void setExtra(String key, Object value) {
        super.setExtra(key, value);
    }
}
