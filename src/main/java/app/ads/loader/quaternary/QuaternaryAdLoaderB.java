/*
 * Gives the AbstractAdLoaderB flow its ad format. createAd wraps each ad unit in a
 * RewardedAdWrapper, getReporter supplies the instance from QuaternaryReporter.getInstance(), and
 * getAdType fixes the type code at 4. Callers begin with startLoad, which fills the inherited
 * autoLoadEnabled and adLoadListener fields, and end repeated loading with stopAutoLoad.
 */
package app.ads.loader.quaternary;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.loader.AbstractAdLoaderB;
import app.ads.sdk.loader.AdLoaderContract;
import ad.wrapper.RewardedAdWrapper;
import app.ads.sdk.report.quaternary.QuaternaryReporter;

public class QuaternaryAdLoaderB extends AbstractAdLoaderB implements AdLoaderContract {
    public QuaternaryAdLoaderB(String groupId) {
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
     * Turns autoLoadEnabled off before cancelLoad runs, so the flag is already false while the
     * cancellation happens.
     */
    @Override
    public void stopAutoLoad() {
        autoLoadEnabled = false;
        cancelLoad();
    }

    /**
     * Both fields are set before loadAd(false), so the load it starts sees the new values. A later
     * call overwrites the previous listener.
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
        // Every ad of one request carries that request's trace id (requestUuid).
        return new RewardedAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
    }

    @Override
    public void setExtra(String key, Object value) {
        super.setExtra(key, value);
    }
}
