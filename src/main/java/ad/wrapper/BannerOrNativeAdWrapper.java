/*
 * Wraps one slot that may be filled by either a native or a banner ad, chosen from the ad info's
 * type when the base constructor calls createActualAd. showBannerOrNative checks the runtime class
 * of the built ad, passes it the placement and the matching extra argument (a colour for a banner,
 * a layout for a native), reports the result to d_2.a with code 7 and returns the ad.
 */
package ad.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;
import com.jalvator.ads.optActualAd.ad.ActualAdBanner;
import com.jalvator.ads.optActualAd.ad.ActualAdNative;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class BannerOrNativeAdWrapper extends BaseAdWrapper<ActualAd> {

	public BannerOrNativeAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid,
			a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAd createActualAd(OptAdInfoInner adInfo) {
		// Only type 3 builds a native ad with the ad listener, and any other value builds a banner
		// with the render listener. For example, type 3 gives ActualAdNative, and type 1 or 2
		// gives ActualAdBanner.
		if (adInfo.getAdType() == 3) {
			return new ActualAdNative(adInfo.getPlatformId(), adInfo.getAdId(), createAdListener());
		} else {
			return new ActualAdBanner(adInfo.getPlatformId(), adInfo.getAdId(),
					adInfo.getBannerSize(), createRenderListener());
		}
	}

	public IRenderView showBannerOrNative(ViewGroup container, @ColorInt int colorId,
			@LayoutRes int layoutId, String placementId, OptAdShowListener optAdShowListener) {

		// If the ad is neither subclass, actualAd stays null, so false is reported and null is
		// returned.
		ActualAd actualAd = null;
		if (getAd() instanceof ActualAdBanner) {
			ActualAdBanner banner = (ActualAdBanner) getAd();
			actualAd = banner;
			actualAd.a(placementId);
			// A banner gets the colour, and layoutId is ignored.
			banner.a(container, colorId, optAdShowListener);
		} else if (getAd() instanceof ActualAdNative) {
			ActualAdNative adNative = (ActualAdNative) getAd();
			actualAd = adNative;
			adNative.a(placementId);
			// A native ad gets layoutId, and colorId is ignored.
			adNative.a(container, layoutId, optAdShowListener);
		}

		d_2.a(requestId, this.placementId, scene, 7,
				requestUuid, adInfo, placementId, actualAd != null);
		return actualAd;
	}

}
