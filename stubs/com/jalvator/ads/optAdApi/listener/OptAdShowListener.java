// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.listener.OptAdShowListener.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdShowListener {
    void onAdClicked(OptAdInfo info);

    void onAdClose(OptAdInfo info);

    void onAdReward(OptAdInfo info, int reward);

    void onAdShowFailed(OptAdInfo info, OptAdError error);

    void onAdShowSuccess(OptAdInfo info);
}
