/*
 * Wraps an app-open ad for one request: the base constructor builds an ActualAdAppOpen from the ad
 * info, and showAppOpen later hands the caller's placement to that ad, shows it on the given
 * activity and passes the outcome to d_2.a with the fixed code 5.
 */
package ad.wrapper;

import android.app.Activity;
import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdAppOpen;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class AppOpenAdWrapper extends BaseAdWrapper<ActualAdAppOpen> {


	public AppOpenAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAdAppOpen createActualAd(OptAdInfoInner adInfo) {
		// The literal 1 is a fixed constructor argument, and the ad's events come back through
		// createAdListener to this wrapper's callback.
		return new ActualAdAppOpen(adInfo.getPlatformId(), adInfo.getAdId(),
				1, createAdListener());
	}

	public void showAppOpen(Activity activity, String placementId,
			OptAdShowListener optAdShowListener) {
		getAd().a(placementId);
		// realShow is the boolean that the show call returns, and it is passed to d_2.a unchanged.
		boolean realShow = getAd().a(activity, optAdShowListener);
		d_2.a(requestId, this.placementId, scene, 5, requestUuid,
				adInfo, placementId, realShow);
	}
}
