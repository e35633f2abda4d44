// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.e.b_2: the listener an ActualAd
// reports to. The stand-in ActualAd fixes the meaning of each method (see ActualAd).
package h.q.a.a.e;

import com.jalvator.ads.optActualAd.ad.ActualAd;

public interface b_2 {
    /** Closed. */
    void a(int eventType, int adType, String scene, ActualAd ad);

    /** Loaded. */
    void b(int adType, int status, String placementId, ActualAd ad);

    /** Shown. */
    void c(int status, int adType, String placementId, ActualAd ad);

    /** Clicked. */
    void d(int status, int adType, String placementId, ActualAd ad);

    /** Show failed. */
    void e(int status, int adType, String placementId, ActualAd ad);

    /** Bidding levels. */
    void a(int adType, int status, String placementId, int highestLevel, int lowestLevel, String totalLevel, ActualAd ad);

    /** Load failed. */
    void b(int eventType, int adType, String placementId, int errorCode, int sdkErrorCode, String sdkErrorMessage, ActualAd ad);

    /** Expired. */
    void a(int adType, String placementId, ActualAd ad);

    /** Rewarded. */
    void a(int rewardError, int status, String placementId, int times, ActualAd ad);

    /** Load error as a value. */
    void a(h.q.a.a.f.b_2 loadError, ActualAd ad);

    /** The network reported an eCPM. */
    void a(double ecpm);
}
