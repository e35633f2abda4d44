/*
 * Wraps a native ad: the base constructor builds an ActualAdNative with the ad listener, and
 * showNative passes the caller's placement, renders the ad into a container using nativeTypeId,
 * reports to d_2.a with code 3 and returns the same ad as the render view.
 */
package ad.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAdNative;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.UUID;

import h.q.a.a.g.d_2;
import h.q.a.c.g.a_2;

public class NativeAdWrapper extends BaseAdWrapper<ActualAdNative> {

	public NativeAdWrapper(Context context, long requestId, String placementId, String scene,
			OptAdInfoInner adInfo, UUID requestUuid, a_2 callback) {
		super(context, requestId, placementId, scene, adInfo, requestUuid, callback);
	}

	@Override
	public ActualAdNative createActualAd(OptAdInfoInner adInfo) {
		return new ActualAdNative(adInfo.getPlatformId(), adInfo.getAdId(), createAdListener());
	}

	public IRenderView showNative(ViewGroup container, String placementId,
			int nativeTypeId, OptAdShowListener optAdShowListener) {
		getAd().a(placementId);
		ActualAdNative actualAd = getAd();
		// nativeTypeId fills the slot that BannerOrNativeAdWrapper uses for a layout resource.
		actualAd.a(container, nativeTypeId, optAdShowListener);
		// actualAd is the field returned by getAd, so the flag passed here is true unless the ad
		// is null.
		d_2.a(requestId, this.placementId, scene, 3, requestUuid,
				adInfo, placementId, actualAd != null);
		return actualAd;
	}

}
