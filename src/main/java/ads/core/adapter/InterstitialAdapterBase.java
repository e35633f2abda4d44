/*
 * Adds the interstitial show call to AdapterBase; the meaning of its boolean result and the
 * handling of a null activity are left to each subclass.
 */
package ads.core.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

/** A mediation adapter for interstitials; T is the network's ad object. */
public abstract class InterstitialAdapterBase<T> extends AdapterBase {
    protected InterstitialAdapterBase(AdRequestConfig requestConfig) {
        super(requestConfig);
    }

    public abstract boolean showAd(@Nullable Activity activity);
}
