/*
 * Wraps a rewarded ad: the base constructor builds an ActualAdRewarded with the ad listener, and
 * showRewarded passes the caller's placement, shows the ad on an activity, reports to d_2.a with
 * code 4 whether an ad came back, and returns it.
 */
package ad.wrapper;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdRewarded;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class RewardedAdWrapper extends BaseAdWrapper<ActualAdRewarded> {

	public RewardedAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAdRewarded createActualAd(OptAdInfoInner adInfo) {
		return new ActualAdRewarded(adInfo.getPlatformId(), adInfo.getAdId(), createAdListener());
	}

	public IRenderView showRewarded(Activity mContext, String placementId,
			OptAdShowListener optAdShowListener) {
		getAd().a(placementId);
		// The show call returns the rewarded ad, or null; the null check below decides the
		// reported flag, and the result is returned as is.
		ActualAdRewarded actualAd = getAd().a(mContext, optAdShowListener);
		d_2.a(requestId, this.placementId, scene, 4, requestUuid,
				adInfo, placementId, actualAd != null);
		return actualAd;
	}

}
