/*
 * Wraps a banner ad: the base constructor builds an ActualAdBanner sized from the ad info, and
 * showBanner hands the caller's placement to it, renders it into a container and returns the
 * banner itself as the render view.
 */
package ad.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class BannerAdWrapper extends BaseAdWrapper<ActualAdBanner> {

    public BannerAdWrapper(Context context, long requestId, String placementId, String scene, OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
        super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
        if (adInfo != null){
            adInfo.getBannerSize();
        }
    }


    @Override
    public ActualAdBanner createActualAd(OptAdInfoInner adInfo) {
        // Banners use the render listener instead of the ad listener, so their events enter
        // through createRenderListener's handlers.
        return new ActualAdBanner(adInfo.getPlatformId(), adInfo.getAdId(), adInfo.getBannerSize(), createRenderListener());
    }



    public IRenderView showBanner(ViewGroup container, @ColorInt int colorId, String placementId,
                                  OptAdShowListener optAdShowListener) {
        getAd().a(placementId);
        ActualAdBanner actualAd = getAd();
        // The @ColorInt value and the show listener go to the banner together with the container.
        actualAd.a(container, colorId, optAdShowListener);
        if (adInfo!=null){
            // Unlike the fixed codes in the other wrappers, the type passed here comes from
            // adInfo.getPlacementAdType(), and the report is skipped when adInfo is null.
            d_2.a(requestId, this.placementId, scene, adInfo.getPlacementAdType(), requestUuid,
                    adInfo, placementId, actualAd!=null);
        }
        // The banner is returned as the IRenderView, so callers keep the same object that getAd
        // returns.
        return actualAd;
    }
}
