/*
 * Answers isAutoLoad from the autoLoad field; subclasses set both it and loadListener themselves.
 */
package app.ads.sdk.loader;

import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

/** A placement loader (see AdLoaderBase) with the fields its subclasses set: loadListener, autoLoad. */
public abstract class AbstractAdLoader extends AdLoaderBase {
    protected OptAdLoadListener loadListener;
    protected boolean autoLoad;

    protected AbstractAdLoader(String groupId) {
        super(groupId);
    }

    @Override
    protected boolean isAutoLoad() {
        return autoLoad;
    }
}
