// Stand-in for the Jalvator ad SDK: the common part of its public in-view ad objects (native, banner).
// Showing while nothing is ready starts a load and tells the listener onAdDelayReady when it fills.
package com.jalvator.ads.optAdApi.ad;

import android.view.ViewGroup;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

public abstract class OptViewAd {
    protected final String placementId;

    protected OptViewAd(String placementId) {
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

    protected IRenderView show(ViewGroup container, String positionTag, final OptAdRenderShowListener listener,
            int layoutId, int backgroundColor) {
        OptAdEngine engine = OptAdEngine.current();
        if (engine == null) {
            return null;
        }
        if (!engine.isReady(placementId)) {
            engine.load(placementId, new OptAdLoadListener() {
                @Override
                public void onAdLoaded(OptAdInfo info) {
                    if (listener != null) listener.onAdDelayReady();
                }

                @Override
                public void onAdLoadFailed(OptAdError error) {
                    if (listener != null) listener.onAdShowFailed(null, error);
                }
            });
            return null;
        }
        return engine.show(placementId, container, positionTag, listener, layoutId, backgroundColor);
    }

    public void destroy() {
        OptAdEngine engine = OptAdEngine.current();
        if (engine != null) engine.destroy(placementId);
    }
}
