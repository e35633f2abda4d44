// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optUtils.AdIdUtil: the device ids the SDK
// reports with. No device id service here: init ends at once with empty ids unless set.
package com.jalvator.ads.optUtils;

import android.content.Context;

public class AdIdUtil {
    public interface InitListener {
        void onInitEnd();
    }

    private static volatile String imei = "";
    private static volatile String oaid = "";

    public static void setId(String imei, String oaid) {
        AdIdUtil.imei = imei != null ? imei : "";
        AdIdUtil.oaid = oaid != null ? oaid : "";
    }

    public static void init(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInitEnd();
        }
    }
}
