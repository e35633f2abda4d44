/*
 * Counts each day's requests per placement, platform and instance in a DailyCounter, so the same
 * instance has a separate budget in every placement. canRequest stays true for a null info or a
 * cap of 0 or less; with cap 5 the sixth request of the day is refused.
 */
package ads.cascade;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.core.AdConfigManager;

/** Caps the requests of one instance of a placement per day. */
public class InstanceRequestLimiter {
    static String key(String placementId, OptAdInfoInner info) {
        return "key_ins_req," + placementId + "," + info.getPlatformId() + "," + info.getInstanceId();
    }

    public static boolean canRequest(Context context, String placementId, OptAdInfoInner info) {
        int cap = AdConfigManager.getInstance().getLimits().getInstanceRequestLimit();
        return info == null || cap <= 0 || DailyCounter.get(context, key(placementId, info)) < cap;
    }

    public static void recordRequest(Context context, String placementId, OptAdInfoInner info) {
        if (info != null) DailyCounter.increment(context, key(placementId, info));
    }
}
