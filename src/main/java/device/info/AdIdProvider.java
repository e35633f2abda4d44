package device.info;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google 广告标识提供器。
 *
 * 通过 Google Play Services {@link AdvertisingIdClient} 获取设备的广告标识符（GAID）。
 */
public class AdIdProvider {

    public static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 调用 Google Play Services 获取设备广告标识符。
     *
     * @param context 应用或 Activity Context
     * @return GAID 字符串；Play Services 不可用或获取失败时返回 null
     */
    public static String getAdvertisingId(Context context) {
        String adId = null;
        try {
            if (AdIdProvider.isPlayServicesAvailable(context)) {
                // This call must run off the main thread. On the main thread it throws, which the
                // catch turns into null.
                adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adId;
    }
}
