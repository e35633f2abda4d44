/*
 * Wraps a rewarded interstitial ad: the base constructor builds an ActualAdRewardedInterstitial
 * with the ad listener, and showRewardedInterstitial passes the caller's placement, shows the ad
 * on an activity and reports the boolean show result to d_2.a with code 6, without returning a
 * view.
 */
package ad.wrapper;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdRewardedInterstitial;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class RewardedInterstitialAdWrapper extends BaseAdWrapper<ActualAdRewardedInterstitial> {


	public RewardedInterstitialAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAdRewardedInterstitial createActualAd(OptAdInfoInner adInfo) {
		return new ActualAdRewardedInterstitial(adInfo.getPlatformId(), adInfo.getAdId(),
				createAdListener());
	}

	public void showRewardedInterstitial(Activity mContext, String placementId,
			OptAdShowListener optAdShowListener) {
		// The ad is fetched once into a local variable, and both calls below go through it.
		ActualAdRewardedInterstitial actualAd = getAd();
		actualAd.a(placementId);
		// realShow is the boolean from the show call, and it is passed to d_2.a unchanged.
		boolean realShow = actualAd.a(mContext, optAdShowListener);
		d_2.a(requestId, this.placementId, scene, 6,
				requestUuid, adInfo, placementId, realShow);
	}

}
