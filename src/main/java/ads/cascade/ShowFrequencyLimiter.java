/*
 * Counts each day's shows per platform and instance through one shared instance, using the app
 * context from AdEnvironment. The key has no placement, so shows of one instance in any placement
 * share one cap. isLimited is true once the count reaches a positive cap, and a null info is
 * neither counted nor limited.
 */
package ads.cascade;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.core.AdConfigManager;
import sdk.env.AdEnvironment;

/** Caps the shows of one instance per day. */
public class ShowFrequencyLimiter {
    private static final ShowFrequencyLimiter INSTANCE = new ShowFrequencyLimiter();

    public static ShowFrequencyLimiter getInstance() {
        return INSTANCE;
    }

    static String key(OptAdInfoInner info) {
        return "key_ins_show," + info.getPlatformId() + "," + info.getInstanceId();
    }

    public boolean isLimited(OptAdInfoInner info) {
        int cap = AdConfigManager.getInstance().getLimits().getInstanceShowLimit();
        return info != null && cap > 0
                && DailyCounter.get(AdEnvironment.getInstance().getAppContext(), key(info)) >= cap;
    }

    public void recordShow(OptAdInfoInner info) {
        if (info != null) DailyCounter.increment(AdEnvironment.getInstance().getAppContext(), key(info));
    }
}
