/*
 * Gives the AbstractAdLoader flow its ad format. createAd wraps each ad unit in a NativeAdWrapper,
 * getReporter supplies the instance from TertiaryReporter.getInstance(), and getAdType fixes the
 * type code at 3. Callers begin with startLoad, which fills the inherited autoLoad and
 * loadListener fields, and end repeated loading with stopAutoLoad.
 */
package app.ads.loader.tertiary;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.loader.AbstractAdLoader;
import app.ads.sdk.loader.AdLoaderContract;
import ad.wrapper.NativeAdWrapper;
import app.ads.sdk.report.tertiary.TertiaryReporter;

public class TertiaryAdLoader extends AbstractAdLoader implements AdLoaderContract {
    public TertiaryAdLoader(String groupId) {
        super(groupId);
    }

    @Override
    public boolean isLoadComplete() {
        return super.isLoadComplete();
    }

    @Override
    public OptAdLoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * Turns autoLoad off before cancelLoad runs, so the flag is already false while the
     * cancellation happens.
     */
    @Override
    public void stopAutoLoad() {
        autoLoad = false;
        cancelLoad();
    }

    /**
     * Both fields are set before loadAd(false), so the load it starts sees the new values. A later
     * call overwrites the previous listener.
     */
    @Override
    public void startLoad(boolean loop, OptAdLoadListener loadListener) {
        autoLoad = loop;
        this.loadListener = loadListener;
        loadAd(false);
    }

    @Override
    public TertiaryReporter getReporter() {
        return TertiaryReporter.getInstance();
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public NativeAdWrapper createAd(Context context, long loadTime, String groupId, String adUnitId, OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback) {
        // Every ad of one request carries that request's trace id (requestUuid).
        return new NativeAdWrapper(context, loadTime, groupId, adUnitId, optAdInfoInner, requestUuid, requestCallback);
    }

    @Override
    public void setExtra(String key, Object value) {
        super.setExtra(key, value);
    }
}
