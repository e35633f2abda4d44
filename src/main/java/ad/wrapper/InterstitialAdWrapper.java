/*
 * Wraps an interstitial ad: the base constructor builds an ActualAdInterstitial with the ad
 * listener, and showInterstitial passes the caller's placement, shows the ad on an activity,
 * reports to d_2.a with code 2 whether the show call returned an ad, and returns that ad as the
 * render view.
 */
package ad.wrapper;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdInterstitial;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class InterstitialAdWrapper extends BaseAdWrapper<ActualAdInterstitial> {

	public InterstitialAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAdInterstitial createActualAd(OptAdInfoInner adInfo) {
		return new ActualAdInterstitial(adInfo.getPlatformId(), adInfo.getAdId(), createAdListener());
	}


	public IRenderView showInterstitial(Activity activity, String placementId,
			boolean immediateShow, OptAdShowListener optAdShowListener) {
		getAd().a(placementId);
		// The show call returns an ActualAdInterstitial, and only a null return counts as not
		// shown.
		ActualAdInterstitial actualAd = getAd().a(activity, immediateShow, optAdShowListener);
		boolean realShow = actualAd != null;
		d_2.a(requestId, this.placementId, scene, 2,
				requestUuid, adInfo, placementId, realShow);

		// May be null, so callers must check the result before rendering.
		return actualAd;
	}

}
