// Stand-in for the Jalvator ad SDK: the common part of its public full-screen ad objects.
package com.jalvator.ads.optAdApi.ad;

import android.app.Activity;

import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;

public abstract class OptFullScreenAd {
    protected final String placementId;

    protected OptFullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void load(OptAdLoadListener listener) {
        OptAdEngine engine = OptAdEngine.current();
        if (engine == null) {
            if (listener != null) listener.onAdLoadFailed(OptAdErrorEnum.ERROR_SDK_NOT_INIT.toError());
            return;
        }
        engine.load(placementId, listener);
    }

    public boolean isReady() {
        OptAdEngine engine = OptAdEngine.current();
        return engine != null && engine.isReady(placementId);
    }

    /** Shows the ad with the position tag; false when none is ready (the listener hears onAdShowFailed). */
    public boolean show(Activity activity, String positionTag, OptAdShowListener listener) {
        OptAdEngine engine = OptAdEngine.current();
        if (engine == null) {
            return false;
        }
        return engine.show(placementId, activity, positionTag, listener);
    }

    public void destroy() {
        OptAdEngine engine = OptAdEngine.current();
        if (engine != null) engine.destroy(placementId);
    }
}
