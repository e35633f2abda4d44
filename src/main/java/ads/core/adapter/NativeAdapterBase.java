/*
 * Adds the native show call, which draws into an SDK NativeAdView; the constructor accepts only a
 * NativeRequestConfig.
 */
package ads.core.adapter;

import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

/** A mediation adapter for native ads; T is the network's loader object. */
public abstract class NativeAdapterBase<T> extends AdapterBase {
    protected NativeAdapterBase(NativeRequestConfig requestConfig) {
        super(requestConfig);
    }

    public abstract boolean showAd(NativeAdView nativeAdView);
}
