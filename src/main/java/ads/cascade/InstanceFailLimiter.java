/*
 * Counts consecutive load failures per platform and instance in a DailyCounter; recordFailure adds
 * one and recordSuccess sets the count back to 0. isLimited is true once the count reaches the
 * configured cap, e.g. with cap 3 after three failures in a row, until a success or the next day.
 * A cap of 0 or less, or a null info, never limits.
 */
package ads.cascade;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.core.AdConfigManager;

/** Skips an instance for the day after the configured number of load failures in a row. */
public class InstanceFailLimiter {
    static String key(OptAdInfoInner info) {
        return "key_ins_fail," + info.getPlatformId() + "," + info.getInstanceId();
    }

    public static boolean isLimited(Context context, OptAdInfoInner info) {
        int cap = AdConfigManager.getInstance().getLimits().getInstanceFailLimit();
        return info != null && cap > 0 && DailyCounter.get(context, key(info)) >= cap;
    }

    public static void recordFailure(Context context, OptAdInfoInner info) {
        if (info != null) DailyCounter.increment(context, key(info));
    }

    public static void recordSuccess(Context context, OptAdInfoInner info) {
        if (info != null) DailyCounter.set(context, key(info), 0);
    }
}
