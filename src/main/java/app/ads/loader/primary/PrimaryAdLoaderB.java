/*
 * Gives the AbstractAdLoaderB flow its ad format. createAd wraps each ad unit in an
 * InterstitialAdWrapper, getReporter supplies the instance from PrimaryReporter.getInstance(), and
 * getAdType fixes the type code at 2. Callers begin with startLoad, which fills the inherited
 * autoLoadEnabled and adLoadListener fields, and end repeated loading with stopAutoLoad.
 */
package app.ads.loader.primary;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.loader.AbstractAdLoaderB;
import app.ads.sdk.loader.AdLoaderContract;
import ad.wrapper.InterstitialAdWrapper;
import app.ads.sdk.report.primary.PrimaryReporter;

public class PrimaryAdLoaderB extends AbstractAdLoaderB implements AdLoaderContract {
    public PrimaryAdLoaderB(String groupId) {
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
    public PrimaryReporter getReporter() {
        return PrimaryReporter.getInstance();
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public InterstitialAdWrapper createAd(Context context, long loadTime, String groupId, String adUnitId, OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback) {
        // Every ad of one request carries that request's trace id (requestUuid).
        return new InterstitialAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
    }

    @Override
    public void setExtra(String key, Object value) {
        super.setExtra(key, value);
    }
}
