/*
 * Marks a request as native, so only it can build a NativeAdapterBase; it adds nothing to
 * AdRequestConfig.
 */
package ads.core.adapter;

import com.jalvator.ads.optActualAd.ad.ActualAd;

/** A native ad request handed to a mediation adapter. */
public class NativeRequestConfig extends AdRequestConfig {
    public NativeRequestConfig(ActualAd ad, String adId) {
        super(ad, adId);
    }
}
