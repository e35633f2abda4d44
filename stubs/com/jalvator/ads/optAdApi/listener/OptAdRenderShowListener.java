// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.listener.OptAdRenderShowListener:
// the show listener of a native/banner ad, told when a fresh ad is ready to be shown again.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdRenderShowListener extends OptAdShowListener {
    void onAdDelayReady();

    void onAdRefresh(OptAdInfo info);
}
