// Stand-in for the Jalvator ad SDK's minified internal h.q.a.e.c.f_2: one ad platform (network).
// Its default network is the stand-in one: a request fills with a placeholder ad after one
// main-looper turn unless a test made the platform fail (StandInAds.setFailing); a shown ad is a
// placeholder view that says it is an ad. A platform that mediates through a real adapter
// overrides loadAd/showAd.
package h.q.a.e.c;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.standin.StandInAds;

import java.util.Map;

public class f_2 {
    private final int platformId;
    private volatile boolean initSucceed;

    public f_2(int platformId) {
        this.platformId = platformId;
    }

    public int getAdPlatformId() {
        return platformId;
    }

    public void init(h.q.a.a.e.c_2 callback) {
        if (StandInAds.isInitFailing(platformId)) {
            callback.onInitFailure(platformId, new h.q.a.a.e.d_2(-2007, "init failed (stand-in)"));
            return;
        }
        initSucceed = true;
        callback.onInitSuccess(platformId);
    }

    public void setInitSucceed() {
        initSucceed = true;
    }

    public boolean isInitSucceed() {
        return initSucceed;
    }

    /** Requests one ad for the given ActualAd; the answer comes back through its onNetwork* calls. */
    public void loadAd(final ActualAd ad, Map<String, Object> params) {
        final boolean fail = StandInAds.isFailing(platformId);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    ad.onNetworkLoadFailed(-1001, 3001, "no fill (stand-in)");
                } else {
                    ad.onNetworkEcpm(StandInAds.ecpm(platformId));
                    ad.onNetworkLoaded();
                }
            }
        });
    }

    /** Shows a loaded full-screen ad over the activity. */
    public boolean showAd(final ActualAd ad, Activity activity) {
        boolean shown = StandInAds.showFullScreen(activity, new Runnable() {
            @Override
            public void run() {
                ad.onNetworkClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                ad.onNetworkRewarded(1);
                ad.onNetworkClosed();
            }
        });
        if (shown) {
            ad.onNetworkShown();
        }
        return shown;
    }

    /** Shows a loaded native or banner ad inside the container. */
    public boolean showAd(final ActualAd ad, final ViewGroup container, int layoutId) {
        if (container == null) {
            return false;
        }
        final View[] holder = new View[1];
        holder[0] = StandInAds.placeholderView(container.getContext(), new Runnable() {
            @Override
            public void run() {
                ad.onNetworkClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                container.removeView(holder[0]);
                ad.onNetworkClosed();
            }
        });
        container.removeAllViews();
        container.addView(holder[0]);
        ad.setRenderedView(holder[0]);
        ad.onNetworkShown();
        return true;
    }
}
