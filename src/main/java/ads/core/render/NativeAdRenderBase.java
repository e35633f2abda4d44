/*
 * Holds the network ad in ad, which subclasses set themselves.
 */
package ads.core.render;

/** Draws a network native ad (T) onto the SDK's NativeAdView. */
public abstract class NativeAdRenderBase<T> {
    protected T ad;

    public NativeAdRenderBase() {
    }
}
