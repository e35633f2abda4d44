/*
 * Adds a per-platform SDK key, set once at construction, to the base class, which is given the
 * platform id.
 */
package sdk.adapter.core;

/**
 * One ad platform of the SDK, keyed by its id; it initialises, loads and shows through the SDK's
 * platform base (h.q.a.e.c.f_2).
 */
public class AdPlatform extends h.q.a.e.c.f_2 {
    private final String sdkKey;

    public AdPlatform(int platformId, String sdkKey) {
        super(platformId);
        this.sdkKey = sdkKey;
    }

    public String getSdkKey() {
        return sdkKey;
    }
}
