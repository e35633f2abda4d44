/*
 * Declares the calls LoaderRegistry makes on a placement's loader: start or stop repeated loading,
 * check whether a round has finished, and build one ad wrapper per configured ad unit, reporting
 * through the format's reporter.
 */
package app.ads.sdk.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.wrapper.BaseAdWrapper;
import app.ads.sdk.core.request.AdRequestCallback;
import app.ads.sdk.report.AdReporter;

/** What every placement loader offers. */
public interface AdLoaderContract {
    boolean isLoadComplete();

    OptAdLoadListener getLoadListener();

    void stopAutoLoad();

    void startLoad(boolean loop, OptAdLoadListener loadListener);

    AdReporter getReporter();

    int getAdType();

    /**
     * LoaderRegistry's app-open loader answers this with an AppOpenAdWrapper built from these
     * arguments plus its request id.
     */
    BaseAdWrapper<?> createAd(Context context, long loadTime, String groupId, String adUnitId,
            OptAdInfoInner optAdInfoInner, AdRequestCallback requestCallback);

    void setExtra(String key, Object value);
}
