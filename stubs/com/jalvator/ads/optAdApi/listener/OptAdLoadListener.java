// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.listener.OptAdLoadListener.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdLoadListener {
    void onAdLoaded(OptAdInfo info);

    void onAdLoadFailed(OptAdError error);
}
