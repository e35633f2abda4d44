// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.helper.OnIdGotCallback.
package com.jalvator.ads.optAdApi.helper;

public interface OnIdGotCallback {
    void onIdGot(String imei, String oaid);
}
