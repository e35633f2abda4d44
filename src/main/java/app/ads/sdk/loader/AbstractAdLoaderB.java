/*
 * Answers isAutoLoad from autoLoadEnabled; subclasses set that flag and adLoadListener themselves,
 * as AbstractAdLoader does with its own names.
 */
package app.ads.sdk.loader;

import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

/** A placement loader (see AdLoaderBase) with the fields its subclasses set: adLoadListener, autoLoadEnabled. */
public abstract class AbstractAdLoaderB extends AdLoaderBase {
    protected OptAdLoadListener adLoadListener;
    protected boolean autoLoadEnabled;

    protected AbstractAdLoaderB(String groupId) {
        super(groupId);
    }

    @Override
    protected boolean isAutoLoad() {
        return autoLoadEnabled;
    }
}
