/*
 * Holds, unchanged for its lifetime, the SDK ad that an adapter reports to and the network ad id
 * it should request.
 */
package ads.core.adapter;

import com.jalvator.ads.optActualAd.ad.ActualAd;

/** One request handed to a mediation adapter: the SDK ad it answers and the network ad id. */
public class AdRequestConfig {
    private final ActualAd ad;
    private final String adId;

    public AdRequestConfig(ActualAd ad, String adId) {
        this.ad = ad;
        this.adId = adId;
    }

    public ActualAd getAd() {
        return ad;
    }

    public String getAdId() {
        return adId;
    }
}
