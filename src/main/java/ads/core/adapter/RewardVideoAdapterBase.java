/*
 * Adds the rewarded show call to AdapterBase; notifyRewarded passes the reward amount straight to
 * the request's ActualAd, like the other notify methods.
 */
package ads.core.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

/** A mediation adapter for rewarded videos; T is the network's ad object. */
public abstract class RewardVideoAdapterBase<T> extends AdapterBase {
    protected RewardVideoAdapterBase(AdRequestConfig requestConfig) {
        super(requestConfig);
    }

    public abstract boolean showAd(@Nullable Activity activity);

    protected void notifyRewarded(int amount) {
        requestConfig.getAd().onNetworkRewarded(amount);
    }
}
