/*
 * Gives the AbstractAdLoaderC flow its ad format. createAd wraps each ad unit in a
 * RewardedAdWrapper, getReporter supplies the QuaternaryReporter instance, and getAdType fixes the
 * type code at 4. startLoad fills the inherited autoLoadEnabled and adLoadListener fields before
 * loading, and stopAutoLoad ends repetition.
 */
package app.ads.loader.quaternary;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.loader.AbstractAdLoaderC;
import app.ads.sdk.loader.AdLoaderContract;
import ad.wrapper.RewardedAdWrapper;
import app.ads.sdk.report.quaternary.QuaternaryReporter;

public class QuaternaryAdLoaderC extends AbstractAdLoaderC implements AdLoaderContract {
    public QuaternaryAdLoaderC(String groupId) {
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
    public QuaternaryReporter getReporter() {
        return QuaternaryReporter.getInstance();
    }

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public RewardedAdWrapper createAd(Context context, long loadTime, String groupId, String adUnitId, OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback) {
        // Passes the inherited requestUuid, so every wrapper built during one request carries the
        // same value.
        return new RewardedAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
    }

    @Override
    public void setExtra(String key, Object value) {
        super.setExtra(key, value);
    }
}
