// Stand-in for the Jalvator ad SDK's minified internal h.q.a.c.g.a_2: the per-request callback a
// wrapper relays its ad's events to (own code implements it as AdRequestCallback).
package h.q.a.c.g;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;

public interface a_2 {
    /** The ad was dismissed (closed). */
    void a();

    /** An ad event; the stand-in sends the load success here. */
    void a(int eventType, String scene, OptAdInfoInner info, ActualAd ad);

    /** A load error. */
    void a(int eventType, int status, int errorCode, String errorMsg, String scene);

    /** Shown. */
    void a(int status, OptAdInfoInner info, ActualAd ad);

    /** Show failed. */
    void b(int status, OptAdInfoInner info, ActualAd ad);

    /** Clicked. */
    void c(int status, OptAdInfoInner info, ActualAd ad);

    /** Bidding levels (not sent by the stand-in). */
    void a(int adType, OptAdInfoInner info, ActualAd ad, int highestLevel, int lowestLevel, String totalLevel);

    /** The ad expired. */
    void b(OptAdInfoInner info, ActualAd ad);

    /** A banner refreshed. */
    void a(OptAdInfoInner info, ActualAd ad);

    /** Reward granted (rewardError 0) or refused. */
    void a(int rewardError, OptAdInfoInner info, ActualAd ad, int times);

    /** A load error as a value (not sent by the stand-in). */
    void a(h.q.a.a.f.b_2 loadError, OptAdInfoInner info, ActualAd ad);
}
